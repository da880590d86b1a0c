package app.repository

import fi.zalberen.sokoshotels.information.model.V1Hotel
import fi.zalberen.sokoshotels.information.model.V1PhoneNumber
import fi.zalberen.sokoshotels.interaction.model.V1RatePlan
import java.util.Date

/**
 * Identity is the hotelId and reservationId pair only. Every other field can change freely without
 * changing equals or hashCode, so an instance stays findable in hash-based collections while it is
 * being filled in.
 */
class ReservationData(
    val hotelId: String,
    val reservationId: String,
) {
    /**
     * Entries are nullable slots addressed by index. AvailabilityUpdateHandler replaces or
     * annotates a slot in place, so its index must already exist.
     */
    val availabilities: ArrayList<AvailabilityData?> = arrayListOf()

    var pricing: A5.a_2? = null
    var ratePlanFilter: k5.f_2? = null
    var checkInDate: Date? = null
    var checkOutDate: String? = null
    var arrivalTime: String? = null
    var packages: List<*>? = null
    var rooms: List<*>? = null
    var ratePlan: V1RatePlan? = null
    var adultCount: Int? = null
    var childCount: Int? = null
    var roomCount: Int? = null
    var language: String? = null
    var bookingStatus: String? = null
    var categoryFilter: k5.f_2? = null
    var dateFilter: k5.f_2? = null
    var paymentFilter: k5.f_2? = null
    var guestFilter: k5.f_2? = null
    var isGuaranteed: Boolean? = null
    var isPaid: Boolean? = null
    var isCancelled: Boolean? = null

    var guestName: String? = null
    var phoneNumber: V1PhoneNumber? = null
    var hotel: V1Hotel? = null
    var signatureType: String? = null
    var roomNumber: String? = null
    /**
     * This is the only flag that defaults to false instead of null.
     */
    var isCheckedIn = false
    var isActive: Boolean? = null
    var roomFilter: k5.f_2? = null
    var specialRequests: String? = null
    var confirmationNumber: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReservationData) return false

        if (hotelId != other.hotelId) return false
        if (reservationId != other.reservationId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = hotelId.hashCode()
        result = 31 * result + reservationId.hashCode()
        return result
    }

    override fun toString(): String {
        return "ReservationData(hotelId=$hotelId, reservationId=$reservationId)"
    }
}
