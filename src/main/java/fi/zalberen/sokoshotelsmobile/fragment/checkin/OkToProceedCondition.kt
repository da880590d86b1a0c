/*
 * Decides whether check-in may proceed, based on the guarantee status and the chosen payment
 * option; the first String argument is ignored.
 */
package fi.zalberen.sokoshotelsmobile.fragment.checkin

import fi.zalberen.sokoshotels.interaction.model.V1GuaranteeStatus
import fi.zalberen.sokoshotels.interaction.model.V1PaymentOption
import kotlin.jvm.internal.Lambda

// Proceeding is allowed when the stay is already guaranteed or a payment option has been chosen
internal class OkToProceedCondition :
    Lambda<Boolean>(3), (String?, V1PaymentOption?, V1GuaranteeStatus?) -> Boolean {

    override fun invoke(
        value: String?,
        creditCardSelected: V1PaymentOption?,
        guaranteeStatus: V1GuaranteeStatus?
    ): Boolean {
        // True for the four covered statuses whatever the payment option; otherwise true only when
        // an option is chosen. For example, a null status with an option gives true, and a null
        // status without one gives false.
        return guaranteeStatus == V1GuaranteeStatus.DIRECTBILLING || guaranteeStatus == V1GuaranteeStatus.PAID ||
            guaranteeStatus == V1GuaranteeStatus.SPOINT || guaranteeStatus == V1GuaranteeStatus.VIRTUALPAYMENT ||
            creditCardSelected != null
    }

    /**
     * The class holds no state, so one shared instance serves all callers.
     */
    companion object {
        @JvmField
        val INSTANCE = OkToProceedCondition()
    }
}
