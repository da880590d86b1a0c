/*
 * Clears the owning ScardInfo's isAnimating flag when the animation it is attached to finishes.
 */
package fi.zalberen.sokoshotelsmobile.fragment.scardInfo

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class ResetAnimatingListener(private val owner: ScardInfo) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        owner.isAnimating = false
    }
}
