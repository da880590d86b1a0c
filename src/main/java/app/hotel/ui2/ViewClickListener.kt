package app.hotel.ui2

import android.util.Log
import android.view.View
import fi.zalberen.sokoshotelsmobile.component.RoomConfigurationItemView

// kind selects which view type target is and what a click on it does
class ViewClickListener(val kind: Int, val target: Any) : View.OnClickListener {
    /**
     * The cast is chosen by kind, so a kind that does not match target's type throws
     * ClassCastException on click, not at construction.
     */
    override fun onClick(view: View) {
        when (kind) {
            4 -> {
                val roomConfigurationItemView = target as RoomConfigurationItemView
                roomConfigurationItemView.onRemoveClicked?.invoke(roomConfigurationItemView.index)
            }
        }
    }
}
