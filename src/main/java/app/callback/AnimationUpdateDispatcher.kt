package app.callback

import android.animation.ValueAnimator
import android.view.View

/**
 * Dispatches ValueAnimator updates to the handler selected by [kind].
 */
class AnimationUpdateDispatcher(val kind: Int, val target: Any) : ValueAnimator.AnimatorUpdateListener {

    /**
     * animatedValue must be an Int for the default branch, or this throws ClassCastException.
     * Kinds 0-5 are in src/out.
     */
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            else -> {
                // View background color animation (animatedValue is an Int color)
                val view = target as View
                view.setBackgroundColor(animator.animatedValue as Int)
            }
        }
    }

}
