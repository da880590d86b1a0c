package fi.zalberen.sokoshotelsmobile.fragment.passengerCard

import N6.StringUtils
import androidx.lifecycle.C_2
import fi.zalberen.sokoshotels.interaction.model.V1Address
import fi.zalberen.sokoshotels.interaction.model.V1Currency
import fi.zalberen.sokoshotels.interaction.model.V1GuaranteeStatus
import fi.zalberen.sokoshotels.interaction.model.V1MainPassenger
import fi.zalberen.sokoshotels.interaction.model.V1Passenger
import fi.zalberen.sokoshotelsmobile.fragment.passengerCard.PassengerCardMainPassengerFragment.MergedData

/**
 * Keeps the latest piece of each of the four MergedData kinds. Each call replaces only the piece
 * that arrived, so the fields may be filled in any order.
 */
class DefineDataObserver(private val fragment: PassengerCardMainPassengerFragment) : C_2 {
    private var customerInfo: MergedData.CustomerInfo? = null
    private var reservation: MergedData.Reservation? = null
    private var guaranteeStatus: MergedData.GuaranteeStatus? = null
    private var totalPrice: MergedData.TotalPrice? = null

    /**
     * obj must be a MergedData, or the cast throws. Every update recomputes price visibility and
     * rebinds the passenger once customer info and reservation are both present.
     */
    override fun a(obj: Any) {
        when (val data = obj as MergedData) {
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
        // With no guarantee status yet, null is not in the list, so the price is shown.
        fragment.priceView.showPrice = !isGuaranteePaid

        totalPrice?.totalPrice?.let {
            fragment.priceView.displayPrice((it.amount as Number).toLong(), it.currency as V1Currency)
        }

        // The reservation is only checked for presence; none of its contents are read here.
        if (customerInfo?.customerInfo != null && reservation?.reservation != null) {
            val resp = customerInfo?.customerInfo
            val passenger = V1MainPassenger().apply {
                setPassenger(V1Passenger())
                setAddress(V1Address())
            }

            passenger.passenger?.apply {
                // Missing names become empty before trimming: "Ann" with no family name gives "Ann
                // " and then "Ann"; with both missing, " " becomes "".
                name = StringUtils.trim("${resp?.firstName ?: ""} ${resp?.familyName ?: ""}").toString()
            }
            passenger.address?.apply {
                street = StringUtils.trim(resp?.address ?: "").toString()
            }
            passenger.address?.apply {
                postCode = StringUtils.trim(resp?.zipCode ?: "").toString()
            }
            passenger.address?.apply {
                city = StringUtils.trim(resp?.city ?: "").toString()
            }
            passenger.address?.apply {
                country = StringUtils.trim(resp?.country ?: "").toString()
            }

            fragment.bindPassenger(passenger)
        }
    }
}
