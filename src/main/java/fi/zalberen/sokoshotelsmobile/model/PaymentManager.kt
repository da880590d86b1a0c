/*
 * Runs the payment flow for making a reservation, checking in or checking out. It turns a few
 * mutable LiveData sources into derived streams: price, rate-plan flags, guarantee status,
 * special-rate flag and accepted cards. Callers start a flow with startMakeReservation or
 * startCheckOut, and both call reset first so every source and choice starts from its default. The
 * reservation is fetched by reservation id together with the loyalty repository's family name, and
 * it feeds the guarantee, special-rate and hotel-id streams. Many streams are functions of a
 * Boolean that is passed down to the reservation query as forcePoll.
 */
package fi.zalberen.sokoshotelsmobile.model

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.arch.core.util.Function
import androidx.lifecycle.Transformations

import app.repository.CheckOutInfo
import app.repository.DataWrapper
import app.repository.HotelInfoRepository
import app.repository.HotelPaymentCards
import app.reservation.HotelReservationRepository
import app.repository.PaymentFlowMapper
import app.repository.ReservationManager
import app.repository.SelectedRoom
import app.repository.LoyaltyRepository
import app.dispatch.TaggedDispatcher
import app.connectivity.SourceMerger
import app.connectivity.DedupLiveData
import shared.common.extensions.switchMapPair
import shared.common.extensions.switchMapValue

import fi.zalberen.sokoshotels.information.model.V1PaymentServiceProvider
import fi.zalberen.sokoshotels.interaction.model.V1Currency
import fi.zalberen.sokoshotels.interaction.model.V1GuaranteeStatus
import fi.zalberen.sokoshotels.interaction.model.V1Invoice
import fi.zalberen.sokoshotels.interaction.model.V1PaymentMethod
import fi.zalberen.sokoshotels.interaction.model.V1PaymentOption
import fi.zalberen.sokoshotels.interaction.model.V1Reservation
import fi.zalberen.sokoshotels.payment.model.V1CardType

import shared.common.extensions.Extensions

import kotlin.reflect.full.isSubclassOf

class PaymentManager(
    private val reservationManager: ReservationManager,
    private val hotelInfoRepo: HotelInfoRepository,
    private val hotelReservationRepo: HotelReservationRepository,
    private val sCardRepo: LoyaltyRepository
) {

    /**
     * A null state means no flow is running: it starts as null and reset sets it back to null.
     */
    enum class State { MakeReservation, CheckIn, CheckOut }

    /**
     * Holds the card list and provider for the current flow. The no-arg constructor gives an empty
     * list with VERMA2, the same fallback PaymentCardSelector uses when hotel info is missing.
     */
    class PaymentCardSelection(
        val paymentCards: List<String>,
        val paymentServiceProvider: V1PaymentServiceProvider
    ) {
        constructor() : this(paymentCards = listOf(), paymentServiceProvider = V1PaymentServiceProvider.VERMA2)
    }

    private val logTag = "PaymentManager"

    private val mutableState = DedupLiveData<State>(null, State::class.isSubclassOf(Enum::class))
    val state: DedupLiveData<State> = mutableState

    /**
     * A null or empty id makes reservationQuery yield null instead of asking the repository.
     */
    private val mutableReservationId = DedupLiveData<String>(null, String::class.isSubclassOf(Enum::class))
    val reservationId: DedupLiveData<String> = mutableReservationId

    /**
     * startCheckOut presets PAY_INVOICE here. GUARANTEE switches PaymentCardSelector from the
     * regular cards to the guarantee cards.
     */
    val mutablePaymentOption =
        DedupLiveData<V1PaymentOption>(null, V1PaymentOption::class.isSubclassOf(Enum::class))

    // Reservation looked up by reservation id and the S-card holder's family name
    private val reservationQuery: (Boolean) -> LiveData<DataWrapper<V1Reservation>> =
        Extensions.combinePair(mutableReservationId, sCardRepo::familyName)
            .switchMapPair { reservationId: String?, lastName: String?, forcePoll: Boolean ->
                if (reservationId.isNullOrEmpty() || lastName.isNullOrEmpty()) null
                else hotelReservationRepo.getReservation(reservationId, lastName, forcePoll) as LiveData<DataWrapper<V1Reservation>>
            }

    /**
     * Invoices keyed first by a string and then by an int; the map starts empty and reset empties
     * it again.
     */
    val mutableInvoices = DedupLiveData<Map<String, Map<Int, V1Invoice>>>(
        emptyMap(), Map::class.isSubclassOf(Enum::class)
    )

    /**
     * The query is built once with forcePoll false, so this price stream never forces a poll.
     */
    val reservationResult: LiveData<DataWrapper<Pair<Long, V1Currency>>> =
        Transformations.map(reservationQuery(false), TaggedDispatcher(20) as Function<DataWrapper<V1Reservation>, DataWrapper<Pair<Long, V1Currency>>>)

    val invoiceCurrencyResult: LiveData<DataWrapper<Pair<Long, V1Currency>>> =
        Transformations.map(mutableInvoices, TaggedDispatcher(21) as Function<Map<String, Map<Int, V1Invoice>>, DataWrapper<Pair<Long, V1Currency>>>)

    val hotelInfoResult: LiveData<DataWrapper<Pair<Long, V1Currency>>> =
        Transformations.map(reservationManager.totalPrice, TaggedDispatcher(22) as Function<Pair<Long, V1Currency>, DataWrapper<Pair<Long, V1Currency>>>)

    /**
     * Whenever state changes, this re-subscribes to whichever stream PaymentFlowMapper returns for
     * the new state, so the price always follows the current flow.
     */
    val priceResult: LiveData<DataWrapper<Pair<Long, V1Currency>>> =
        Transformations.switchMap(state, PaymentFlowMapper(this, 0) as Function<State, LiveData<DataWrapper<Pair<Long, V1Currency>>>>)

    data class RatePlanInfo(
        var depositNeeded: Boolean = false,
        var guaranteeNeeded: Boolean = false,
        var suppressRate: Boolean = false,
    )

    /**
     * Recomputed when either the state or the room configurations change, with both passed as a
     * pair.
     */
    val paymentInfo: LiveData<RatePlanInfo> =
        Transformations.map(SourceMerger(state, reservationManager.roomConfigurationsSource), PaymentFlowMapper(this, 1) as Function<Pair<State?, Map<Int, SelectedRoom>?>, RatePlanInfo>)

    // Guarantee status of the first reserved room, only for check-in and check-out
    val guaranteeStatus: (Boolean) -> LiveData<DataWrapper<V1GuaranteeStatus>> =
        Extensions.mapPair(Extensions.combinePair(state, reservationQuery)) { state: State?, result ->
            var guaranteeStatus: V1GuaranteeStatus? = null
            // In MakeReservation, or with no state, the result stays null, because a new booking
            // has no guarantee yet.
            if (state == State.CheckIn || state == State.CheckOut) {
                // While the reservation has not loaded, the result stays null rather than falling
                // back to the default below.
                if (result != null) {
                    result.reservedRooms?.let {
                        it.firstOrNull()?.let {
                            guaranteeStatus = it.guaranteeStatus
                        }
                    }
                    // Once the reservation is loaded, a missing room list, an empty list or a
                    // first room without a status all give NOTGUARANTEED.
                    guaranteeStatus = guaranteeStatus ?: V1GuaranteeStatus.NOTGUARANTEED
                    Log.i(logTag, "guaranteeStatus = $guaranteeStatus")
                }
            }
            guaranteeStatus
        }

    // Whether any selected or reserved room has a special rate category
    val specialRateCategory: (Boolean) -> LiveData<DataWrapper<Boolean>> =
        Extensions.mapPair(Extensions.combinePair(state, reservationQuery)) { state: State?, result ->
            if (state == State.MakeReservation) {
                // Reads the current room configurations directly instead of combining them as a
                // source. Only a change of state or reservation re-runs this, and a null value
                // gives null.
                reservationManager.roomConfigurationsSource.value
                    ?.let {
                        run specialRateCategory@{
                            for (it in it.entries)
                                // A null rate category counts as not special; the first special
                                // room ends the loop with true.
                                if (it.value.ratePlan.rateCategory?.let { Extensions.isSpecialRate(it) } ?: false)
                                    return@specialRateCategory true
                            return@specialRateCategory false
                        }
                    }
            } else if (state == State.CheckIn || state == State.CheckOut) {
                result?.let {
                    it.reservedRooms?.let {
                        run specialRateCategory@{
                            for (it in it) {
                                // Null rooms and rooms without a rate plan are skipped instead of
                                // stopping the search.
                                if (it?.ratePlan?.rateCategory?.let { Extensions.isSpecialRate(it) } == true)
                                    return@specialRateCategory true
                            }
                            return@specialRateCategory false
                        }
                    }
                } ?: null
            } else
                null
        }

    /**
     * In CheckOut the co-payment cards are used whatever the payment option. Otherwise GUARANTEE
     * picks the guarantee cards, and every other option, including null, picks the regular payment
     * cards.
     */
    object PaymentCardSelector :
        (State?, V1PaymentOption?, HotelPaymentCards?) -> PaymentCardSelection {
        override fun invoke(
            state: State?,
            paymentOption: V1PaymentOption?,
            hotelInfo: HotelPaymentCards?
        ): PaymentCardSelection {
            return if (state == State.CheckOut) {
                PaymentCardSelection(
                    hotelInfo?.coPaymentCards ?: listOf(),
                    hotelInfo?.paymentServiceProvider ?: V1PaymentServiceProvider.VERMA2
                )
            } else
                if (paymentOption == V1PaymentOption.GUARANTEE) {
                    PaymentCardSelection(
                        hotelInfo?.guaranteeCards ?: listOf(),
                        hotelInfo?.paymentServiceProvider ?: V1PaymentServiceProvider.VERMA2
                    )
                } else
                    PaymentCardSelection(
                        hotelInfo?.paymentCards ?: listOf(),
                        hotelInfo?.paymentServiceProvider ?: V1PaymentServiceProvider.VERMA2
                    )
        }
    }

    /**
     * In MakeReservation the hotel comes from the room selection; in any other state, including
     * null, it comes from the loaded reservation's info.
     */
    object HotelIdSelector : (State?, String?, V1Reservation?) -> String? {
        override fun invoke(
            state: State?,
            reservationHotelId: String?,
            reservation: V1Reservation?
        ): String? {
            return if (state == State.MakeReservation) reservationHotelId
            else
                reservation?.info?.hotelId
        }
    }

    // Selected hotel when making a reservation, otherwise the hotel of the reservation
    private val hotelId: (Boolean) -> LiveData<DataWrapper<String>> = Extensions.mapTriple(
        Extensions.combineTriple(state, reservationManager.roomSelection, reservationQuery), HotelIdSelector
    )

    /**
     * A null or empty hotel id yields null instead of starting a hotel lookup.
     */
    private val hotelInfo: (Boolean) -> LiveData<DataWrapper<HotelPaymentCards>> =
        hotelId.switchMapValue { id: String? ->
            if (id.isNullOrEmpty()) null else hotelInfoRepo.hotelPaymentInfo(id, true) as LiveData<DataWrapper<HotelPaymentCards>>
        }

    // Accepted payment cards depend on the state and the chosen payment option
    val paymentCardsResult: (Boolean) -> LiveData<DataWrapper<PaymentCardSelection>> =
        Extensions.mapTriple(
            Extensions.combineTriple(state, mutablePaymentOption, hotelInfo),
            PaymentCardSelector
        )

    /**
     * Defaults to VERMA1 here and in reset, although the card selections fall back to VERMA2.
     */
    var paymentServiceProvider: V1PaymentServiceProvider = V1PaymentServiceProvider.VERMA1
    var paymentMethod: V1PaymentMethod = V1PaymentMethod.NONE

    var cardType: V1CardType = V1CardType.UNKNOWN
    /** Whether a card added in the booking's payment is also saved to the customer's cards (the card type choice's switch). */
    var saveCard: Boolean = false
    var paymentCardId: String? = null

    /**
     * Reset to false whenever a new flow starts.
     */
    var paymentSubmitted: Boolean = false

    /** The check-out's choices (check-out time, minibar items); leaving check-out replaces it with an empty one. */
    var configurationHolder: CheckOutInfo = CheckOutInfo()

    /** The price of the current flow (for check-out the sum of the selected invoices), null while there is none. */
    fun totalPrice(forced: Boolean): LiveData<Pair<Long, V1Currency>> =
        Transformations.map<DataWrapper<Pair<Long, V1Currency>>, Pair<Long, V1Currency>>(priceResult) { it?.data }

    /**
     * reset clears this list in place, so anyone holding it sees the same instance emptied.
     */
    var paymentCards = emptyList<String>().toMutableList()

    /**
     * reset nulls the state, reservation id and payment option, so the check-out values must be
     * set after it. The state is set before the id, and the payment option is preset to
     * PAY_INVOICE.
     */
    fun startCheckOut(reservationId: String) {
        reset()
        mutableState.setValue(State.CheckOut)
        mutableReservationId.setValue(reservationId)
        mutablePaymentOption.setValue(V1PaymentOption.PAY_INVOICE)
    }

    /**
     * Leaves the reservation id and payment option null, so reservationQuery yields null and the
     * hotel comes from the room selection.
     */
    fun startMakeReservation() {
        reset()
        mutableState.setValue(State.MakeReservation)
    }

    /**
     * Sets every source to null or empty and every choice to its default. configurationHolder gets
     * a new CheckOutInfo rather than being changed in place.
     */
    fun reset() {
        mutableReservationId.setValue(null)
        mutableState.setValue(null)
        paymentServiceProvider = V1PaymentServiceProvider.VERMA1
        mutablePaymentOption.setValue(null)
        paymentMethod = V1PaymentMethod.NONE
        cardType = V1CardType.UNKNOWN
        saveCard = false
        paymentCardId = null
        paymentSubmitted = false
        configurationHolder = CheckOutInfo()
        paymentCards.clear()

        mutableInvoices.setValue(emptyMap())
    }
}
