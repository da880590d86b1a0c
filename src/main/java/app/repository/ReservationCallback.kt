/*
 * Reports the outcome of the request named by path into result. Kind 0 logs and posts the
 * Throwable, and any other kind logs success and posts null.
 */
package app.repository

import android.util.Log
import app.connectivity.DedupLiveData

class ReservationCallback(private val path: String, private val result: DedupLiveData<Any?>, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                p1 as Throwable
                Log.e("ReservationRepository", "Error making $path ${p1.localizedMessage}")
                result.postValue(p1)
            }
            else -> {
                Log.i("ReservationRepository", "$path successful")
                // null marks success, so observers tell the outcomes apart by nullness.
                result.postValue(null)
            }
        }
        return Unit
    }
}
