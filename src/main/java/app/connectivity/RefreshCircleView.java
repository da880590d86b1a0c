/*
 * Image view used as the refresh circle. It relays its own animation start and end, together with
 * the current animation, to an optional AnimationListener, and it recolors a ShapeDrawable
 * background in place.
 */
package app.connectivity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.animation.Animation;

import widget.BaseImageView;

// Image view that forwards its animation start and end to a listener
public final class RefreshCircleView extends BaseImageView {

    public int backgroundColor;
    public Animation.AnimationListener animationListener;

    @Override
    public final void onMeasure(int wMeasureSpec, int hMeasureSpec) {
        super.onMeasure(wMeasureSpec, hMeasureSpec);
    }

    @Override
    public final void onAnimationEnd() {
        super.onAnimationEnd();
        // The listener is read once into a local, so the null check and the call use the same
        // reference.
        Animation.AnimationListener listener = this.animationListener;
        if (listener != null) {
            // The listener is notified only after super.onAnimationEnd() has run.
            listener.onAnimationEnd(this.getAnimation());
        }

    }

    @Override
    public final void onAnimationStart() {
        super.onAnimationStart();
        Animation.AnimationListener listener = this.animationListener;
        if (listener != null) {
            listener.onAnimationStart(this.getAnimation());
        }

    }

    @Override
    public final void setBackgroundColor(int backgroundColor) {
        // When the background is not a ShapeDrawable, this call does nothing. It neither recolors
        // the background, nor records backgroundColor, nor calls super.setBackgroundColor.
        if (this.getBackground() instanceof ShapeDrawable) {
            Drawable background = this.getBackground();
            ((ShapeDrawable) background).getPaint().setColor(backgroundColor);
            // backgroundColor tracks only colors that were actually applied to the shape's paint.
            this.backgroundColor = backgroundColor;
        }

    }

    public RefreshCircleView(Context context) {
        super(context);
    }
}
