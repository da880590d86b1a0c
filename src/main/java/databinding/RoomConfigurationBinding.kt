/*
 * Gives typed access to the room configuration screen's views. The companion bind takes a view
 * that already exists, casts it to ConstraintLayout and looks up the seven children by id. It
 * inflates nothing, so it can wrap a layout inflated elsewhere, such as a fragment's view.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView
import fi.zalberen.sokoshotelsmobile.component.OkButtonView
import fi.zalberen.sokoshotelsmobile.component.RoomConfigurationItemView

/**
 * View binding of layout/room_configuration.xml (RoomConfigurationFragment): the rooms (the first one is child 0 of
 * itemsContainer), the add-room row, the navigation bar and OK.
 */
class RoomConfigurationBinding(
    private val rootView: ConstraintLayout,
    val navigationBar: NavigationBarView,
    val itemsContainer: LinearLayout,
    val firstItem: RoomConfigurationItemView,
    val addButton: ConstraintLayout,
    val addLabel: TextView,
    val addIcon: ImageView,
    val okButton: OkButtonView,
) : ViewBinding {
    /**
     * Returns the view passed to bind, typed as ConstraintLayout.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * Static for Java callers. Any missing id throws through !! at bind time. The arguments
         * must follow the constructor's order, because two views of one class would be swapped
         * without any error.
         */
        @JvmStatic
        fun bind(view: View): RoomConfigurationBinding = RoomConfigurationBinding(
            view as ConstraintLayout,
            view.findViewById(R.id.roomConfigurationNavigationBar)!!,
            view.findViewById(R.id.itemsContainer)!!,
            view.findViewById(R.id.firstItem)!!,
            view.findViewById(R.id.addButton)!!,
            view.findViewById(R.id.addLabel)!!,
            view.findViewById(R.id.addIcon)!!,
            view.findViewById(R.id.roomConfigurationOkButton)!!,
        )
    }
}
