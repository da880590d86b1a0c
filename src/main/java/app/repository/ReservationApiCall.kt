package app.repository

import app.common.DeviceFetchResponse
import app.data.HotelReservationRepository
import app.function.ValueCallback2
import app.model.DateRange
import app.util.DateUtils
import fi.zalberen.sokoshotels.interaction.model.V1DateRange
import fi.zalberen.sokoshotels.interaction.model.V1GetReservationReq
import fi.zalberen.sokoshotels.interaction.model.V1GetReservationsReq
import fi.zalberen.sokoshotels.interaction.model.V1ListAvailablePackagesReq
import fi.zalberen.sokoshotels.interaction.model.V1ListReservationInvoicesReq

/**
 * kind picks the request: 0 one reservation, 1 several by id, 2 invoices of one reservation, any
 * other value available packages.
 */
class ReservationApiCall(private val store: HotelReservationRepository, private val kind: Int) : ValueCallback2 {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any = when (kind) {
        0 -> {
            // primary holds the last name and tertiary the reservation id.
            p1 as DeviceFetchResponse
            // store.repository must be a ReceiptAddressRepository; a null interactionApi throws
            // UninitializedPropertyAccessException.
            val repository = store.repository as ReceiptAddressRepository
            (repository.interactionApi ?: throw UninitializedPropertyAccessException("lateinit property interactionApi has not been initialized")).getReservation(V1GetReservationReq().language(repository.language).lastName(p1.primary as String).reservationId(p1.tertiary as String))
        }
        1 -> {
            // Unchecked cast: element types are not checked here, only when the list is read.
            p1 as List<String>
            val repository = store.repository as ReceiptAddressRepository
            (repository.interactionApi ?: throw UninitializedPropertyAccessException("lateinit property interactionApi has not been initialized")).getReservations(V1GetReservationsReq().language(repository.language).reservationIds(p1))
        }
        2 -> {
            p1 as String
            val repository = store.repository as ReceiptAddressRepository
            (repository.interactionApi ?: throw UninitializedPropertyAccessException("lateinit property interactionApi has not been initialized")).listReservationInvoices(V1ListReservationInvoicesReq().language(repository.language).reservationId(p1))
        }
        else -> {
            // tertiary holds the hotel id and primary a DateRange whose start and end must be
            // java.util.Date; both become ISO dates through formatIsoDateEet.
            p1 as DeviceFetchResponse
            val repository = store.repository as ReceiptAddressRepository
            (repository.interactionApi ?: throw UninitializedPropertyAccessException("lateinit property interactionApi has not been initialized")).listAvailablePackages(V1ListAvailablePackagesReq().language(repository.language).hotelId(p1.tertiary as String).dateRange(
                V1DateRange().startDate(DateUtils.formatIsoDateEet(((p1.primary as DateRange).getStart() as java.util.Date))).endDate(
                    DateUtils.formatIsoDateEet((p1.primary as DateRange).getEnd() as java.util.Date)
                )))
        }
    }
}
