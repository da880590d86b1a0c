/*
 * Gathers the hotel content screen's views into one object. inflate builds the layout, resolves
 * ten children with requireViewById and passes them, together with the root, in constructor order.
 * The class does not implement ViewBinding, so callers read root directly.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.component.DownloadableImageView
import fi.zalberen.sokoshotelsmobile.component.NavigationBarWhiteView
import fi.zalberen.sokoshotelsmobile.component.TopGradientBarView

// View binding of layout fragment_hotel_content (HotelContentFragment), written by hand with the fields the screen reads.
class FragmentHotelContentBinding(
    val root: ConstraintLayout,
    val priceView: TopGradientBarView,
    val gridContainer: NavigationBarWhiteView,
    val hotelContentScrollview: NestedScrollView,
    val hotelContentDownloadableImage: DownloadableImageView,
    val textOne: TextView,
    val hotelContentOpenTimes: LinearLayout,
    val hotelContentOpenTimesContainer: ConstraintLayout,
    val hotelContentPriceInfo: TextView,
    val dateText: TextView,
    val contentView: WebView
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentHotelContentBinding {
            val v = inflater.inflate(R.layout.fragment_hotel_content, parent, attach)
            // requireViewById needs API level 28 or higher and throws IllegalArgumentException
            // when an id is missing. Each result's type comes from the parameter it fills, so
            // priceView receives the view with id hotelContentTopBar, gridContainer the navigation
            // bar, textOne the title and dateText the date.
            return FragmentHotelContentBinding(
                v as ConstraintLayout,
                v.requireViewById(R.id.hotelContentTopBar),
                v.requireViewById(R.id.hotelContentNavigationBar),
                v.requireViewById(R.id.hotelContentScrollview),
                v.requireViewById(R.id.hotelContentDownloadableImage),
                v.requireViewById(R.id.hotelContentTitle),
                v.requireViewById(R.id.hotelContentOpenTimes),
                v.requireViewById(R.id.hotelContentOpenTimesContainer),
                v.requireViewById(R.id.hotelContentPriceInfo),
                v.requireViewById(R.id.hotelContentDate),
                v.requireViewById(R.id.hotelContentWebView)
            )
        }
    }
}
