package logging

import android.util.Log

/** Logs the addresses the app opens in a browser or web view (tag "SSORELAY"). */
object UrlLogger {
    @JvmStatic
    fun log(url: String) {
        Log.i("SSORELAY", "Opening $url")
    }
}
