/*
 * Runs when the price view button is tapped in the SMI check-in path. It follows the same
 * receipt-address steps as the non-SMI handler, then moves on to SMI check-in instead of payment.
 * The reservation id, family name and hotel id are fixed when HotelDetailsCallback builds the
 * handler, and they are passed unchanged to the next step on every path.
 */
package fi.zalberen.sokoshotelsmobile.fragment.checkin

import android.util.Log
import app.connectivity.HotelUtils
import fi.zalberen.sokoshotelsmobile.model.PaymentManager as PaymentViewModel
import app.repository.ReceiptAddressRepository
import fi.zalberen.sokoshotels.interaction.model.V1Address
import fi.zalberen.sokoshotels.interaction.model.V1UpdateReceiptAddressResp

/**
 * The reservation id and family name are non-null because the builder forces them with !!, while
 * hotelId may be null and is forwarded as is.
 */
class SMICheckInFlowClickHandler(
    private val fragment: CheckInOptionsFragment,
    private val paymentState: PaymentViewModel,
    private val reservationId: String,
    private val familyName: String,
    private val hotelId: String?,
) : () -> Unit {
    override fun invoke() {
        // The button is disabled first so a second tap cannot start a parallel check-in, and this
        // class does not re-enable it.
        fragment.binding.priceView.active = false
        // The logged payment option is not used for the SMI continuation; it only records what was
        // selected.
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
            // The spinner text is the key into countryCodes, so a label with no entry sends a null
            // country.
            address.country =
                fragment.countryCodes[ fragment.receiptCountrySpinner.selectedItem.toString()]
            val receiptRepo =
                fragment.stateController.reservationRepository.receiptAddressRepository
            // The first lambda handles a failed call and the second a successful response; the
            // number 2 is passed through to enqueueCall unchanged.
            HotelUtils.enqueueCall(
                receiptRepo.updateReceiptAddress2(address),
                { throwable: Throwable ->
                    Log.d(
                        fragment.logTag,
                        "Couldn't update receipt address, " + throwable.localizedMessage,
                    )
                    // Even when the address update fails, SMI check-in still goes ahead with the
                    // same reservation details.
                    CheckInOptionsFragment.proceedWithSmiCheckIn(
                        fragment,
                        reservationId,
                        familyName,
                        hotelId,
                    )
                },
                { resp: V1UpdateReceiptAddressResp? ->
                    Log.i(fragment.logTag, "Receipt address updated successfully")
                    CheckInOptionsFragment.proceedWithSmiCheckIn(
                        fragment,
                        reservationId,
                        familyName,
                        hotelId,
                    )
                },
                2,
            )
        } else {
            // With the checkbox unticked, the address step is skipped and SMI check-in starts
            // straight away.
            CheckInOptionsFragment.proceedWithSmiCheckIn(
                fragment,
                reservationId,
                familyName,
                hotelId,
            )
        }
    }
}
