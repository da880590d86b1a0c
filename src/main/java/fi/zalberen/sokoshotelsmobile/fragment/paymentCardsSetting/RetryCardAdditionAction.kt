/*
 * Retry handler that logs, then repeats the terminal request with the fragment's current
 * selectedCardType.
 */
package fi.zalberen.sokoshotelsmobile.fragment.paymentCardsSetting

import android.util.Log

internal class RetryCardAdditionAction(val fragment: PaymentCardsSetting) : () -> Unit {
    override fun invoke() {
        Log.d(fragment.logTag, "Try again")
        PaymentCardsSetting.proceedToCardAddition(fragment, fragment.selectedCardType)
    }
}
