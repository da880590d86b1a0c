/*
 * Holds one reserved room's display values as mutable fields set after construction: only
 * reservationId is given when built, and each other field starts blank, false, null or EUR until
 * it is assigned.
 */
package app.repository

import fi.zalberen.sokoshotels.interaction.model.V1Currency
import fi.zalberen.sokoshotels.interaction.model.V1RateCategory
import fi.zalberen.sokoshotels.interaction.model.V1RoomConfiguration

/**
 * Display data of one reserved room of a reservation, filled by ReservationManager.buildRoomBookings.
 */
class RoomBooking(val reservationId: String) {
    var type: String = ""
    /**
     * Null, not zero, until set, so an unknown price stays apart from a free one.
     */
    var totalPrice: Long? = null
    var currency: V1Currency = V1Currency.EUR
    var editable: Boolean = false
    var isGDSOTA: Boolean = false
    var cancellable: Boolean = false
    var suppressRate: Boolean = false
    var virtualPayment: Boolean? = null
    var statusText: String = ""
    var title: String = ""
    var description: String = ""
    var configuration: V1RoomConfiguration? = null
    var dateText: String = ""
    var packagesText: String = ""
    var guestText: String = ""
    var ratePlanTitle: String = ""
    var ratePlanItems: String = ""
    var conditionsText: String = ""
    var promotionCode: String? = null
    var corporateCode: String? = null
    var rateCategory: V1RateCategory? = null
    var imageURLs: List<String>? = null
    var imageUrl: String? = null

    /**
     * Only id, type and title go into the text; prices and guest details stay out.
     */
    override fun toString(): String {
        return "RoomBooking(reservationId=$reservationId, type=$type, title=$title)"
    }
}
