/*
 * Binds one hotel row of the search results to its title and subtitle views, which inflate creates
 * and looks up.
 */
package fi.zalberen.sokoshotelsmobile.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import fi.zalberen.sokoshotelsmobile.R

/** View binding of layout/hotel_search_item_hotel.xml: a hotel row of the hotel search (name, city). */
class HotelSearchItemHotelBinding(
    private val rootView: View,
    val hotelSearchItemHotelTitle: TextView,
    val hotelSearchItemHotelSubtitle: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): HotelSearchItemHotelBinding {
            val root = inflater.inflate(R.layout.hotel_search_item_hotel, parent, attachToParent)
            // Title comes first, then subtitle, matching the constructor order. Both are TextView,
            // so swapping the two IDs would compile and show each text in the other's place.
            return HotelSearchItemHotelBinding(root, root.findViewById(R.id.hotelSearchItemHotelTitle)!!,
                root.findViewById(R.id.hotelSearchItemHotelSubtitle)!!)
        }
    }
}
