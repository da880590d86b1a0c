/*
 * Gathers the views of the single-hotel availability screen into one object, so the fragment
 * reaches each view through a property instead of an ID lookup. The companion's inflate builds the
 * layout and fills every property in constructor order, and getRoot hands back the inflated root
 * for the fragment to return. Nothing is cached or shared between instances, so each inflate call
 * yields a new view tree and a new binding.
 */
package fi.zalberen.sokoshotelsmobile.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView
import fi.zalberen.sokoshotelsmobile.component.PriceView

/**
 * Hand-written view binding of layout/fragment_hotel_availability_single.xml (HotelAvailabilitySingleFragment):
 * navigation bar, the hotel's notice with its close button, address, description with its expand control, the
 * hotel info / S-Card benefits / mobile key links, the room title and rooms, the price bar.
 */
class FragmentHotelAvailabilitySingleBinding(
    private val rootView: ConstraintLayout,
    val navigationBar: NavigationBarView,
    val priceView: PriceView,
    val dismissibleView: ConstraintLayout,
    val noticeText: TextView,
    val dismissButton: ImageView,
    val addressText: TextView,
    val expandButton: ConstraintLayout,
    val descriptionText: TextView,
    val expandIndicator: ImageView,
    val hotelInfoButton: TextView,
    val scardBenefitsButton: TextView,
    val mobileKeyButton: TextView,
    val roomTitle: TextView,
    val roomsContainer: LinearLayout,
) : ViewBinding {
    /**
     * Returns the object that inflate passed first, typed as ConstraintLayout, so callers get the
     * narrower type without casting.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentHotelAvailabilitySingleBinding {
            // Each lookup below ends in !!, so a missing ID throws NullPointerException at once.
            // The cast throws ClassCastException if the returned view is not a ConstraintLayout.
            val view = inflater.inflate(R.layout.fragment_hotel_availability_single, parent, attachToParent)
            // The arguments are positional, so their order must match the constructor's parameter
            // order. Each findViewById takes its view type from the matching parameter, so a wrong
            // view type fails here with ClassCastException rather than later.
            return FragmentHotelAvailabilitySingleBinding(
                view as ConstraintLayout,
                view.findViewById(R.id.hotelAvailabilitySingleNavigationBar)!!,
                view.findViewById(R.id.hotelAvailabilitySinglePriceView)!!,
                view.findViewById(R.id.hotelAvailabilitySingleDismissibleView)!!,
                view.findViewById(R.id.hotelAvailabilitySingleNoticeText)!!,
                view.findViewById(R.id.hotelAvailabilitySingleDismissButton)!!,
                view.findViewById(R.id.hotelAvailabilitySingleAddress)!!,
                view.findViewById(R.id.hotelAvailabilitySingleExpandButton)!!,
                view.findViewById(R.id.hotelAvailabilitySingleDescriptionText)!!,
                view.findViewById(R.id.hotelAvailabilitySingleExpandIndicator)!!,
                view.findViewById(R.id.hotelAvailabilitySingleHotelInfo)!!,
                view.findViewById(R.id.hotelAvailabilitySingleScardBenefits)!!,
                view.findViewById(R.id.hotelAvailabilitySingleMobileKey)!!,
                view.findViewById(R.id.hotelAvailabilitySingleRoomTitle)!!,
                view.findViewById(R.id.hotelAvailabilitySingleRooms)!!,
            )
        }
    }
}
