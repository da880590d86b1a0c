/*
 * Turns each ValueAnimator tick into a UI change chosen by kind, casting target to whatever type
 * that branch needs. Kinds 1 and 4 read animatedValue as a Float fraction and use it to grow a
 * fragment's description view from a 75 dp collapsed height toward its full height, turn the
 * expand icon and lift the line limit. Every other kind paints the target view's background
 * instead. If a kind is paired with the wrong target type, the cast fails on the first tick.
 */
package app.callback

import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.connectivity.HotelUtils
import fi.zalberen.sokoshotelsmobile.fragment.hotelInfo.HotelInfoFragment
import fi.zalberen.sokoshotelsmobile.fragment.roomDescription.RoomDescriptionFragment
import kotlin.math.roundToInt

/**
 * Dispatches ValueAnimator updates to the handler selected by [kind].
 */
class AnimationUpdateDispatcher(val kind: Int, val target: Any) : ValueAnimator.AnimatorUpdateListener {

    /**
     * animatedValue must be an Int for the default branch, or this throws ClassCastException.
     * Kinds 0, 2, 3 and 5 are in src/out.
     */
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            1 -> {
                // HotelInfoFragment expand animation
                val fragment = target as HotelInfoFragment
                // The fraction runs from 0 (collapsed) to 1 (fully expanded), and any other value
                // type throws ClassCastException here.
                val animatedValue = animator.animatedValue as Float
                val sizeBinding = fragment.binding
                val layoutParams = sizeBinding.descriptionView.layoutParams
                // If the layout params are null the resize is skipped, but the icon and line-limit
                // changes below still run.
                if (layoutParams != null) {
                    val collapsedHeight = HotelUtils.dpToPx(75)
                    // The height moves linearly between the collapsed height and
                    // descriptionHeight. For example, if dpToPx(75) gives 200 and
                    // descriptionHeight is 400, a value of 0.5 gives 200 + 100 = 300. If
                    // descriptionHeight is smaller than the collapsed height, the extra is
                    // negative and the view shrinks.
                    val extraHeight = ((fragment.descriptionHeight - HotelUtils.dpToPx(75)) * animatedValue).roundToInt()
                    layoutParams.height = collapsedHeight + extraHeight
                }
                val iconBinding = fragment.binding
                // The icon turns from 0 to 180 degrees in step with the fraction, so it is fully
                // flipped when the view is open.
                iconBinding.expandIcon.rotation = 180 * animatedValue
                val linesBinding = fragment.binding
                // Below 0.02 the text is clipped to three lines, so the collapsed end shows three
                // lines. Above it, 1000 lines lets the growing height reveal the rest of the text.
                linesBinding.descriptionView.maxLines = (if (animatedValue < 0.02) 3 else 1000)
                val layoutBinding = fragment.binding
                // Changing layoutParams.height does not re-measure the view by itself, so a layout
                // pass is requested on every tick.
                layoutBinding.descriptionView.requestLayout()
            }
            4 -> {
                // RoomDescriptionFragment expand animation
                val index = RoomDescriptionFragment.INITIAL_VALUE
                val fragment = target as RoomDescriptionFragment
                val animatedValue = animator.animatedValue as Float
                val sizeBinding = fragment.binding
                val layoutParams = sizeBinding.descriptionView.layoutParams
                if (layoutParams != null) {
                    val collapsedHeight = HotelUtils.dpToPx(75)
                    // This is the same interpolation as kind 1, except the full height comes from
                    // the fragment's measuredHeight.
                    val extraHeight = ((fragment.measuredHeight - HotelUtils.dpToPx(75)) * animatedValue).roundToInt()
                    layoutParams.height = collapsedHeight + extraHeight
                }
                val iconBinding = fragment.binding
                iconBinding.expandIcon.rotation = 180 * animatedValue
                val linesBinding = fragment.binding
                linesBinding.descriptionView.maxLines = (if (animatedValue < 0.02) 3 else 1000)
                val layoutBinding = fragment.binding
                layoutBinding.descriptionView.requestLayout()
            }
            else -> {
                // View background color animation (animatedValue is an Int color)
                val view = target as View
                view.setBackgroundColor(animator.animatedValue as Int)
            }
        }
    }

}
