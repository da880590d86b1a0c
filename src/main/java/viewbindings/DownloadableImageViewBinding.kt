package viewbindings

import android.view.View

/** Hand-written view binding of layout/downloadable_image_view.xml (DownloadableImageView); the views in the constructor's order. */
class DownloadableImageViewBinding(
    val downloadableImage: View,
    val downloadableImageLoaderAnimation: View,
    val downloadableImageLoaderAnimationContainer: View,
    val downloadableImagePlaceholderContainer: View,
    val downloadableImagePlaceholderImage: View,
)
