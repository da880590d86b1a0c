package fi.zalberen.sokoshotelsmobile.fragment.mobilekey

import android.animation.Animator

internal class OpenAnimationListener(val fragment: MobileKeyDoorOpeningFragment) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {

    }

    /**
     * When the open animation ends, this removes the fragment and possibly shows the
     * questionnaire; cancellation does neither.
     */
    override fun onAnimationEnd(animation: Animator) {
        MobileKeyDoorOpeningFragment.dismissAndShowQuestionnaire(fragment)
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }

}
