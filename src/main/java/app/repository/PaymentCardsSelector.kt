/*
 * Selects, from a payment flow State and other untyped arguments, either the card list and
 * provider to offer or the hotel id to use. The companion holds one shared instance for each kind,
 * and invoke passes all three arguments on to the matching lambda. Arguments are cast to their
 * expected types, so an argument of another type throws ClassCastException.
 */
package app.repository

import fi.zalberen.sokoshotels.information.model.V1PaymentServiceProvider
import fi.zalberen.sokoshotels.interaction.model.V1PaymentOption
import fi.zalberen.sokoshotels.interaction.model.V1Reservation
import fi.zalberen.sokoshotelsmobile.model.PaymentManager.State

class PaymentCardsSelector(val kind: Int) : (Any?, Any?, Any?) -> Any? {
    companion object {
        val cardsSelector: PaymentCardsSelector = PaymentCardsSelector(0)

        val hotelIdSelector: PaymentCardsSelector = PaymentCardsSelector(1)
    }

    /**
     * Check-out takes coPaymentCards. Otherwise a GUARANTEE option takes guaranteeCards and
     * anything else takes paymentCards. A null HotelPaymentCards or list gives an empty list, and
     * the provider then falls back to VERMA2.
     */
    val paymentCardsSelector: (Any?, Any?, Any?) -> Any? =
        { state, option, cards ->
            val client: State? = state as State?
            val paymentOption: V1PaymentOption? = option as V1PaymentOption?
            val paymentCard: HotelPaymentCards? = cards as HotelPaymentCards?
            val paymentServiceProvider = paymentCard ?. paymentServiceProvider ?: V1PaymentServiceProvider.VERMA2
            val paymentCardsInfo = PaymentCardsInfo((if (client == State.CheckOut) paymentCard?. coPaymentCards
            else if (paymentOption == V1PaymentOption.GUARANTEE) paymentCard?. guaranteeCards
            else paymentCard?. paymentCards)
                ?: emptyList(), paymentServiceProvider
            )

            paymentCardsInfo
        }

    // State ordinal -> case number of the when below (MakeReservation 1, CheckIn 2, CheckOut 3).
    private val hotelIdSelectorCodes = intArrayOf(1, 2, 3)

    val hotelIdSelectorFunction: (Any?, Any?, Any?) -> Any? =
        { state, hotelIdNotCO, reservation ->
            val client: State? = state as State?
            val hotelIdNotCheckout = hotelIdNotCO as String?
            val mReservation = reservation as V1Reservation?
            val hotelId = if (client == null) {-1} else {hotelIdSelectorCodes[client!!.ordinal]}
            when (hotelId) {
                // Only case 1 returns the hotel id passed in. Every other case, including a null
                // state (-1), reads it from the reservation's info and gives null when that is
                // missing.
                1 -> {
                    hotelIdNotCheckout
                }

                else -> {
                    mReservation ?. info ?. hotelId
                }
            }
        }

    // 0: payment cards for the flow, otherwise: hotel id
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind){
            0-> {return paymentCardsSelector.invoke(p1,p2,p3)}
            else -> return hotelIdSelectorFunction.invoke(p1,p2,p3)
        }
    }
}
