// Not compiled: the branch of DragTouchListener left out of the build. Kind 1 feeds a text field library's internal
// tap detector (app.gesture.TapDetector), a library internal that no dependency exposes and nothing in the app builds;
// kinds 0 (home sheet) and 2 (gesture detector) stand in src/main/java/app/ui/DragTouchListener.kt.
package app.ui

import android.view.MotionEvent
import app.gesture.TapDetector

// In DragTouchListener.onTouch's when (kind):
        // Tap detector: taps more than 300 ms apart reset the pending state.
        1 -> {
            val detector = target as TapDetector
            if (event.action == MotionEvent.ACTION_UP) {
                val elapsed = System.currentTimeMillis() - detector.lastTapTime
                // A negative gap, from the clock moving backwards, counts as outside the 300 ms
                // window.
                if (!(elapsed >= 0L && elapsed <= 300L)) {
                    detector.pending = false
                }
                // pending is set only after dispatch, so dispatchTap sees false for a lone tap and
                // true for the second of a quick pair.
                detector.dispatchTap()
                detector.pending = true
                detector.lastTapTime = System.currentTimeMillis()
            }
            // Returns false so the view still handles the touch itself.
            false
        }

