package analytics

import android.util.Log
import com.squareup.picasso.Callback

/**
 * Picasso callback of HotelUtils.prefetchImage: a prefetch has no view, so both outcomes are only
 * logged with the image's url.
 */
class PrefetchCallback(private val url: String) : Callback {
    override fun onSuccess() {
        Log.d("ImageDownloader", "Prefetched $url")
    }

    override fun onError(e: Exception) {
        Log.w("ImageDownloader", "Prefetch failed for $url: $e")
    }
}
