/*
 * Runs reservation requests in two modes picked by kind. Kind 0 enqueues a one-shot call whose
 * outcome goes to the MutableLiveData passed as p2, or only logs when the API is not set up yet.
 * Any other kind keeps one merged LiveData per key p1 in the cache map, built on first use.
 */
package app.repository

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.callback.RequestResultCallback
import app.connectivity.HotelUtils
import app.connectivity.TripleMerger
import app.reservation.HotelReservationRepository
import app.dispatch2.RepositoryLambda
import com.assaabloy.mobilekeys.api.hce.ComponentDispatcher
import kotlin.Function as BaseFunction
import retrofit2.Call

/**
 * The parameters mean different things per kind: for 0, loginState is the repository and
 * handleFailure the request name; otherwise loginState is a cache map and handleFailure a LiveData.
 */
class ReservationRequestHandler(private val loginState: Any, private val handleFailure: Any, private val makeRequest: BaseFunction<*>, private val handleSuccess: BaseFunction<*>, private val kind: Int) : (Any?, Any?) -> Any {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any = when (kind) {
        0 -> {
            val resp = p2 as MutableLiveData<Any?>
            // Nothing is posted to resp in this case, so its observers keep their previous value.
            if ((loginState as HotelReservationRepository).receiptAddressRepository.interactionApi == null) {
                Log.i("ReservationRepository", "Api not yet initialized, skipping ${handleFailure as String} $p1.")
            } else {
                Log.i("ReservationRepository", "Requesting ${handleFailure as String} $p1")
                HotelUtils.enqueueCall((makeRequest as (Any?) -> Any?).invoke(p1) as Call<*>, RequestResultCallback(handleFailure, p1, resp, 3), RepositoryLambda(4, handleFailure, p1, resp, (handleSuccess as (Any?) -> Any?)), 2)
            }
            Unit
        }
        else -> {
            val forced = p2 as Boolean
            val cache = loginState as MutableMap<Any?, Any?>
            // A cache hit skips building and only re-calls both functions with forced so they may
            // refresh. The LiveData they return then are ignored, so only those from the first
            // call feed the cached result.
            var result = cache[p1] as LiveData<*>?
            if (result == null) {
                val forcedObservable = (makeRequest as (Any?, Any?) -> Any?)(p1, forced) as LiveData<*>
                val realObservable = (handleSuccess as (Any?, Any?) -> Any?)(p1, forced) as LiveData<*>
                result = Transformations.map(
                    TripleMerger(handleFailure as LiveData<*>, forcedObservable, realObservable) as LiveData<Any?>,
                    ComponentDispatcher(2)
                )

                // Storing the merged LiveData makes later calls for the same key return this same
                // instance.
                cache[p1] = result
            } else {
                (makeRequest as (Any?, Any?) -> Any?)(p1, forced)
                (handleSuccess as (Any?, Any?) -> Any?)(p1, forced)
            }
            result
        }
    }
}
