package callback

import android.util.Log
import android.widget.ImageView
import com.squareup.picasso.Callback

/**
 * Picasso callback of HotelUtils.loadImageIntoView: forwards the outcome of loading url into
 * imageView to the caller's optional success and error actions. kind is the caller's tag (26).
 */
class CallbackAdapter(
    val kind: Int,
    val url: String,
    val imageView: ImageView,
    val success: (() -> Unit)?,
    val error: (() -> Unit)?
) : Callback {
    override fun onSuccess() {
        success?.invoke()
    }

    override fun onError(e: Exception) {
        Log.e("ImageDownloader", "ERROR: Loading $url failed: $e")
        error?.invoke()
    }
}
