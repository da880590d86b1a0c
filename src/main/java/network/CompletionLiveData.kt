package network

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.connectivity.HotelUtils
import retrofit2.Call

/**
 * Sends the call and gives its outcome as live data: null once the server answered with success, else the error
 * ([name] names the call in the log).
 */
fun <T> Call<T>.toCompletionLiveData(name: String): LiveData<Throwable?> {
    val result = MutableLiveData<Throwable?>()
    HotelUtils.enqueueCall(this, { t: Throwable ->
        Log.i("ApiCall", "$name failed: ${t.message}")
        result.postValue(t)
    }, { _: T? -> result.postValue(null) }, 2)
    return result
}
