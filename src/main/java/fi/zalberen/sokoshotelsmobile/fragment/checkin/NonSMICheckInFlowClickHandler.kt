/*
 * Runs when the price view button is tapped in the non-SMI check-in path. It disables the button
 * and logs the selected payment option. If the receipt address checkbox is ticked, it builds an
 * address from the form fields and sends it through the receipt address repository before
 * continuing to payment. Payment continues whether that update succeeds or fails, and without the
 * checkbox it continues at once.
 */
package fi.zalberen.sokoshotelsmobile.fragment.checkin

import android.util.Log
import app.connectivity.HotelUtils
import fi.zalberen.sokoshotelsmobile.model.PaymentManager as PaymentViewModel
import app.repository.ReceiptAddressRepository
import fi.zalberen.sokoshotels.interaction.model.V1Address
import fi.zalberen.sokoshotels.interaction.model.V1UpdateReceiptAddressResp

class NonSMICheckInFlowClickHandler(
    private val fragment: CheckInOptionsFragment,
    private val paymentState: PaymentViewModel,
) : () -> Unit {
    override fun invoke() {
        // The button is disabled before any request starts, and this class never sets it back to
        // active.
        fragment.binding.priceView.active = false
        Log.i(
            fragment.logTag,
            "onButtonClicked ${paymentState.mutablePaymentOption.value}",
        )
        if (fragment.receiptAddressCheckbox.state) {
            val address = V1Address()
            address.company = fragment.receiptCompanyName.textField.text.toString()
            address.street = fragment.receiptStreetAddress.textField.text.toString()
            address.postCode = fragment.receiptPostalCode.textField.text.toString()
            address.city = fragment.receiptCity.textField.text.toString()
            // The country code is looked up by the spinner's displayed text; a label missing from
            // countryCodes yields null.
            address.country =
                fragment.countryCodes[ fragment.receiptCountrySpinner.selectedItem.toString()]
            val receiptRepo =
                fragment.stateController.reservationRepository.receiptAddressRepository
            // Judging by the parameter types and log messages, the first lambda handles a failure
            // and the second a successful response.
            HotelUtils.enqueueCall(
                receiptRepo.updateReceiptAddress2(address),
                { throwable: Throwable ->
                    Log.d(
                        fragment.logTag,
                        "Couldn't update receipt address, " + throwable.localizedMessage,
                    )
                    // A failed receipt update still leads to payment, so the address step cannot
                    // block check-in.
                    CheckInOptionsFragment.proceedWithPaymentOption(
                        fragment,
                        paymentState
                            .mutablePaymentOption
                            .value,
                    )
                },
                { resp: V1UpdateReceiptAddressResp? ->
                    Log.i(fragment.logTag, "Receipt address updated successfully")
                    CheckInOptionsFragment.proceedWithPaymentOption(
                        fragment,
                        paymentState.mutablePaymentOption.value,
                    )
                },
                2,
            )
        } else {
            // With the checkbox off, no address is sent and payment proceeds with the current
            // option, which may be null.
            CheckInOptionsFragment.proceedWithPaymentOption(
                fragment,
                paymentState.mutablePaymentOption.value,
            )
        }
    }
}
