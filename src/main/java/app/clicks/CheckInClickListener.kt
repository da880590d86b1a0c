package app.clicks

import android.view.View
import fi.zalberen.sokoshotelsmobile.fragment.checkin.CheckInOptionsFragment

/**
 * Taps of the check-in options screen's arrival-time section: the chevron (kind 0) and the section itself (kind 1)
 * show or hide the arrival-time options.
 */
class CheckInClickListener(private val fragment: CheckInOptionsFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.setOptionsVisible(fragment.binding.optionsLayout.visibility != View.VISIBLE)
    }
}
