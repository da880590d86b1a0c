package app.repository

import fi.zalberen.sokoshotels.information.model.V1HotelDetails
import fi.zalberen.sokoshotels.interaction.model.V1GetReservationResp
import fi.zalberen.sokoshotels.interaction.model.V1GetReservationsResp
import fi.zalberen.sokoshotels.interaction.model.V1ListAvailablePackagesResp
import fi.zalberen.sokoshotels.interaction.model.V1ListReservationInvoicesResp
import android.util.Log
import kotlin.Pair as ValuePair

/** Maps repository responses to their payloads, selected by caseIndex */
class ResponseMapper(parameterCount: Int, val caseIndex: Int): (Any?) -> Any? {
    /** companion to make the object parameters named */
    companion object {
        /** hotel details response to hotel details */
        val hotelDetailsMapper=ResponseMapper(1,0)
        /** reservation response to reservation */
        val reservationMapper=ResponseMapper(1,1)
        /** first element of a pair as a string */
        val inputStringExtractor=ResponseMapper(1,2)
        /** GetReservationsResp to a list of reservations */
        val reservationsExtractor=ResponseMapper(1,3)
        /** List to itself */
        val listIdentity=ResponseMapper(1,4)
        /** reservation invoices map */
        val invoicesExtractor=ResponseMapper(1,5)
        /** transform a string into itself */
        val stringIdentity=ResponseMapper(1,6)
        /** transform a V1ListAvailablePackagesResp to a list of packages */
        val packagesExtractor=ResponseMapper(1,7)
        /** receive a pair and send a pair */
        val pairIdentity=ResponseMapper(1,8)
        /**
         * Index 9 has no case of its own, so it falls into else and returns the input unchanged,
         * null included.
         */
        val identity=ResponseMapper(1,9)
    }
    /** do a map on the first parameter */
    override operator fun invoke(p1: Any?): Any? {
        // The casts only check the type and never convert. Cases using a non-null cast (8, 6, 4,
        // 2) throw on null input, while the nullable ones let null through.
        return when (caseIndex) {
            8->p1 as ValuePair<*, *>
            // Missing packages become the shared empty list rather than null.
            7->(p1 as V1ListAvailablePackagesResp?)?.packages ?: emptyList<Any?>()
            6->p1 as String
            5->{
                val resp=p1 as V1ListReservationInvoicesResp?
                Log.i("ReservationRepository", "Received " + resp?.roomInvoices?.size + " invoices for reservation")
                // When invoices are missing, the shared empty map is returned.
                resp?.roomInvoices ?: emptyMap<Any?, Any?>()
            }
            4->p1 as List<*>
            3->{
                val resp=p1 as V1GetReservationsResp?
                Log.i("ReservationRepository", "Received " + resp?.reservations?.size + " reservation infos")
                // Unlike the packages case, missing reservations stay null.
                resp?.reservations
            }
            // Only the first element of the pair is kept and the second is ignored. A null first
            // element passes through as null.
            2->(p1 as ValuePair<*, *>).first as String?
            0->p1 as V1HotelDetails?
            1->{
                val resp=p1 as V1GetReservationResp?
                val reservationId = resp?.reservation?.info?.id
                Log.i("ReservationRepository", "Received details for reservation $reservationId")
                resp?.reservation
            }
            else->p1
        }
    }
}
