package fi.zalberen.sokoshotelsmobile.fragment.paymentCardsSetting

import C5.c_2

import F0.l_2

import N6.n_2
import N6.o_2

import adapter.FunctionObserver

import android.view.View

import app.connectivity.HotelUtils
import common.ResultLiveData

import data.CardUpdateResult
import app.repository.WalletCallback

import fi.zalberen.sokoshotels.payment.model.V1CardInfo
import fi.zalberen.sokoshotels.payment.model.V1SetCardInfoReq
import fi.zalberen.sokoshotels.payment.model.V1SetCardInfoResp

import retrofit2.Call

class CardNameFocusListener(val fragment: EditCreditCardFragment) :
    View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        // The new name is saved once the field loses focus
        if (!hasFocus) {
            val currentName = n_2.s0(fragment.creditCardNameEdit.textField.text.toString()).toString()

            // Nothing is sent while the processed text still equals fragment.cardName.
            if (fragment.cardName != currentName) {
                val newName = o_2.x0(50, n_2.s0(fragment.creditCardNameEdit.textField.text.toString()).toString())

                // No request is made when n_2.Q holds for the new name.
                if (!n_2.Q(newName)) {
                    // view!! throws on a null view before anything is sent.
                    val changedView: View = view!!
                    val viewModel: EditCreditCardViewModel = l_2(fragment.requireActivity())
                        .v(EditCreditCardViewModel::class.java)

                    val cardInfo: V1CardInfo? = viewModel.cardInfo
                    val repository = fragment.appContainer().walletRepository
                    // Throws if the view model has no card info or no cardId, so the request is
                    // never built in that case.
                    val cardId: String = cardInfo?.cardId!!

                    val request = V1SetCardInfoReq().also {
                        it.cardId = cardId
                        it.newUserGeneratedName = newName
                    }
                    val result = ResultLiveData<CardUpdateResult>(c_2.u(CardUpdateResult::class, Enum::class))
                    val call: Call<V1SetCardInfoResp> = repository.walletApi.setCardInfo(request)
                    // Both callbacks share the one result object that the observer below is
                    // attached to.
                    HotelUtils.enqueueCall(
                        call,
                        WalletCallback(repository, result, 6),
                        WalletCallback(repository, result, 7),
                        2
                    )
                    val owner = fragment.q()
                    val action = SaveCardNameAction(fragment, newName, changedView)
                    result.e(owner, FunctionObserver(14, action))
                }
            }
        }
    }
}
