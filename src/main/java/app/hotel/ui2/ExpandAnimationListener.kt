/*
 * Drives a RoomPriceItemView's expand and collapse animation from a ValueAnimator, and kind
 * chooses the effect. Kinds 0 and 1 scale the expandable section's height by the animated fraction
 * of owner.originalHeight. Any other kind turns the animated value into a rotation of
 * owner.expandImage.
 */
package app.hotel.ui2

import android.animation.ValueAnimator
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import util.DimenUtils

class ExpandAnimationListener(
    val owner: RoomPriceItemView,
    val kind: Int
) : ValueAnimator.AnimatorUpdateListener {
    /**
     * Every branch casts the animated value to Float, so an animator that produces another type
     * throws ClassCastException.
     */
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        when (kind) {
            0 -> {
                val factor = valueAnimator.animatedValue as Float
                val binding = owner.binding

                // For example, an originalHeight of 200 at factor 0.25 sets the height to
                // DimenUtils.toPixels(50).
                binding.roomPriceItemExpandableView.layoutParams.height = DimenUtils.toPixels(owner.originalHeight * factor)

                val viewsToRequestUpdate = listOf<View>(
                    binding.roomPriceItemExpandableView,
                    binding.roomPriceItemPriceIncludesContainer as ConstraintLayout,
                    binding.roomPriceItemPriceIncludesTitle as TextView,
                    binding.roomPriceItemPriceIncludes,
                    binding.roomPriceItemCancellationTermsContainer,
                    binding.roomPriceItemCancellationTermsTitle as TextView,
                    binding.roomPriceItemCancellationTerms as TextView
                )

                // Changing layoutParams alone does not trigger a layout pass, so each nested view
                // is asked to relayout and the price and cancellation text follow the new height.
                for (v in viewsToRequestUpdate) {
                    v.requestLayout()
                }
            }

            1 -> {
                val factor = valueAnimator.animatedValue as Float
                val binding = owner.binding
                binding.roomPriceItemExpandableView.layoutParams.height =
                    DimenUtils.toPixels(owner.originalHeight * factor)
                binding.roomPriceItemExpandableView.requestLayout()
            }

            else -> {
                owner.expandImage.rotation = valueAnimator.animatedValue as Float
            }
        }
    }
}
