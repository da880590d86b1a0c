package app.ui

import android.animation.ValueAnimator
import android.widget.ScrollView
import app.connectivity.BaseAnimationFragment
import app.connectivity.HotelUtils
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.NoteFragment

/** Applies animation progress to the note view, chosen by [which] (branches 0 and 2, hotel header and door icon, are in src/out until their screens come in). */
class AnimationUpdateListener : ValueAnimator.AnimatorUpdateListener {
    constructor(fragment: BaseAnimationFragment, longValue: Int, which: Int) {
        this.which = which
        this.fragment = fragment
        this.longValue = longValue
    }

    val which: Int
    val longValue: Int
    val fragment: BaseAnimationFragment

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (which) {
            1 -> {
                val note = fragment as NoteFragment
                val floatValue = animator.animatedValue as Float
                val layoutParams = note.binding.scrollView.layoutParams
                if (layoutParams != null) {
                    val onePixel = HotelUtils.dpToPx(1)
                    // Height is rounded progress times longValue plus dpToPx(1), e.g. 0.5 * 300
                    // gives 150 plus that amount.
                    layoutParams.height = Math.round(floatValue * longValue) + onePixel
                }
                note.binding.scrollView.requestLayout()
            }
        }
    }
}
