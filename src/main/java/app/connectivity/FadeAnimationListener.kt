package app.connectivity

import android.view.animation.Animation
import androidx.core.view.ViewCompat
import app.dispatch.DelayedAction

/**
 * Animation listener that raises the owner's animation view by one unit when an
 * animation starts, remembering the previous value, and posts a delayed action for
 * the view when the animation ends.
 */
class FadeAnimationListener(private val owner: BaseAnimationFragment) :
    Animation.AnimationListener {

    /**
     * Holds the value read at the start, before it is raised.
     */
    var previousAlpha: Float = 0f

    override fun onAnimationStart(animation: Animation) {
        // With no animation view, start and end both do nothing.
        owner.animationView?.let { view ->
            previousAlpha = ViewCompat.getTranslationZ(view)
            // Raised relative to the value just read, so each repeated start adds another 1.
            ViewCompat.setTranslationZ(view, previousAlpha + 1f)
        }
    }

    override fun onAnimationRepeat(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        owner.animationView?.let { view ->
            // Runs the follow-up action 100 ms after the animation has ended.
            view.postDelayed(DelayedAction(10, view, this), 100L)
        }
    }
}
