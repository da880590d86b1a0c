/*
 * Flat per-room summary of a reservation for display, built by forRooms from a V1Reservation.
 * Equality and hash use only reservationId, so every item forRooms makes from one reservation
 * equals the others, and distinct() or a HashSet keeps only one of them. Fields forRooms never
 * sets, such as hotelName, guests and the guest names, stay null.
 */
package app.repository

import fi.zalberen.sokoshotels.interaction.model.V1Currency
import fi.zalberen.sokoshotels.interaction.model.V1GuaranteeStatus
import fi.zalberen.sokoshotels.interaction.model.V1Reservation
import fi.zalberen.sokoshotels.interaction.model.V1RateCategory
import fi.zalberen.sokoshotels.interaction.model.V1RoomConfiguration

class ReservationInfoData {
    var reservationId: String? = null
    var hotelName: String? = null
    var totalPrice: Long? = null
    var currency: V1Currency? = null
    var ratePlanCode: String? = null
    var ratePlanName: String? = null
    var roomTypeCode: String? = null
    var guests: List<String?>? = null
    var guestFirstName: String? = null
    var guestLastName: String? = null
    var email: String? = null
    var phone: String? = null
    var country: String? = null
    var language: String? = null
    var isPrepaid: Boolean? = null
    var isGuaranteed: Boolean? = null
    var isCancellable: Boolean? = null
    var cancellationPolicy: String? = null
    var paymentMethod: String? = null
    var rateCategory: V1RateCategory? = null
    var roomConfiguration: V1RoomConfiguration? = null
    var packageCode: String? = null
    var isBreakfastIncluded: Boolean? = null
    var isMember: Boolean? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReservationInfoData) return false

        if (reservationId != other.reservationId) return false

        return true
    }

    override fun hashCode(): Int {
        // reservationId must be set before hashing: a null id throws here, while equals accepts
        // it.
        return reservationId!!.hashCode()
    }

    override fun toString(): String {
        return "ReservationInfoData(reservationId=$reservationId)"
    }

    companion object {
        /**
         * One item per reserved room of [reservation] (ReservationInfoFragment's rows); none without a reservation.
         * isCancellable marks a reservation the guest can no longer change (not editable at the server): the
         * fragment offers cancel and edit only for items without it.
         */
        fun forRooms(reservation: V1Reservation?): List<ReservationInfoData> =
            reservation?.reservedRooms.orEmpty().map { room ->
                ReservationInfoData().apply {
                    // If the reservation info is missing, every item's id is null.
                    reservationId = reservation?.info?.id
                    // Total price and currency belong to the whole reservation and are copied onto
                    // each room item.
                    totalPrice = reservation?.totalPrice
                    currency = reservation?.currency
                    ratePlanCode = room.ratePlan?.type
                    ratePlanName = room.title
                    roomTypeCode = room.description
                    email = room.guest?.email
                    phone = room.guest?.phoneNumber
                    // Prepaid covers PAID, SPOINT and VIRTUALPAYMENT, and guaranteed covers only
                    // GUARANTEED, so at most one is true. A null status leaves both false.
                    isPrepaid = room.guaranteeStatus == V1GuaranteeStatus.PAID ||
                        room.guaranteeStatus == V1GuaranteeStatus.SPOINT || room.guaranteeStatus == V1GuaranteeStatus.VIRTUALPAYMENT
                    isGuaranteed = room.guaranteeStatus == V1GuaranteeStatus.GUARANTEED
                    // True only when isEditable is exactly false; a null isEditable gives false.
                    isCancellable = reservation?.isEditable == false
                    cancellationPolicy = room.ratePlan?.cancellationTime
                    rateCategory = room.ratePlan?.rateCategory
                    roomConfiguration = room.configuration
                }
            }
    }
}
