// Not compiled: kinds 0, 2, 3, 5 and the kind-3 constructor of app/callback/AnimationUpdateDispatcher.kt, moved here unchanged
// with their imports: 0 Lottie, 3 appcompat, 5 TapDetector are library internals; 2 (HotelMainFragment)
// animates a screen that is not in the build yet; 1 (HotelInfoFragment) and 4 (RoomDescriptionFragment) are back in the build.
package app.callback

import dimens.DimenUtils
import app.connectivity.HotelUtils
import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.E_2
import appbar.ActionBarController
import touch.TapDetector
import fi.zalberen.sokoshotelsmobile.fragment.hotelInfo.HotelInfoFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.HotelMainFragment

// from AnimationUpdateDispatcher.onAnimationUpdate(animator), when (kind):
            0 -> {
                val drawable = target as AvailabilityData
                val renderMode = drawable.renderMode
                // A null renderMode is treated as AUTOMATIC, so only an explicit ENABLED
                // invalidates. Every other mode pushes the frame straight to the consumer.
                val shouldInvalidate = (renderMode ?: RenderMode.AUTOMATIC) == RenderMode.ENABLED
                if (shouldInvalidate) {
                    drawable.invalidateSelf()
                } else {
                    val consumer = drawable.consumer
                    if (consumer != null) {
                        consumer.accept(drawable.source.fetch())
                    }
                }
            }
            2 -> {
                // HotelMainFragment alpha animation
                val index = HotelMainFragment.ALPHA_INDEX
                val fragment = target as HotelMainFragment
                val binding = fragment.binding
                val content = binding.contentView
                val animatedValue = animator.animatedValue as Float
                content.alpha = animatedValue
            }
            3 -> {
                val containerParent = ((target as E_2).e as ActionBarController).container.parent as View
                containerParent.invalidate()
            }
            5 -> {
                // TapDetector overlay alpha animation
                val detector = target as TapDetector
                val animatedValue = animator.animatedValue as Float
                detector.overlay.alpha = animatedValue
            }
    /**
     * Always selects kind 3, with owner as the target.
     */
    constructor(owner: E_2, view: View) : this(3, owner)
