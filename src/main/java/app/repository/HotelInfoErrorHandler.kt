/*
 * Turns a failed hotel info request into a logged error and a DataWrapper holding that exception,
 * posted to the caller's MutableLiveData. The two public constructors fix caseIndex and
 * description. The card and payment one uses index 1 with a fixed description, and the details one
 * uses index 0 with the caller's infoType. Both store the hotel id as subject.
 */
package app.repository

import android.util.Log
import androidx.lifecycle.MutableLiveData

/** Logs hotel info request errors and posts them to the callback */
class HotelInfoErrorHandler private constructor(val caseIndex:Int, val repository:HotelInfoRepository, val description:String, val subject:Any?, val callback: MutableLiveData<Any?>): (Any?) -> Any? {
    /** Error handler for cards and payment methods */
    constructor(repo:HotelInfoRepository, hotelId: Any?, callback: MutableLiveData<Any?>):this(1,repo,"allowedPaymentCardsAndServiceProvider",hotelId,callback)
    /** error handler for hotel info details */
    constructor(repo:HotelInfoRepository,infoType:String,hotelId:Any?,callback: MutableLiveData<Any?>):this(0,repo,infoType,hotelId,callback)
        override operator fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0->{
                // Both cases log and post the same way; only description and subject vary. A null
                // or non-Throwable p1 makes the cast throw before anything is logged.
                val errorLocalizedMessage=(p1 as Throwable).localizedMessage
                Log.e("HotelInfoRepository", "Error receiving $description $subject $errorLocalizedMessage")
                // postValue lets this run off the main thread; observers receive the wrapper later
                // on the main thread.
                callback.postValue(DataWrapper<Any?>(exception = p1))
            }
            else->{
            val errorLocalizedMessage=(p1 as Throwable).localizedMessage
            Log.e("HotelInfoRepository", "Error receiving $description $subject $errorLocalizedMessage")
            callback.postValue(DataWrapper<Any?>(exception = p1))
            }
        }
        return Unit
    }
}
