/*
 * Binds the home screen's layout to typed properties for the reservation lists, their refresh
 * containers, the buttons, the backgrounds and the expired-membership view. inflate creates the
 * view tree and delegates to bind. bind looks up every ID under the given root and passes the
 * results to the private constructor, so it is the only way to get an instance. A binding that
 * bind builds over an existing view only holds references into that tree and inflates nothing
 * itself.
 */
package fi.zalberen.sokoshotelsmobile.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.component.ReservationListHeaderView
import fi.zalberen.sokoshotelsmobile.utils.ExtendedRecyclerView
import me.relex.circleindicator.CircleIndicator2

/**
 * View binding of layout/fragment_hotel.xml (HotelMainFragment, the home screen): the views the
 * fragment reads.
 */
class FragmentHotelBinding private constructor(
    private val rootView: ConstraintLayout,
    val allReservationsListContainer: ConstraintLayout,
    val allReservationsListRecyclerview: RecyclerView,
    val allReservationsListSeparator: ReservationListHeaderView,
    val allReservationsListSwipeContainer: SwipeRefreshLayout,
    val bookRoomButton: Button,
    val bookRoomPlusButton: Button,
    val dimmableBackground: View,
    val expiredButton: Button,
    val hotelBackgroundContainer: FrameLayout,
    val hotelViewBackgroundImage: ImageView,
    val membershipExpiredBackgroundImage: ImageView,
    val membershipExpiredContentContainer: LinearLayout,
    val membershipExpiredView: ConstraintLayout,
    val refreshTimerIndicator: View,
    val reservationListItemTemplate: View,
    val reservationListNotchPadding: View,
    val todaysReservationsListContainer: ConstraintLayout,
    val todaysReservationsListDotview: CircleIndicator2,
    val todaysReservationsListRecyclerview: ExtendedRecyclerView,
    val todaysReservationsListSwipeContainer: SwipeRefreshLayout,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * parent may be null. In that case the layout is inflated without layout params derived
         * from a parent, and attachToParent has no effect.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentHotelBinding {
            // Passing false keeps the returned view the layout's own root. With true,
            // LayoutInflater would return parent instead, and bind would treat parent as this
            // layout's root.
            val root = inflater.inflate(R.layout.fragment_hotel, parent, false)
            // Adding the root after inflation means it already carries the layout params that
            // inflate derived from parent.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Works on any view whose tree holds this layout's IDs. rootView must itself be a
         * ConstraintLayout, or the cast throws ClassCastException.
         */
        fun bind(rootView: View): FragmentHotelBinding {
            // This local helper differs from a bare !!: its message names the missing resource
            // through getResourceName, for example the id/bookRoomButton entry. That makes a
            // mismatch between the layout and this binding easy to trace. T is inferred from the
            // constructor parameter each call fills.
            fun <T : View> find(id: Int): T = rootView.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // The lookup order follows the constructor. Reordering either side swaps views of the
            // same type without any error, since several are Button, ConstraintLayout or
            // SwipeRefreshLayout.
            return FragmentHotelBinding(
                rootView as ConstraintLayout,
                find(R.id.allReservationsListContainer),
                find(R.id.allReservationsListRecyclerview),
                find(R.id.allReservationsListSeparator),
                find(R.id.allReservationsListSwipeContainer),
                find(R.id.bookRoomButton),
                find(R.id.bookRoomPlusButton),
                find(R.id.dimmableBackground),
                find(R.id.expiredButton),
                find(R.id.hotelBackgroundContainer),
                find(R.id.hotelViewBackgroundImage),
                find(R.id.membershipExpiredBackgroundImage),
                find(R.id.membershipExpiredContentContainer),
                find(R.id.membershipExpiredView),
                find(R.id.refreshTimerIndicator),
                find(R.id.reservationListItemTemplate),
                find(R.id.reservationListNotchPadding),
                find(R.id.todaysReservationsListContainer),
                find(R.id.todaysReservationsListDotview),
                find(R.id.todaysReservationsListRecyclerview),
                find(R.id.todaysReservationsListSwipeContainer),
            )
        }
    }
}
