/*
 * Applies each animated Int from a ValueAnimator as the height of a ConstraintLayout. Kind 0 only
 * resizes; any other kind also reassigns the params and hides the layout once the height reaches
 * 0.
 */
package app.listener

import android.animation.ValueAnimator
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class HeightAnimationListener(val layout:ConstraintLayout, val kind:Int):ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {

                // The cast requires an int animator such as ValueAnimator.ofInt; any other value
                // type throws ClassCastException.
                val height = animation.animatedValue as Int
                layout.layoutParams.height = height
                layout.requestLayout()
            }
            else -> {
                val value = animation.animatedValue as Int
                val newLayoutParams = layout.layoutParams
                newLayoutParams.height = value
                layout.layoutParams = newLayoutParams
                // At height 0 GONE takes the view out of layout entirely, so the shrink ends with
                // the view gone.
                if (value==0){
                    layout.visibility = View.GONE
                }

                layout.requestLayout()
            }
        }
    }
}
