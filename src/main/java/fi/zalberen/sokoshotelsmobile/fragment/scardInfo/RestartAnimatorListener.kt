/*
 * Starts the held ObjectAnimator each time the animation this listener is attached to ends,
 * chaining one animator after another.
 */
package fi.zalberen.sokoshotelsmobile.fragment.scardInfo

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator

class RestartAnimatorListener(private val animator: ObjectAnimator) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        animator.start()
    }
}
