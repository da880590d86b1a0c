/*
 * Saves a renamed payment card once its name field loses focus. The trimmed text is compared with
 * the fragment's saved name, cut to 50 characters and sent as a set-card-info request for the card
 * held by the activity-scoped EditCreditCardViewModel. The response arrives through a
 * deduplicating LiveData that CardNameSaveResultHandler observes for the fragment's view
 * lifecycle.
 */
package fi.zalberen.sokoshotelsmobile.fragment.paymentCardsSetting

import androidx.lifecycle.ViewModelProvider

import android.view.View

import app.connectivity.DedupLiveData
import app.connectivity.HotelUtils
import app.repository.DataWrapper
import app.repository.WalletCallback
import app.util.CommonUtils

import fi.zalberen.sokoshotels.payment.model.V1CardInfo
import fi.zalberen.sokoshotels.payment.model.V1SetCardInfoReq
import fi.zalberen.sokoshotels.payment.model.V1SetCardInfoResp

import retrofit2.Call

class CardNameFocusListener(val fragment: EditCreditCardFragment) :
    View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        // The new name is saved once the field loses focus
        if (!hasFocus) {
            val currentName = fragment.creditCardNameEdit.textField.text.toString().trim()

            // Nothing is sent while the processed text still equals fragment.savedCardName.
            if (fragment.savedCardName != currentName) {
                // The text is read from the field again and cut to 50 characters, so a
                // 60-character name is sent as its first 50. The comparison above used the uncut
                // text.
                val newName = fragment.creditCardNameEdit.textField.text.toString().trim().take(50)

                // No request is made for a blank new name.
                if (!newName.isBlank()) {
                    val changedView: View = view!!
                    val viewModel: EditCreditCardViewModel = ViewModelProvider(fragment.requireActivity())
                        .get(EditCreditCardViewModel::class.java)

                    val cardInfo: V1CardInfo? = viewModel.cardInfo
                    val repository = fragment.stateController.legalConsentManager
                    // cardInfo must already be set on the view model when the field loses focus; a
                    // null cardInfo or cardId throws here.
                    val cardId: String = cardInfo?.cardId!!

                    val request = V1SetCardInfoReq().also {
                        it.cardId = cardId
                        it.newUserGeneratedName = newName
                    }
                    // Both WalletCallback instances are given this same LiveData, so whatever they
                    // post reaches the single observer registered below.
                    val result = DedupLiveData<Any?>(CommonUtils.isSubclassOf(DataWrapper::class, Enum::class))
                    val call: Call<V1SetCardInfoResp> = repository.walletApi.setCardInfo(request)
                    HotelUtils.enqueueCall(
                        call,
                        WalletCallback(repository, result, 6),
                        WalletCallback(repository, result, 7),
                        2
                    )
                    val owner = fragment.viewLifecycleOwner
                    val action = CardNameSaveResultHandler(fragment, newName, changedView)
                    // The observer is bound to the view lifecycle, so nothing is delivered after
                    // the view is destroyed. The cast assumes every posted value is a DataWrapper
                    // of the response.
                    @Suppress("UNCHECKED_CAST")
                    result.observe(owner) { action(it as DataWrapper<V1SetCardInfoResp>) }
                }
            }
        }
    }
}
