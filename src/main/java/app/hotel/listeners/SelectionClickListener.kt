package app.hotel.listeners

import android.view.View
import fi.zalberen.sokoshotelsmobile.fragment.nationalitySelection.NationalitySelection
import fi.zalberen.sokoshotelsmobile.fragment.nationalitySelection.NationalitySelectionOptionView

/**
 * Tap on one of a room's two nationality options: [own] is selected and [other] cleared, and the room's answer is
 * stored through the screen. [which] 0 is the first option (a Russian citizen), any other value the second (another
 * nationality).
 */
class SelectionClickListener(
    private val other: NationalitySelectionOptionView,
    private val own: NationalitySelectionOptionView,
    private val fragment: NationalitySelection,
    private val roomIndex: Int,
    private val which: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        own.setSelection(true)
        other.setSelection(false)
        fragment.setNationalityOption(
            roomIndex,
            if (which == 0) NationalitySelectionOptionView.NationalityOption.RUSSIAN
            else NationalitySelectionOptionView.NationalityOption.OTHER
        )
    }
}
