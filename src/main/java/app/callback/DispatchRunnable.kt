/*
 * Holds work that is posted to run after layout and chosen by kind. Kinds 3 and 16 check whether a
 * fragment's text is cut off on its last line. If it is, they make the expand control clickable
 * and show its indicator; otherwise they disable and hide them. Kind 7 measures a hidden
 * expiration warning and animates it open. Any other kind does nothing.
 */
package app.callback

import android.view.View
import fi.zalberen.sokoshotelsmobile.fragment.hotelAvailability.HotelAvailabilitySingleFragment
import fi.zalberen.sokoshotelsmobile.fragment.timeline.ReservationTimelineFragment
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import fi.zalberen.sokoshotelsmobile.fragment.scard.SCardFragment

/**
 * target must be the fragment type that kind expects, or run throws ClassCastException.
 */
class DispatchRunnable(val kind: Int, val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            3 -> {
                val index = HotelAvailabilitySingleFragment.DEFAULT_INDEX
                val fragment = target as HotelAvailabilitySingleFragment
                val textBinding = fragment.binding
                val layout = textBinding.descriptionText.layout
                // TextView.layout is null until the view has been laid out, so running too early
                // leaves the expand controls unchanged.
                if (layout != null) {
                    val lineCount = layout.lineCount
                    if (lineCount > 0) {
                        // A positive ellipsis count on the last line means maxLines cut the text
                        // short, so there is more to expand.
                        if (layout.getEllipsisCount(lineCount - 1) > 0) {
                            val buttonBinding = fragment.binding
                            buttonBinding.expandButton.isClickable = true
                            val indicatorBinding = fragment.binding
                            indicatorBinding.expandIndicator.visibility = View.VISIBLE
                        } else {
                            val buttonBinding = fragment.binding
                            buttonBinding.expandButton.isClickable = false
                            val indicatorBinding = fragment.binding
                            indicatorBinding.expandIndicator.visibility = View.GONE
                        }
                    }
                }
            }
            16 -> {
                val index = ReservationTimelineFragment.TIMELINE_INDEX
                val fragment = target as ReservationTimelineFragment
                val textBinding = fragment.binding
                val layout = textBinding.textSeven.layout
                if (layout != null) {
                    val lineCount = layout.lineCount
                    if (lineCount > 0) {
                        // This applies the same last-line ellipsis test as kind 3, to the
                        // timeline's textSeven, containerSeven and iconThree.
                        if (layout.getEllipsisCount(lineCount - 1) > 0) {
                            val containerBinding = fragment.binding
                            containerBinding.containerSeven.isClickable = true
                            val iconBinding = fragment.binding
                            iconBinding.iconThree.visibility = View.VISIBLE
                        } else {
                            val containerBinding = fragment.binding
                            containerBinding.containerSeven.isClickable = false
                            val iconBinding = fragment.binding
                            iconBinding.iconThree.visibility = View.GONE
                        }
                    }
                }
            }

            7 -> {
                val index = SCardFragment.ANIMATION_INDEX
                val fragment = target as SCardFragment
                val binding = fragment.binding
                val warning = binding.expirationWarning
                val parent = warning.parent as View
                // The width spec is exact at the parent's width and the height spec is
                // unspecified. Measuring this way gives the height the warning needs when wrapped
                // to that width, even while it is hidden.
                val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, 1073741824)
                val heightSpec = View.MeasureSpec.makeMeasureSpec(0, 0)
                warning.measure(widthSpec, heightSpec)
                val measuredHeight = warning.measuredHeight
                // The view starts at one pixel before it is made visible, so it does not appear at
                // full height before the animation begins.
                warning.layoutParams.height = 1
                warning.visibility = View.VISIBLE
                // Grows the warning from one pixel up to its measured height
                val animation: Animation = object : Animation() {
                    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                        // Between frames the height follows the interpolated time, for example 60
                        // px at 0.5 for a measured height of 120. On the last frame it switches to
                        // WRAP_CONTENT so that later content changes can still resize the warning.
                        warning.layoutParams.height = if (interpolatedTime == 1f) {
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        } else {
                            (measuredHeight * interpolatedTime).toInt()
                        }
                        warning.requestLayout()
                    }

                    // Returning true tells the framework that the bounds change on each frame.
                    override fun willChangeBounds(): Boolean = true
                }
                animation.duration = 300L
                warning.startAnimation(animation)
            }
        }
    }
}
