/*
 * Switches the check-in payment area according to the guarantee status. Covered statuses show a
 * guarantee message and hide both the payment options and the price, while every other status
 * shows the payment options and the price. A null status leaves the views as they were.
 */
package fi.zalberen.sokoshotelsmobile.fragment.checkin

import android.util.Log
import android.view.View
import fi.zalberen.sokoshotels.interaction.model.V1GuaranteeStatus
import kotlin.jvm.internal.Lambda

internal class GuaranteeStatusHandler(
    @JvmField val fragment: CheckInOptionsFragment
) : Lambda<Unit>(1), (V1GuaranteeStatus?) -> Unit {

    override fun invoke(status: V1GuaranteeStatus?) {
        Log.i(fragment.logTag, "guaranteeStatus changed $status")
        if (status != null) {
            when (status) {
                // PAID, SPOINT and VIRTUALPAYMENT share one message string. DIRECTBILLING uses a
                // different string but otherwise the same layout.
                V1GuaranteeStatus.PAID, V1GuaranteeStatus.SPOINT, V1GuaranteeStatus.VIRTUALPAYMENT -> {
                    fragment.binding.guaranteeInfoContainer.visibility = View.VISIBLE
                    fragment.binding.paymentOptionsContainer.visibility = View.GONE
                    fragment.binding.guaranteeInfoText.setText(fragment.getString(2132017262))
                    fragment.binding.priceView.showPrice = false
                }
                V1GuaranteeStatus.DIRECTBILLING -> {
                    fragment.binding.guaranteeInfoContainer.visibility = View.VISIBLE
                    fragment.binding.paymentOptionsContainer.visibility = View.GONE
                    fragment.binding.guaranteeInfoText.setText(fragment.getString(2132017258))
                    fragment.binding.priceView.showPrice = false
                }
                else -> {
                    fragment.binding.guaranteeInfoContainer.visibility = View.GONE
                    fragment.binding.paymentOptionsContainer.visibility = View.VISIBLE
                    fragment.binding.priceView.showPrice = true
                }
            }
        }
    }
}
