package app.repository

import android.util.Log
import app.function.ValueCallback2
import app.connectivity.DedupLiveData

/**
 * kind 0 passes the Throwable to result; any other kind ignores p1 and passes null to mark
 * success.
 */
class ReservationCallback(private val path: String, private val result: DedupLiveData, private val kind: Int) : ValueCallback2 {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                p1 as Throwable
                Log.e("ReservationRepository", "Error making $path ${p1.localizedMessage}")
                result.i(p1)
            }
            else -> {
                Log.i("ReservationRepository", "$path successful")
                result.i(null)
            }
        }
        return Unit
    }
}
