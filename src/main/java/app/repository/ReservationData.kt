/*
 * Mutable state of one reservation, keyed by hotel id and reservation id. Every other field starts
 * null, false, zero or empty and is filled in later. Equality and hash use only the two ids, so an
 * updated instance still matches the one it replaced, and changing other fields never moves it
 * inside a hash set or map.
 */
package app.repository

import fi.zalberen.sokoshotels.information.model.V1Hotel
import fi.zalberen.sokoshotels.information.model.V1PhoneNumber
import fi.zalberen.sokoshotels.interaction.model.V1GuaranteeStatus
import fi.zalberen.sokoshotels.interaction.model.V1RatePlan
import fi.zalberen.sokoshotels.interaction.model.V1ReservedRoom
import fi.zalberen.sokoshotels.interaction.model.V1RoomStatus
import java.util.Date

class ReservationData(
    val hotelId: String,
    val reservationId: String,
) {
    /**
     * Entries may be null. AvailabilityUpdateHandler takes a list of this type and fills one slot
     * per index.
     */
    val availabilities: ArrayList<AvailabilityData?> = arrayListOf()

    var stayDates: ClosedRange<Date>? = null
    var ratePlanFilter: Pair<*, *>? = null
    var checkInDate: Date? = null
    var checkOutDate: String? = null
    var arrivalTime: String? = null
    var packages: List<*>? = null
    var rooms: MutableList<V1ReservedRoom>? = null
    var ratePlan: V1RatePlan? = null
    var adultCount: Int? = null
    var childCount: Int? = null
    var roomCount: Int? = null
    var language: String? = null
    var bookingStatus: String? = null
    var roomAndGuaranteeStatus: Pair<V1RoomStatus, V1GuaranteeStatus>? = null
    var dateFilter: Pair<*, *>? = null
    var paymentFilter: Pair<*, *>? = null
    var guestFilter: Pair<*, *>? = null
    var isGuaranteed: Boolean? = null
    var isPaid: Boolean? = null
    var isCancelled: Boolean? = null

    var guestName: String? = null
    var phoneNumber: V1PhoneNumber? = null
    var hotel: V1Hotel? = null
    var signatureType: String? = null
    var roomNumber: String? = null
    /**
     * isCheckedIn is non-null and false until set, while isGuaranteed, isPaid, isCancelled and
     * isActive stay null until assigned.
     */
    var isCheckedIn = false
    var isActive: Boolean? = null
    var roomFilter: Pair<*, *>? = null
    var specialRequests: String? = null
    var confirmationNumber: String? = null

    // Written by ReservationManager.applyReservationDetails
    var roomNumberCount: Int = 0
    var hasRoomNumbers: Boolean? = null
    /**
     * Starts empty. roomNumberCount and hasRoomNumbers are separate fields and are not derived
     * from it here.
     */
    var roomNumbers: List<String> = emptyList()
    var guestLastName: String? = null
    var roomTitle: String? = null
    var roomType: String? = null
    var summary: String? = null
    var nights: Int = 0
    var dateText: String = ""
    /**
     * A val list, so callers add to and clear this one instance rather than replacing it.
     */
    val timeline: MutableList<TimelineItemData> = mutableListOf()
    var imageUrl: String? = null
    var mobileKeyEnabled: Boolean = false
    var checkInEnabled: Boolean = false
    var checkOutEnabled: Boolean = false
    /**
     * In these time pairs the Date may be null, while the String part is always present.
     */
    var checkInTime: Pair<Date?, String>? = null
    var guaranteeTime: Pair<Date?, String>? = null
    var checkOutStart: Pair<Date?, String>? = null
    var defaultCheckOutTime: Pair<Date?, String>? = null
    var checkOutTime: Pair<Date?, String>? = null
    var timeZone: String? = null
    var phone: V1PhoneNumber? = null
    var hotelImageUrl: String? = null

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
