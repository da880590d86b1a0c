/*
 * Writes the chosen payment option into the payment model's mutable LiveData, so observers of that
 * model react to it.
 */
package fi.zalberen.sokoshotelsmobile.fragment.checkin

import fi.zalberen.sokoshotels.interaction.model.V1PaymentOption
import fi.zalberen.sokoshotelsmobile.model.PaymentManager as PaymentViewModel

class PaymentOptionSelectedHandler(private val viewModel: PaymentViewModel) : (V1PaymentOption) -> Unit {
    override fun invoke(option: V1PaymentOption) {
        viewModel.mutablePaymentOption.value = option
    }
}
