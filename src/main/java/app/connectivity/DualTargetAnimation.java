/*
 * Each frame, linearly interpolates an integer alpha from fromValue to toValue and writes it to
 * the progress indicator of a refresh layout. The mode decides which layout type target is cast
 * to, so the caller must pass a target that matches the mode.
 */
package app.connectivity;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import app.hotel.ui2.HorizontalSwipeState;

import fi.zalberen.sokoshotelsmobile.component.HorizontalSwipeRefreshLayout;
import fi.zalberen.sokoshotelsmobile.utils.BetterSwipeRefreshLayout;

import spinner.SpinnerDrawable;

// Animates a progress alpha between two values; mode 0 targets a BetterSwipeRefreshLayout,
// any other mode a HorizontalSwipeRefreshLayout.
public final class DualTargetAnimation extends Animation {

    public final int mode;

    public final ViewGroup target;
    public final int fromValue;
    public final int toValue;

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        switch (mode) {
            case 0: {
                // With mode 0 the target must be a BetterSwipeRefreshLayout; any other view makes
                // this cast throw ClassCastException.
                SpinnerDrawable sp = ((BetterSwipeRefreshLayout) this.target).progress;
                // Example: from 0 to 255 at interpolatedTime 0.5 gives 255 * 0.5 + 0 = 127.5,
                // which is truncated to 127.
                sp.setAlpha((int) ((float) (this.toValue - this.fromValue) * interpolatedTime + (float) this.fromValue));
                return;
            }
            default: {
                // Every mode other than 0 casts to HorizontalSwipeRefreshLayout and stores the
                // alpha straight into the state's field instead of calling a setter.
                HorizontalSwipeState szState = ((HorizontalSwipeRefreshLayout) this.target).progress;
                int alpha = (int) ((float) (this.toValue - this.fromValue) * interpolatedTime + (float) this.fromValue);
                szState.state.alpha = alpha;
                return;
            }
        }
    }

    public DualTargetAnimation(ViewGroup target, int from, int to, int mode) {
        this.mode = mode;
        this.target = target;
        this.fromValue = from;
        this.toValue = to;
    }
}
