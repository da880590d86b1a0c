/*
 * Fades between a top gradient bar and a navigation bar as a NestedScrollView scrolls. The offset
 * is turned into dp by HotelUtils.pxToDp and compared with thresholdPx and a fixed 100: up to the
 * threshold only the gradient shows, above 100 only the navigation bar, and in between the two
 * cross-fade. alphaMode picks which fragment's binding is changed.
 */
package app.hotel.listeners

import androidx.core.widget.NestedScrollView
import app.connectivity.BaseAnimationFragment
import app.connectivity.HotelUtils
import fi.zalberen.sokoshotelsmobile.fragment.hotelInfo.HotelInfoFragment
import fi.zalberen.sokoshotelsmobile.fragment.roomDescription.RoomDescriptionFragment

class ScrollAlphaListener(
    private val thresholdPx: Float,
    private val fragment: BaseAnimationFragment,
    private val alphaMode: Int
) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(scrollView: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        when (alphaMode) {
            ALPHA_FOR_HOTEL_INFO -> {
                // The cast throws if the fragment passed in is not a HotelInfoFragment, so
                // alphaMode must match the fragment.
                val hotelInfoFragment = fragment as HotelInfoFragment
                val dp = HotelUtils.pxToDp(scrollY)
                // With thresholdPx 20 and 60 dp, alphaValue is (60 - 20) / (100 - 20) = 0.5, so
                // both bars sit at half alpha; at exactly 100 dp this branch gives 1 and 0.
                val alphaValue = ((dp.toFloat() - thresholdPx) / (100 - thresholdPx))
                if (dp.toFloat() <= thresholdPx) {
                    hotelInfoFragment.binding.topGradientBar.alpha = 1f
                    hotelInfoFragment.binding.navigationBar.alpha = 0f
                } else if (dp > 100) {
                    hotelInfoFragment.binding.topGradientBar.alpha = 0f
                    hotelInfoFragment.binding.navigationBar.alpha = 1f
                } else {
                    hotelInfoFragment.binding.navigationBar.alpha = alphaValue
                    hotelInfoFragment.binding.topGradientBar.alpha = 1 - alphaValue
                }
            }
            else -> {
                // Every mode other than ALPHA_FOR_HOTEL_INFO expects a RoomDescriptionFragment and
                // applies the same rule to its binding.
                val roomDescription = fragment as RoomDescriptionFragment
                val dp2 = HotelUtils.pxToDp(scrollY)
                val alpha = ((dp2.toFloat() - thresholdPx) / (100 - thresholdPx))
                if (dp2.toFloat() <= thresholdPx) {
                    roomDescription.binding.topGradientBar.alpha = 1f
                    roomDescription.binding.navigationBar.alpha = 0f
                } else if (dp2 > 100) {
                    roomDescription.binding.navigationBar.alpha = 1f
                    roomDescription.binding.topGradientBar.alpha = 0f
                } else {
                    roomDescription.binding.navigationBar.alpha = alpha
                    roomDescription.binding.topGradientBar.alpha = 1 - alpha
                }
            }
        }
    }

    companion object {
        const val ALPHA_FOR_HOTEL_INFO = 0
    }
}
