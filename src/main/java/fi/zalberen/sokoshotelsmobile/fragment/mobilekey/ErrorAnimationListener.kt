/*
 * Listens to the error animation of MobileKeyDoorOpeningFragment. When that animation ends, it
 * only sets the fragment's animationType back to Unknown and leaves the error layout and timer
 * untouched.
 */
package fi.zalberen.sokoshotelsmobile.fragment.mobilekey

import android.animation.Animator

internal class ErrorAnimationListener(val fragment: MobileKeyDoorOpeningFragment) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        fragment.animationType = MobileKeyDoorOpeningFragment.MobileKeyDoorOpeningAnimationType.Unknown
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }

}
