/*
 * Animation listener for BetterSwipeRefreshLayout in which mode decides what happens when an
 * animation ends. Start and repeat do nothing. In mode 0, a finished animation either starts the
 * spinner at full alpha, optionally triggers the refresh callback and records the circle's offset,
 * or resets the layout when refreshing is off. Any other mode replaces the circle's animation with
 * a 150 ms scale-down.
 */
package app.connectivity;

import android.view.animation.Animation;

import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.HotelMainFragment;
import fi.zalberen.sokoshotelsmobile.utils.BetterSwipeRefreshLayout;

public final class SwipeRefreshAnimationListener implements Animation.AnimationListener {

    public final int mode;

    public final BetterSwipeRefreshLayout layout;

    public SwipeRefreshAnimationListener(BetterSwipeRefreshLayout layout, int mode) {
        this.mode = mode;
        this.layout = layout;
    }

    private void ignoreStart(Animation animation) {
    }

    private void ignoreRepeat(Animation animation) {
    }

    private void ignoreEnd(Animation animation) {
    }

    private void ignoreUpdate(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (this.mode) {
            case 0:
                if (layout.refreshing) {
                    layout.progress.setAlpha(255);
                    layout.progress.start();
                    if (layout.notifyListener) {
                        // The listener is cast to HotelMainFragment, so any other RefreshListener
                        // set on the layout throws ClassCastException here.
                        RefreshListener listener = layout.listener;
                        if (listener != null) {
                            ((HotelMainFragment) listener).onRefresh();
                        }
                    }

                    // The recorded offset is the circle's top for vertical layouts and its left
                    // for horizontal ones, which is the same axis SwipeProgressAnimation mode 2
                    // uses.
                    if (layout.orientation == SwipeOrientation.VERTICAL) {
                        layout.currentTargetOffset = layout.circleView.getTop();
                    } else {
                        layout.currentTargetOffset = layout.circleView.getLeft();
                    }
                } else {
                    layout.reset();
                }

                return;
            default:
                (layout.scaleDownAnimation = new SwipeProgressAnimation(layout, 1)).setDuration(150L);
                RefreshCircleView circleView = layout.circleView;
                // Clearing the circle's listener means the circle view does not relay the
                // scale-down's start and end to any listener.
                circleView.animationListener = null;
                circleView.clearAnimation();
                layout.circleView.startAnimation(layout.scaleDownAnimation);
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        int mode = this.mode;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        int mode = this.mode;
    }
}
