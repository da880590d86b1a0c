package app.repository

import fi.zalberen.sokoshotels.interaction.model.V1AvailableRoom

/**
 * Availability of one hotel: its contact data, images and available rooms. The availability
 * pipeline fills availabilityData and error per hotel slot.
 */
data class AvailabilityData(
    val hotelId: String,
    val hotelDetails: HotelContactData,
    val isMobileCheckInCheckOutEnabled: Boolean,
    val images: List<String>,
    val availableRooms: List<V1AvailableRoom>
) {
    /** Room availabilities of the hotel; marked unavailable when a later load fails. */
    var availabilityData: List<HotelAvailabilityData>? = null

    /** Error of the last load of this hotel, null after a successful one. */
    var error: Throwable? = null
}
