/*
 * Reverses the expanding animation: shrinks SCardDetails' expiringPoints view linearly from
 * targetHeight down to a fixed 60 dp, ending there rather than at WRAP_CONTENT.
 */
package fi.zalberen.sokoshotelsmobile.fragment.scard

import android.view.animation.Animation
import android.view.animation.Transformation
import app.connectivity.HotelUtils.dpToPx

class SuppressExpiringPointsAnimation(private val details: SCardDetails, private val targetHeight: Int) : Animation() {

    override fun applyTransformation(
        interpolatedTime: Float,
        t: Transformation
    ) {
        details.binding.expiringPoints.layoutParams.height =
            if (interpolatedTime == 1f)
                dpToPx(60)
            else {
                ((1 - interpolatedTime) * (targetHeight - dpToPx(60))).toInt() + dpToPx(60)
            }

        details.binding.expiringPoints.requestLayout()
    }

    /**
     * Returning true tells the animation framework that the view's bounds change while it runs.
     */
    override fun willChangeBounds(): Boolean {
        return true
    }
}
