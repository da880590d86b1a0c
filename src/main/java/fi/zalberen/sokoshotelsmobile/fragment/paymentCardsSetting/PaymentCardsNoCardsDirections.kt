package fi.zalberen.sokoshotelsmobile.fragment.paymentCardsSetting

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import fi.zalberen.sokoshotelsmobile.R

/**
 * Navigation actions of the saved cards screen; the private constructor prevents instantiation.
 */
class PaymentCardsNoCardsDirections private constructor() {
    public companion object {
        fun actionPaymentCardsNoCardsToEditCreditCard(): NavDirections =
            ActionOnlyNavDirections(R.id.actionPaymentCardsNoCardsToEditCreditCard)
    }
}
