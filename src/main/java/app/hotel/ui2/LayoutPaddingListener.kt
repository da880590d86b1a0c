/*
 * Runs once on the first global layout. It unregisters itself, pads the gradient bar's root layout
 * by the top safe-area inset, and grows the bar's measured height by that same inset.
 */
package app.hotel.ui2

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import fi.zalberen.sokoshotelsmobile.component.TopGradientBarView
import app.connectivity.HotelUtils

class LayoutPaddingListener(
    private val kind: Int,
    private val view: View,
    private val group: ViewGroup
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        when (kind) {
            else -> {
                val vto5 = view.viewTreeObserver
                // The listener is removed first so that the padding and size change, which cause
                // another layout, do not run this again and add the inset a second time.
                vto5?.removeOnGlobalLayoutListener(this)
                val gradientBar = group as TopGradientBarView
                val safeAreaInsets3 = HotelUtils.getSafeAreaInsets(gradientBar)
                gradientBar.binding.rootLayout.setPadding(
                    0,
                    safeAreaInsets3.top,
                    0,
                    0
                )
                val measuredHeight3 = gradientBar.binding.rootLayout.height
                val topInset3 = safeAreaInsets3.top
                gradientBar.applyMeasuredDimension(
                    gradientBar.measuredWidth,
                    measuredHeight3 + topInset3
                )
            }
        }
    }
}
