/*
 * Binds one search row layout to its single title view. inflate creates the row and looks the
 * title up, failing with NullPointerException if the title is missing.
 */
package fi.zalberen.sokoshotelsmobile.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import fi.zalberen.sokoshotelsmobile.R

/** View binding of layout/hotel_search_item_city.xml: a city or category row of the hotel search. */
class HotelSearchItemCityBinding(private val rootView: View, val hotelSearchItemCityTitle: TextView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): HotelSearchItemCityBinding {
            // The root stays a plain View, so no cast is needed before the lookup.
            val root = inflater.inflate(R.layout.hotel_search_item_city, parent, attachToParent)
            return HotelSearchItemCityBinding(root, root.findViewById(R.id.hotelSearchItemCityTitle)!!)
        }
    }
}
