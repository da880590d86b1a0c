package app.repository

import fi.zalberen.sokoshotels.interaction.model.V1GetReceiptAddressResp

import android.util.Log
import androidx.lifecycle.MutableLiveData

/**
 * Result of the receipt address request: built (repository, result) it handles the failure,
 * built (result, repository) the response.
 */
class ReceiptAddressCallback private constructor(
    private val repository: ReceiptAddressRepository,
    private val result: MutableLiveData<Any?>,
    private val failure: Boolean
) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    constructor(repository: ReceiptAddressRepository, result: MutableLiveData<*>) :
        this(repository, result as MutableLiveData<Any?>, true)

    @Suppress("UNCHECKED_CAST")
    constructor(result: MutableLiveData<*>, repository: ReceiptAddressRepository) :
        this(repository, result as MutableLiveData<Any?>, false)

    override fun invoke(p1: Any?) {
        if (failure) {
            val error = p1 as Throwable
            Log.e("HotelInteractionApi", "Error receiving receipt address ${error.localizedMessage}")
            result.postValue(DataWrapper<Any?>(null, error))
        } else {
            Log.i("HotelInteractionApi", "Got receipt address")
            // The receipt address fields read the address itself (CheckInOptionsFragment, AddressFieldsHandler).
            result.postValue(DataWrapper((p1 as V1GetReceiptAddressResp?)?.address, null))
        }
    }
}
