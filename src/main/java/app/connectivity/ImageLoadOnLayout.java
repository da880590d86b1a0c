/*
 * One-shot global-layout listener. On the first layout pass of the container after it is
 * registered, it unregisters itself. If the image view is attached, it then hands the url, the
 * placeholder and fallback callbacks and the Picasso transformation to HotelUtils, which loads the
 * image into the view.
 */
package app.connectivity;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.squareup.picasso.Transformation;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Loads an image into the view once the container has been laid out.
 */
public final class ImageLoadOnLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    public final String url;
    public final Transformation options;
    public final ImageView imageView;
    public final View container;
    public final Function0<Unit> placeholder;
    public final Function0<Unit> fallback;

    public ImageLoadOnLayout(View container, ImageView imageView, String url, Function0<Unit> placeholder, Function0<Unit> fallback, Transformation options) {
        this.container = container;
        this.imageView = imageView;
        this.url = url;
        this.placeholder = placeholder;
        this.fallback = fallback;
        this.options = options;
    }

    @Override
    public final void onGlobalLayout() {
        // Removing the listener on the first callback is what makes it one-shot; otherwise every
        // later layout pass would start another load.
        ViewTreeObserver observer = container.getViewTreeObserver();
        if (observer != null) {
            observer.removeOnGlobalLayoutListener(this);
        }

        // When the image view is not attached, nothing loads. Because the listener has already
        // been removed, no later pass tries again.
        if (imageView.isAttachedToWindow()) {
            // Views without a measured size take the other loading path
            if (imageView.getWidth() == 0 && imageView.getHeight() == 0) {
                // Only a view with both dimensions at 0 comes here. A view measured at, for
                // example, 300 by 0 goes to loadImageIntoView.
                HotelUtils.INSTANCE.loadImageFromUrl(url, imageView, placeholder, fallback, options);
            } else {
                HotelUtils.INSTANCE.loadImageIntoView(url, imageView, placeholder, fallback, options);
            }
        }

    }
}
