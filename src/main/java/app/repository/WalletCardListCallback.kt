/*
 * Posts the outcome of the card list request to result as a DataWrapper. Kind 0 wraps the
 * Throwable as the error, and any other kind wraps p1 as the data.
 */
package app.repository

import android.util.Log
import androidx.lifecycle.MutableLiveData as B_2

class WalletCardListCallback(private val repository: CardListLoader, private val result: B_2<Any?>, private val kind: Int) : (Any?) -> Any? {
    private val tag = "walletCardList"
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                p1 as Throwable
                Log.e("WalletManager", "Error receiving $tag info ${p1.localizedMessage}")
                result.postValue(DataWrapper<Any?>(null, p1))
            }
            else -> {
                // A null success value posts nothing, so result keeps its previous value.
                p1?.let {
                    Log.i("WalletManager", "Got $tag info")
                    result.postValue(DataWrapper(p1, null))
                }
            }
        }
        return Unit
    }
}
