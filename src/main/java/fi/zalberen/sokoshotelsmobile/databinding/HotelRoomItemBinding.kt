package fi.zalberen.sokoshotelsmobile.databinding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import fi.zalberen.sokoshotelsmobile.component.DownloadableImageView

/**
 * Hand-written view binding of layout/hotel_room_item.xml (HotelRoomAdapter, one room under a hotel of the
 * availability list): image, title, the price box and the no-availability box. HotelRoomAdapter looks the views up
 * itself and hands them over in this order.
 */
class HotelRoomItemBinding(
    private val rootView: ConstraintLayout,
    val hotelRoomItem: ConstraintLayout,
    val hotelRoomItemAboutPrice: TextView,
    val hotelRoomItemContainer: ConstraintLayout,
    val hotelRoomItemDownloadableImage: DownloadableImageView,
    val hotelRoomItemNoAvailability: ConstraintLayout,
    val hotelRoomItemPrice: TextView,
    val hotelRoomItemTitle: TextView,
    val hotelRoomItemWhiteBackground: ConstraintLayout,
    val hotelRoomPriceItem: ConstraintLayout,
    val noAvailabilityText: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
