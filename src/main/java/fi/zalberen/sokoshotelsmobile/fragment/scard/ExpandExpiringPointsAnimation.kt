/*
 * Animates SCardDetails' expiringPoints view open. Its height grows linearly from a 60 dp
 * collapsed height toward targetHeight, then switches to WRAP_CONTENT at the end so the final
 * height follows the view's content.
 */
package fi.zalberen.sokoshotelsmobile.fragment.scard

import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import app.connectivity.HotelUtils.dpToPx

class ExpandExpiringPointsAnimation(private val details: SCardDetails, private val targetHeight: Int) : Animation() {

    override fun applyTransformation(
        interpolatedTime: Float,
        t: Transformation
    ) {
        // At interpolatedTime 0.5 the height is the 60 dp base plus half of (targetHeight minus
        // that base).
        details.binding.expiringPoints.layoutParams.height =
                    if (interpolatedTime == 1f)
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    else
                        ((targetHeight - dpToPx(60)) * interpolatedTime).toInt() + dpToPx(60)

        details.binding.expiringPoints.requestLayout()
    }

    override fun willChangeBounds(): Boolean {
        return true
    }
}
