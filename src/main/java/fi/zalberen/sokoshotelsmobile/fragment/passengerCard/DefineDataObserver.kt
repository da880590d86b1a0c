/*
 * Merges four separately delivered data streams into one view state for the main-passenger card.
 * Each MergedData update replaces only its own cached slot, so the observer works from the latest
 * value of every stream seen so far. Any arrival then recomputes price visibility and the
 * displayed price. Once both customer info and reservation are present, it also rebuilds and binds
 * the passenger.
 */
package fi.zalberen.sokoshotelsmobile.fragment.passengerCard

import androidx.lifecycle.Observer
import fi.zalberen.sokoshotels.interaction.model.V1Address
import fi.zalberen.sokoshotels.interaction.model.V1Currency
import fi.zalberen.sokoshotels.interaction.model.V1GuaranteeStatus
import fi.zalberen.sokoshotels.interaction.model.V1MainPassenger
import fi.zalberen.sokoshotels.interaction.model.V1Passenger
import fi.zalberen.sokoshotelsmobile.fragment.passengerCard.PassengerCardMainPassengerFragment.MergedData

class DefineDataObserver(private val fragment: PassengerCardMainPassengerFragment) : Observer<MergedData> {
    private var customerInfo: MergedData.CustomerInfo? = null
    private var reservation: MergedData.Reservation? = null
    private var guaranteeStatus: MergedData.GuaranteeStatus? = null
    private var totalPrice: MergedData.TotalPrice? = null

    override fun onChanged(obj: MergedData) {
        when (val data = obj) {
            is MergedData.CustomerInfo -> customerInfo = data
            is MergedData.Reservation -> reservation = data
            is MergedData.GuaranteeStatus -> guaranteeStatus = data
            is MergedData.TotalPrice -> totalPrice = data
        }

        // The price is only shown while the guarantee is still unsettled
        val isGuaranteePaid = guaranteeStatus?.guaranteeStatus in listOf(
            V1GuaranteeStatus.PAID,
            V1GuaranteeStatus.SPOINT,
            V1GuaranteeStatus.DIRECTBILLING,
            V1GuaranteeStatus.VIRTUALPAYMENT
        )
        // A status that has not arrived yet gives null, which is not in the list, so the price
        // stays shown.
        fragment.priceView.showPrice = !isGuaranteePaid

        totalPrice?.totalPrice?.let {
            // The pair holds the amount, then the currency; values of other types throw
            // ClassCastException.
            fragment.priceView.displayPrice((it.first as Number).toLong(), it.second as V1Currency)
        }

        // The reservation is only checked for presence, and the passenger is rebuilt and rebound
        // on every later update too.
        if (customerInfo?.customerInfo != null && reservation?.reservation != null) {
            val resp = customerInfo?.customerInfo
            val passenger = V1MainPassenger().apply {
                setPassenger(V1Passenger())
                setAddress(V1Address())
            }

            passenger.passenger?.apply {
                // Example: a null first name and family name "Lee" give " Lee", which is trimmed
                // to "Lee".
                name = ("${resp?.firstName ?: ""} ${resp?.familyName ?: ""}").trim()
            }
            passenger.address?.apply {
                street = (resp?.address ?: "").trim()
            }
            passenger.address?.apply {
                postCode = (resp?.zipCode ?: "").trim()
            }
            passenger.address?.apply {
                city = (resp?.city ?: "").trim()
            }
            passenger.address?.apply {
                country = (resp?.country ?: "").trim()
            }

            fragment.bindPassenger(passenger)
        }
    }
}
