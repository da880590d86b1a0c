/*
 * Builds one interaction API request chosen by kind, with the language taken from
 * store.receiptAddressRepository, and returns whatever the API method returns. Each branch casts
 * p1 to the input shape it needs, so a mismatched argument throws ClassCastException before any
 * request is built. A missing interactionApi throws UninitializedPropertyAccessException.
 */
package app.repository

import app.reservation.HotelReservationRepository
import app.connectivity.DateUtils2 as DateUtils
import fi.zalberen.sokoshotels.interaction.model.V1DateRange
import fi.zalberen.sokoshotels.interaction.model.V1GetReservationReq
import fi.zalberen.sokoshotels.interaction.model.V1GetReservationsReq
import fi.zalberen.sokoshotels.interaction.model.V1ListAvailablePackagesReq
import fi.zalberen.sokoshotels.interaction.model.V1ListReservationInvoicesReq

class ReservationApiCall(private val store: HotelReservationRepository, private val kind: Int) : (Any?) -> Any {
    /**
     * This is needed for the List<String> cast in kind 1, whose element type cannot be checked at
     * run time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any = when (kind) {
        0 -> {
            // second holds the last name and first the reservation id.
            p1 as Pair<*, *>
            // A null interactionApi on store.receiptAddressRepository throws
            // UninitializedPropertyAccessException.
            val repository = store.receiptAddressRepository
            (repository.interactionApi ?: throw UninitializedPropertyAccessException("lateinit property interactionApi has not been initialized")).getReservation(V1GetReservationReq().language(repository.language).lastName(p1.second as String).reservationId(p1.first as String))
        }
        // Kind 1 fetches several reservations at once from a list of reservation ids.
        1 -> {
            p1 as List<String>
            val repository = store.receiptAddressRepository
            (repository.interactionApi ?: throw UninitializedPropertyAccessException("lateinit property interactionApi has not been initialized")).getReservations(V1GetReservationsReq().language(repository.language).reservationIds(p1))
        }
        // Kind 2 lists the invoices of the single reservation whose id is p1.
        2 -> {
            p1 as String
            val repository = store.receiptAddressRepository
            (repository.interactionApi ?: throw UninitializedPropertyAccessException("lateinit property interactionApi has not been initialized")).listReservationInvoices(V1ListReservationInvoicesReq().language(repository.language).reservationId(p1))
        }
        else -> {
            // first holds the hotel id and second a date range whose start and end must be
            // java.util.Date; both become ISO dates through formatIsoDateEet.
            p1 as Pair<*, *>
            // Any kind other than 0, 1 or 2 lands here, so an unexpected kind is treated as a
            // package listing.
            val repository = store.receiptAddressRepository
            (repository.interactionApi ?: throw UninitializedPropertyAccessException("lateinit property interactionApi has not been initialized")).listAvailablePackages(V1ListAvailablePackagesReq().language(repository.language).hotelId(p1.first as String).dateRange(
                V1DateRange().startDate(DateUtils.formatIsoDateEet(((p1.second as ClosedRange<*>).start as java.util.Date))).endDate(
                    DateUtils.formatIsoDateEet((p1.second as ClosedRange<*>).endInclusive as java.util.Date)
                )))
        }
    }
}
