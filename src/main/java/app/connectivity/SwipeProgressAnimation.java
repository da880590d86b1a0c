/*
 * Drives a BetterSwipeRefreshLayout on each frame according to mode. Mode 0 raises the animation
 * progress with time and mode 1 lowers it. Mode 2 moves the circle from startOffset toward the end
 * offset while shrinking the spinner. Any other mode delegates to moveToStart.
 */
package app.connectivity;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import fi.zalberen.sokoshotelsmobile.utils.BetterSwipeRefreshLayout;

import spinner.SpinnerDrawable;
import spinner.SpinnerState;

// this animation is used for animating the swipe progress; the mode selects what is animated
public final class SwipeProgressAnimation extends Animation {

    public final int mode;
    public final BetterSwipeRefreshLayout layout;

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        switch (mode) {
            case 0:
                this.layout.setAnimationProgress(interpolatedTime);
                return;
            case 1:
                this.layout.setAnimationProgress(1.0F - interpolatedTime);
                return;
            case 2:
                BetterSwipeRefreshLayout sl = this.layout;
                // Example: spinnerOffsetEnd 64, originalOffset -40 and startOffset 100 give
                // endTarget 24. At t = 0.5, targetTop is 100 + (int)(-76 * 0.5) = 62.
                int endTarget = sl.spinnerOffsetEnd - Math.abs(sl.originalOffset);
                int startTarget = sl.startOffset;
                int targetTop = startTarget + (int) ((float) (endTarget - startTarget) * interpolatedTime);
                // The move is relative: the circle's current top (vertical) or left (horizontal)
                // is subtracted, so the layout shifts by the difference only.
                if (sl.orientation == SwipeOrientation.VERTICAL) {
                    sl.setTargetOffsetTopAndBottom(targetTop - sl.circleView.getTop());
                } else {
                    sl.setTargetOffsetTopAndBottom(targetTop - sl.circleView.getLeft());
                }

                SpinnerDrawable sp = sl.progress;
                float f = 1.0F - interpolatedTime;
                SpinnerState state = sp.state;
                // The scale falls from 1 at the start to 0 at the end, and it is written only when
                // it changes.
                if (f != state.scale) {
                    state.scale = f;
                }

                // The spinner is invalidated on every frame, whether or not the scale changed.
                sp.invalidateSelf();
                return;
            default:
                this.layout.moveToStart(interpolatedTime);
                return;
        }

    }

    public SwipeProgressAnimation(BetterSwipeRefreshLayout layout, int mode) {
        this.mode = mode;
        this.layout = layout;
    }
}
