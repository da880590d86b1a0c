package app.callback

import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.repository.CardListLoader
import app.repository.DataWrapper
import app.repository.HotelInfoRepository

/**
 * Callback of the repository requests, by constructor:
 * (repository, name, result, 1) posts a hotel info failure to result;
 * (result, merger) posts a response, passed through merger when there is one;
 * (cardListLoader, update) runs update with the live data it is given.
 */
class ResultCallback private constructor(
    private val kind: Int,
    private val name: String?,
    private val result: MutableLiveData<Any?>?,
    private val mapper: ((Any?) -> Any?)?
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    constructor(repository: HotelInfoRepository, name: String, result: MutableLiveData<*>, kind: Int) :
        this(kind, name, result as MutableLiveData<Any?>, null)

    @Suppress("UNCHECKED_CAST")
    constructor(result: MutableLiveData<*>, merger: ((Any?) -> Any?)?) :
        this(2, null, result as MutableLiveData<Any?>, merger)

    constructor(cardListLoader: CardListLoader, update: (Any?) -> Any?) : this(3, null, null, update)

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            2 -> {
                Log.i("ReservationRepository", "Got reservations")
                result!!.postValue(DataWrapper(if (mapper != null) mapper.invoke(p1) else p1, null))
            }
            3 -> return mapper!!.invoke(p1)
            else -> {
                val error = p1 as Throwable
                Log.e("HotelInfoRepository", "Error receiving $name info ${error.localizedMessage}")
                result!!.postValue(DataWrapper<Any?>(null, error))
            }
        }
        return Unit
    }
}
