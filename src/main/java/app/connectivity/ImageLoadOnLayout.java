package app.connectivity;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import callbacks.NoArgCallback;
import images.ImageLoadOptions;

/**
 * Loads an image into the view once the container has been laid out.
 */
public final class ImageLoadOnLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    public final String url;
    public final ImageLoadOptions options;
    public final ImageView imageView;
    public final View container;
    public final NoArgCallback placeholder;
    public final NoArgCallback fallback;

    public ImageLoadOnLayout(View container, ImageView imageView, String url, NoArgCallback placeholder, NoArgCallback fallback, ImageLoadOptions options) {
        this.container = container;
        this.imageView = imageView;
        this.url = url;
        this.placeholder = placeholder;
        this.fallback = fallback;
        this.options = options;
    }

    @Override
    public final void onGlobalLayout() {
        ViewTreeObserver observer = container.getViewTreeObserver();
        if (observer != null) {
            // Removed at once, so the image loads at most once per listener.
            observer.removeOnGlobalLayoutListener(this);
        }

        // A detached view is skipped, and because the listener is already removed, no load follows
        // later.
        if (imageView.isAttachedToWindow()) {
            // Views without a measured size take the other loading path
            if (imageView.getWidth() == 0 && imageView.getHeight() == 0) {
                HotelUtils.loadImageFromUrl(url, imageView, placeholder, fallback, options);
            } else {
                HotelUtils.loadImageIntoView(url, imageView, placeholder, fallback, options);
            }
        }

    }
}
