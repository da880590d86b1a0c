package fi.zalberen.sokoshotelsmobile.fragment.payment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import fi.zalberen.sokoshotelsmobile.R

/**
 * Cannot be instantiated. Its companion builds the payment method screen's directions.
 */
abstract class PaymentMethodFragmentDirections private constructor() {
    companion object {
        fun actionPaymentMethodToEditCreditCard(): NavDirections = ActionOnlyNavDirections(R.id.actionPaymentMethodToEditCreditCard)
    }
}
