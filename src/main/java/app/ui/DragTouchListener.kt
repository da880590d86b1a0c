/*
 * Routes touch events either to a bottom-sheet drag on a HotelMainFragment or to a
 * GestureDetector. For the sheet, a DOWN stores the start y on the fragment. A MOVE then resizes
 * the sheet and the reservations list container to the dragged height. An UP picks a snap target
 * among the expanded, half and collapsed heights and animates there. The fragment holds
 * touchStartY and snapState between events, so a MOVE or UP uses whatever the last DOWN and the
 * last release left there.
 */
package app.ui

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import app.connectivity.HotelUtils
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.HotelMainFragment

/**
 * Touch listener shared by the hotel main sheet, the tap detector and the reservation summary.
 */
class DragTouchListener(
    private val kind: Int,
    private val target: Any,
) : View.OnTouchListener {
    /**
     * kind decides the target's type: 0 a HotelMainFragment, any other value a GestureDetector
     * (kind 1, a library's tap detector, stands in src/out). A target of the wrong type throws ClassCastException on the first event.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean = when (kind) {

        // Drag the sheet.
        0 -> run {
            val f = target as HotelMainFragment
            when (event.action) {
                MotionEvent.ACTION_DOWN -> f.touchStartY = event.y.toInt()
                MotionEvent.ACTION_MOVE -> {
                    val b = f.binding
                    // The height is the container height minus how far rawY has moved past the
                    // stored start, clamped below by collapsedHeight. For example, 800 minus (300
                    // - 200) gives 700.
                    val newHeight = Math.max(
                        (b.hotelBackgroundContainer.height - (event.rawY - f.touchStartY)).toInt(),
                        f.collapsedHeight(),
                    )
                    // The sheet and the list container get the same height. If the container has
                    // no layout params, the assignment is skipped but requestLayout still runs.
                    f.applySheetHeight(newHeight)
                    f.notifySheetHeight(newHeight)
                    b.allReservationsListContainer.layoutParams?.height = newHeight
                    b.allReservationsListContainer.requestLayout()
                }
                MotionEvent.ACTION_UP -> {
                    val b = f.binding
                    // Unlike MOVE, the release height uses rawY alone and does not subtract
                    // touchStartY.
                    val newHeight = b.hotelBackgroundContainer.height - event.rawY.toInt()
                    // The array order makes the indices 0 expanded, 1 half and 2 collapsed, which
                    // match the snapState values, so the fallback can store an index directly as
                    // the state.
                    val points = arrayOf(f.expandedHeight(), f.halfHeight(), f.collapsedHeight())
                    val snapRange = HotelUtils.dpToPx(12)
                    var snapTo = Int.MAX_VALUE
                    var minIdx = 123
                    // Snap to the expanded, half or collapsed height depending on the current state.
                    when {
                        newHeight <= f.collapsedHeight() -> {
                            f.snapState = 2
                            snapTo = f.collapsedHeight()
                        }
                        newHeight >= f.expandedHeight() -> {
                            f.snapState = 0
                            snapTo = f.expandedHeight()
                        }
                        f.snapState == 2 && newHeight > f.halfHeight() -> {
                            f.snapState = 0
                            snapTo = f.expandedHeight()
                        }
                        f.snapState == 0 && newHeight <= f.halfHeight() -> {
                            f.snapState = 2
                            snapTo = f.collapsedHeight()
                        }
                        // This is reached only when no state-driven jump applied; a release within
                        // half of snapRange (6dp in pixels) of halfHeight settles on half.
                        Math.abs(newHeight - f.halfHeight()) < snapRange / 2 -> {
                            f.snapState = 1
                            snapTo = f.halfHeight()
                        }
                        // From the half state, any release not near half goes to collapsed below
                        // halfHeight and to expanded otherwise.
                        f.snapState == 1 -> if (newHeight < f.halfHeight()) {
                            f.snapState = 2
                            snapTo = f.collapsedHeight()
                        } else {
                            f.snapState = 0
                            snapTo = f.expandedHeight()
                        }
                        // Here the state is collapsed and the height is between collapsedHeight
                        // and halfHeight; a drag more than 12dp above collapsed stops at half.
                        f.snapState == 2 && Math.abs(newHeight - f.collapsedHeight()) > snapRange -> {
                            f.snapState = 1
                            snapTo = f.halfHeight()
                        }
                        f.snapState == 0 && Math.abs(newHeight - f.expandedHeight()) > snapRange -> {
                            f.snapState = 1
                            snapTo = f.halfHeight()
                        }
                        else -> {
                            // This handles small moves near the current end, or a snapState
                            // outside 0 to 2, by picking the nearest of the three points. The
                            // strict comparison keeps the earlier index on a tie.
                            var minDist = Int.MAX_VALUE
                            for (i in 0 until 3) {
                                val dist = newHeight - points[i]
                                if (Math.abs(dist) < minDist) {
                                    minDist = Math.abs(dist)
                                    minIdx = i
                                    snapTo = points[i]
                                }
                            }
                            f.snapState = minIdx
                        }
                    }
                    // The animation target never goes below the separator's height, even when
                    // collapsedHeight is smaller.
                    f.animateSheetTo(Math.max(snapTo, b.allReservationsListSeparator.height))
                    // Every release also runs the separator's click handling after the animation
                    // starts.
                    b.allReservationsListSeparator.performClick()
                }
            }
            // The sheet branch consumes every event, including actions it does not handle.
            true
        }

        // Feed the gesture detector.
        else -> {
            val detector = target as GestureDetector
            // The detector sees every event, but the listener returns performClick's result rather
            // than the detector's.
            detector.onTouchEvent(event)
            view.performClick()
        }
    }
}
