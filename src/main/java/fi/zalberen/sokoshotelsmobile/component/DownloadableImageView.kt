/*
 * Shows an image loaded from a URL by switching among three layers of an inflated layout: the
 * image itself, a loader animation and a placeholder. Assigning imageUrl drives everything. A new
 * URL hides the image, shows the loader and starts HotelUtils.loadImageFromUrl. That call's
 * success callback records the URL and reveals the image, and its failure callback sets loadFailed
 * and shows the placeholder. The setter and those callbacks share lastImageUrl and loadFailed,
 * which decide whether a repeat assignment reloads, only reveals the image or does nothing. Corner
 * settings must be set before imageUrl to affect the request that assignment starts.
 */
package fi.zalberen.sokoshotelsmobile.component

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.GridLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import corners.CornerTransformation
import corners.CornerType
import fi.zalberen.sokoshotelsmobile.R
import app.connectivity.HotelUtils
import viewbindings.DownloadableImageViewBinding
import androidx.viewbinding.ViewBindings as ViewLookup

/**
 * ImageView component for images which are downloaded from given url.
 */
class DownloadableImageView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    /**
     * Holds the five child views found in init; the public lateinit view fields below are read
     * from it.
     */
    private val binding: DownloadableImageViewBinding

    lateinit var downloadableImage: ImageView
    lateinit var downloadableImagePlaceholderContainer: GridLayout
    lateinit var downloadableImagePlaceholder: ImageView
    lateinit var downloadableImageLoaderAnimation: LottieAnimationView
    lateinit var downloadableImageLoaderAnimationContainer: GridLayout

    /**
     * Read only when imageUrl starts a request; corners are rounded only when cornerRadius is
     * above zero and cornerType is set.
     */
    var cornerRadius: Int = 0
    var cornerMargin: Int = 0
    var cornerType: CornerType? = null

    /**
     * Set in the success callback and cleared when a new request starts, so only the URL that
     * loaded last takes the no-reload branch below.
     */
    private var lastImageUrl: String? = null

    /**
     * Set by the failure callback and cleared when a request starts; while it is true, assigning
     * the same URL again retries the load instead of being ignored.
     */
    private var loadFailed = false

    init {
        // Inflated without attaching and then added as this view's only child, so the lookups
        // below search under root rather than this.
        val root = LayoutInflater.from(context)
            .inflate(R.layout.downloadable_image_view, this, false)
        addView(root)
        // Find the child views of the inflated layout by id; a missing one is an error
        val image = ViewLookup.findChildViewById<View>(root, 2131362341) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(2131362341)
            )
        val loaderAnimation = ViewLookup.findChildViewById<View>(root, 2131362342) as LottieAnimationView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(2131362342)
            )
        val loaderAnimationContainer = ViewLookup.findChildViewById<View>(root, 2131362343) as GridLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(2131362343)
            )
        val placeholderContainer = ViewLookup.findChildViewById<View>(root, 2131362344) as GridLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(2131362344)
            )
        val placeholderImage = ViewLookup.findChildViewById<View>(root, 2131362345) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(2131362345)
            )
        binding = DownloadableImageViewBinding(
            image,
            loaderAnimation,
            loaderAnimationContainer,
            placeholderContainer,
            placeholderImage
        )
        downloadableImage = image
        downloadableImagePlaceholderContainer =
            binding.downloadableImagePlaceholderContainer as GridLayout
        downloadableImagePlaceholder = binding.downloadableImagePlaceholderImage as ImageView
        downloadableImageLoaderAnimationContainer =
            binding.downloadableImageLoaderAnimationContainer as GridLayout
        downloadableImageLoaderAnimation =
            binding.downloadableImageLoaderAnimation as LottieAnimationView
    }

    var imageUrl: String? = null
        set(value) {
            // Null shows the placeholder but keeps lastImageUrl, so assigning the earlier URL
            // again takes the next branch and only reveals the image, with no new request.
            if (value == null) {
                showPlaceholder()
                field = value
                forceLayout()
                requestLayout()
            } else if (lastImageUrl == value) {
                showImage()
                field = value
            } else if (field != value || loadFailed) {
                downloadableImage.visibility = View.INVISIBLE
                downloadableImagePlaceholder.visibility = View.GONE
                downloadableImagePlaceholderContainer.visibility = View.GONE
                downloadableImageLoaderAnimation.visibility = View.VISIBLE
                downloadableImageLoaderAnimationContainer.visibility = View.VISIBLE
                // Example: radius 8 with a cornerType set builds a CornerTransformation; radius 0
                // or a null type passes null, so no corner effect is applied.
                val cornerEffect = if (cornerRadius > 0 && cornerType != null) {
                    CornerTransformation(
                        cornerRadius,
                        cornerMargin,
                        cornerType!!
                    )
                } else {
                    null
                }
                // Both flags are reset before the call, so until one of this request's callbacks
                // runs they describe the new request.
                lastImageUrl = null
                loadFailed = false
                HotelUtils.loadImageFromUrl(
                    value,
                    downloadableImage,
                    {
                        lastImageUrl = value
                        showImage()
                    },
                    {
                        loadFailed = true
                        showPlaceholder()
                    },
                    cornerEffect
                )
                // While this request is running, lastImageUrl is null and loadFailed is false, so
                // assigning the same URL again falls through to the final branch.
                field = value
            } else {
                // Same URL as the current one, whose request is still running; the loader stays
                // shown.
                forceLayout()
                requestLayout()
            }
        }

    var placeHolderBackground: Drawable? = null
        set(value) {
            field = value
            // The same drawable is applied to both the placeholder container and this view itself.
            downloadableImagePlaceholderContainer.background = value
            background = value
        }

    /**
     * Used for a null URL and after a failed load; the image stays INVISIBLE so the view keeps its
     * measured size.
     */
    fun showPlaceholder() {
        downloadableImageLoaderAnimation.visibility = View.GONE
        downloadableImageLoaderAnimationContainer.visibility = View.GONE
        downloadableImagePlaceholderContainer.visibility = View.VISIBLE
        downloadableImagePlaceholder.visibility = View.VISIBLE
        downloadableImage.visibility = View.INVISIBLE
    }

    /**
     * Runs from the success callback and for a URL that already loaded, hiding both the loader and
     * placeholder layers.
     */
    fun showImage() {
        downloadableImageLoaderAnimation.visibility = View.GONE
        downloadableImageLoaderAnimationContainer.visibility = View.GONE
        downloadableImagePlaceholderContainer.visibility = View.GONE
        downloadableImagePlaceholder.visibility = View.GONE
        downloadableImage.visibility = View.VISIBLE
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
