/*
 * Handles a tap on the remove-card control: it deactivates the fragment's remove button, sends a
 * delete request for the card's id through walletApi, and hands the DataWrapper that either
 * callback posts to DeleteCardResultHandler.
 */
package fi.zalberen.sokoshotelsmobile.fragment.paymentCardsSetting

import android.util.Log
import android.view.View

import app.repository.DataWrapper
import app.repository.WalletCallback

import app.connectivity.DedupLiveData
import app.connectivity.HotelUtils
import app.util.CommonUtils

import fi.zalberen.sokoshotels.payment.model.V1CardInfo
import fi.zalberen.sokoshotels.payment.model.V1DeleteCardReq
import fi.zalberen.sokoshotels.payment.model.V1DeleteCardResp

import retrofit2.Call

class DeleteCardClickListener(
    private val fragment: EditCreditCardFragment,
    private val cardInfo: V1CardInfo?
) :
    View.OnClickListener {
    override fun onClick(view: View) {
        fragment.removeCardButton.isActivated = false

        Log.d(fragment.logTag,"Removing card: ${cardInfo?.userGeneratedName}")

        val repository = fragment.stateController.legalConsentManager
        // Throws NullPointerException if cardInfo or its cardId is null, before any request is
        // sent.
        val cardId = cardInfo?.cardId!!

        val request = V1DeleteCardReq()
        request.cardId = cardId
        val liveData = DedupLiveData<Any?>(CommonUtils.isSubclassOf(DataWrapper::class, Enum::class))
        val call: Call<V1DeleteCardResp> = repository.walletApi.deleteCard(request)
        HotelUtils.enqueueCall(call, WalletCallback(repository, liveData, 2), WalletCallback(repository, liveData, 3), 2)

        // Both callbacks write into liveData, so success and failure alike reactivate the clicked
        // view and leave the edit screen.
        liveData.observe(fragment.viewLifecycleOwner) {
            view.isActivated = true
            // liveData is typed Any?, so this cast assumes each emitted value is a DataWrapper; a
            // null or any other value throws here.
            @Suppress("UNCHECKED_CAST")
            DeleteCardResultHandler(view).invoke(it as DataWrapper<V1DeleteCardResp>)
        }
    }

}
