/*
 * When the animation it is attached to ends, it hands the fragment to dismissAndShowQuestionnaire,
 * which removes it and may show the questionnaire. The start, cancel and repeat callbacks do
 * nothing.
 */
package fi.zalberen.sokoshotelsmobile.fragment.mobilekey

import android.animation.Animator

internal class HappinessSquirrelAnimationListener(val fragment: MobileKeyDoorOpeningFragment) : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {
        // Not used
    }

    override fun onAnimationEnd(animator: Animator) {
        MobileKeyDoorOpeningFragment.dismissAndShowQuestionnaire(fragment)
    }

    override fun onAnimationCancel(animator: Animator) {
        // Not used
    }

    override fun onAnimationRepeat(animator: Animator) {
        // Not used
    }
}
