/*
 * Loads the user's stored payment cards from the wallet API into a deduplicating live data holder
 * that callers observe. walletApi must be assigned before loadCards is called, and ready tells
 * whether it has been. Without it, loadCards hands back the holder without making a call, so
 * nothing is ever posted to it.
 */
package app.repository

import app.base.BaseRepository
import app.connectivity.DedupLiveData
import app.connectivity.HotelUtils
import app.util.CommonUtils
import fi.zalberen.sokoshotels.payment.WalletApi
import fi.zalberen.sokoshotels.payment.model.V1ListCardsReq
import fi.zalberen.sokoshotels.payment.model.V1ListCardsResp

class CardListLoader : BaseRepository() {
    lateinit var walletApi: WalletApi

    val ready: Boolean
        get() = ::walletApi.isInitialized

    fun loadCards(): DedupLiveData<DataWrapper<V1ListCardsResp>> {
        val req = V1ListCardsReq()

        val deliveryData =
            DedupLiveData<DataWrapper<V1ListCardsResp>>(
                CommonUtils.isSubclassOf(DataWrapper::class, Enum::class)
            )

        if (!::walletApi.isInitialized) {
            return deliveryData
        }

        // Each call to loadCards makes a new request and a new holder, so observers of an earlier
        // holder see no later results.
        val call = walletApi.listCards(req)
        // Both outcomes post rather than set the value; a successful response without a body
        // throws on resp!!.
        HotelUtils.enqueueCall(call,
            { errorResp -> deliveryData.postValue(DataWrapper.error(error = errorResp)) },
            { resp -> deliveryData.postValue(DataWrapper(data = resp!!)) }, 2)

        return deliveryData
    }
}
