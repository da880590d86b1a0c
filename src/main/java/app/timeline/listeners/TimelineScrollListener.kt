/*
 * Fades the timeline's navigation bar in and its gradient bar out as the user scrolls, working
 * only from the vertical scroll offset.
 */
package app.timeline.listeners

import androidx.core.widget.NestedScrollView

import app.connectivity.HotelUtils

import fi.zalberen.sokoshotelsmobile.fragment.timeline.ReservationTimelineFragment

import kotlin.math.max
import kotlin.math.min

// Cross-fades the navigation bar and the gradient bar between threshold and limit (in dp).
class TimelineScrollListener(
    val threshold: Float,
    val fragment: ReservationTimelineFragment,
    val limit: Int,
) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val f = this.fragment
        // Converts the offset to dp so that threshold and limit do not depend on screen density.
        val scaledDp = HotelUtils.pxToDp(scrollY).toFloat()
        when {
            scaledDp <= threshold -> {
                f.binding.navigationBar.alpha = 0F
                f.binding.gradientBar.alpha = 1F
            }
            scaledDp > limit -> {
                f.binding.navigationBar.alpha = 1F
                f.binding.gradientBar.alpha = 0F
            }
            else -> {
                // Uses a linear fraction. For example, threshold 50, limit 150 and 100 dp give
                // 0.5, so both bars are at half opacity. The clamp keeps it within 0 to 1, and the
                // two alphas always sum to 1.
                val dp = (scaledDp - threshold) / (limit - threshold)
                f.binding.navigationBar.alpha = max(0f, min(dp, 1f))
                f.binding.gradientBar.alpha = 1F - f.binding.navigationBar.alpha
            }
        }
    }
}
