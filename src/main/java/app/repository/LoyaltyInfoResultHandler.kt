package app.repository

import android.util.Log
import androidx.lifecycle.MutableLiveData

/** Posts loyalty info results and errors to the callback, selected by caseIndex */
class LoyaltyInfoResultHandler(val repository:LoyaltyRepository, val infoType:String, callback: MutableLiveData<*>, val caseIndex:Int): (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    val callback = callback as MutableLiveData<Any?>
    /** there are two functions here, one to handle the error, the other the result */
    override operator fun invoke(p1: Any?): Any? {
        // Case 0 receives the error and every other index receives the result.
        when (caseIndex) {
            0->{
                    val errorMessage=(p1 as Throwable).localizedMessage
                    Log.e("SCardLoyaltyInfoReposit", "Error receiving $infoType info $errorMessage")
                    callback.postValue(DataWrapper<Any?>(exception = p1))
            }
            else->{
                // A null result is dropped, so nothing is logged or passed to the callback.
                if (p1 != null) {
                    Log.i("SCardLoyaltyInfoReposit", "Got $infoType info")
                    callback.postValue(DataWrapper(data = p1))
                }

            }
        }

        return Unit
    }
}
