package app.dispatch2

import android.util.Log
import app.connectivity.DedupLiveData
import app.connectivity.HotelUtils
import app.repository.CardListLoader
import app.repository.WalletCallback
import fi.zalberen.sokoshotels.payment.model.V1ListCardsReq

/**
 * Loads into the live data it is given. Kind 25: the user's payment cards from the wallet API
 * (skipped while the API is not set).
 */
class ConsumerAdapter(private val kind: Int, private val loader: CardListLoader) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val result = p1 as DedupLiveData<Any?>
        if (!loader.ready) {
            Log.i("WalletManager", "Api not yet initialized, skipping card list")
        } else {
            Log.i("WalletManager", "Requesting user card list")
            HotelUtils.enqueueCall(
                loader.walletApi.listCards(V1ListCardsReq()),
                WalletCallback(loader, result, 4),
                WalletCallback(loader, result, 5),
                2
            )
        }
        return Unit
    }
}
