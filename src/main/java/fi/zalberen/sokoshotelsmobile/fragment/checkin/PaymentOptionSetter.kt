/*
 * Passes the same option, null included, to both payment option views so each one updates its own
 * selection.
 */
package fi.zalberen.sokoshotelsmobile.fragment.checkin

import fi.zalberen.sokoshotels.interaction.model.V1PaymentOption

class PaymentOptionSetter(private val fragment: CheckInOptionsFragment) : (V1PaymentOption?) -> Unit {
    override fun invoke(option: V1PaymentOption?) {
        fragment.binding.paymentOptionOne.updateSelection(option)
        fragment.binding.paymentOptionTwo.updateSelection(option)
    }
}
