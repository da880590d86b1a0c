// Not compiled: the branches of AnimationUpdateListener left out of the build. Branch 0 (HotelMainFragment header) and the else
// branch with its constructor (MobileKeyDoorOpeningFragment door icon) target screens not yet in the build; the note branch (1)
// stands in src/main/java/app/ui/AnimationUpdateListener.kt and is not repeated here. Move these back when those fragments come in.
package app.ui

import android.animation.ValueAnimator
import android.widget.ImageView
import android.widget.ScrollView
import app.connectivity.BaseAnimationFragment
import app.connectivity.HotelUtils
import app.math.DimenUtils
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.HotelMainFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.NoteFragment
import fi.zalberen.sokoshotelsmobile.fragment.mobilekey.MobileKeyDoorOpeningFragment

/** Applies animation progress to the hotel header, the note view or the door opening icon, chosen by [which]. */
class AnimationUpdateListener : ValueAnimator.AnimatorUpdateListener {
    /**
     * The door opening constructor always sets which = 2, which reaches the else branch.
     */
    constructor(longValue: Int, fragment: MobileKeyDoorOpeningFragment) {
        which = 2
        this.longValue = longValue
        this.fragment = fragment
    }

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
            0 -> {
                val hotelMain = fragment as HotelMainFragment
                // Branch 0 needs an animator producing Int values and the other branches Float
                // values; a mismatch throws ClassCastException.
                val intValue = animator.animatedValue as Int
                hotelMain.updateHeaderLayout(longValue)
                hotelMain.updateHeaderContent(longValue)
                val layoutParams = hotelMain.binding.headerView.layoutParams
                // Height is set only when layout params already exist, and requestLayout runs
                // regardless.
                if (layoutParams != null) {
                    layoutParams.height = intValue
                }
                hotelMain.binding.headerView.requestLayout()
            }
            else -> {
                val doorOpening = fragment as MobileKeyDoorOpeningFragment
                // With longValue 200, d = 0 gives -100, d = 0.25 gives 0.5 * 200 - 100 = 0, and d
                // = 1 gives +100. toInt truncates toward zero.
                val d = (animator.animatedValue as Float).toDouble()
                // Linear progress plus a sine wobble, shifted so the offset is centred on zero
                val offset = (Math.sin(3.141592653589793 * d * 2.0f) / 4.0f + d) * longValue - longValue / 2.0f
                (doorOpening.binding.doorImage as ImageView).setPadding(offset.toInt(), 0, 0, 0)
                (doorOpening.binding.doorImage as ImageView).requestLayout()
            }
        }
    }
}
