/*
 * Holds payment card settings state in a ViewModel, so it survives configuration changes: a
 * pending-request flag, card types, and the payment method and option, which start as NONE and
 * PAYMENT_OPTION_UNDEFINED.
 */
package fi.zalberen.sokoshotelsmobile.fragment.paymentCardsSetting

import androidx.lifecycle.ViewModel

import fi.zalberen.sokoshotels.interaction.model.V1PaymentMethod
import fi.zalberen.sokoshotels.interaction.model.V1PaymentOption
import fi.zalberen.sokoshotels.payment.model.V1CardType

class PaymentCardsSettingViewModel : ViewModel() {
    var hasPendingRequest = false

    /**
     * Entries may be null.
     */
    var cards: List<V1CardType?> = emptyList()
    var paymentMethod: V1PaymentMethod = V1PaymentMethod.NONE
    var paymentOption: V1PaymentOption = V1PaymentOption.PAYMENT_OPTION_UNDEFINED

    // card types that are supported
    val supportedCardTypes =
        listOf(V1CardType.VISA, V1CardType.MASTERCARD, V1CardType.SBUSINESSCARD, V1CardType.AMERICANEXPRESS)
}
