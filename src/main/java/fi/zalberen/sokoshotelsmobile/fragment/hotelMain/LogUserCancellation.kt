/*
 * Logs at debug level, under the fragment's tag, that the user cancelled.
 */
package fi.zalberen.sokoshotelsmobile.fragment.hotelMain

import android.util.Log

class LogUserCancellation(private val fragment: HotelMainFragment) : () -> Unit {
    override fun invoke() {
        Log.d(fragment.logTag, "Canceled by user")
    }
}
