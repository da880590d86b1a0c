package app.callback

import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.repository.DataWrapper

/** Failure of a reservation request [name] for [key]: logged and posted to [result]. */
class RequestResultCallback(
    private val name: String,
    private val key: Any?,
    result: MutableLiveData<*>,
    private val kind: Int
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    private val result = result as MutableLiveData<Any?>

    override fun invoke(p1: Any?) {
        val error = p1 as Throwable
        Log.e("ReservationRepository", "Error receiving $name $key ${error.localizedMessage}")
        result.postValue(DataWrapper<Any?>(null, error))
    }
}
