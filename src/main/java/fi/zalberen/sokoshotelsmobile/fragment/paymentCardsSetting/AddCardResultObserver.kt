/*
 * Reacts to each outcome of adding a payment card, as published by the webview view model's
 * addCardResult. A success is only logged. An error resets the stored result and asks MainActivity
 * to show a failure alert offering retry and cancel actions for the card settings fragment.
 */
package fi.zalberen.sokoshotelsmobile.fragment.paymentCardsSetting

import android.util.Log

import androidx.lifecycle.Observer

import app.main.DialogType

import fi.zalberen.sokoshotelsmobile.activity.MainActivity


class AddCardResultObserver(val fragment: PaymentCardsSetting, val addPaymentCardViewModel: PaymentCardsAddCardWebviewViewModel) : Observer<PaymentCardsAddCardWebviewViewModel.AddCardResult?> {
    override fun onChanged(value: PaymentCardsAddCardWebviewViewModel.AddCardResult?) {
        when (value) {
            PaymentCardsAddCardWebviewViewModel.AddCardResult.CARD_ADDED -> {
                Log.d(fragment.logTag, "Card added")
            }
            PaymentCardsAddCardWebviewViewModel.AddCardResult.ERROR -> {
                Log.d(fragment.logTag, "Error while adding payment card")
                val activity = fragment.activity as? MainActivity
                activity?.apply {
                    // The result goes back to UNKNOWN before the alert is shown, so the stored
                    // value is no longer ERROR; seeing UNKNOWN, this observer only logs in the
                    // else branch.
                    addPaymentCardViewModel.addCardResult.setValue(PaymentCardsAddCardWebviewViewModel.AddCardResult.UNKNOWN)
                    this.showAlert(
                        DialogType.ADDING_CREDIT_CARD_FAILED,
                        listOf(
                            RetryCardAdditionAction(fragment),
                            CancelCardAdditionAction(fragment)
                        ))
                }
            }
            else -> {
                Log.d(fragment.logTag, "Unexpected condition while adding card, but nothing fatal I guess...")
            }
        }
    }
}
