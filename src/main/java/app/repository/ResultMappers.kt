package app.repository

import fi.zalberen.sokoshotels.information.model.V1HotelDetails
import fi.zalberen.sokoshotels.interaction.model.V1AvailableHotel
import fi.zalberen.sokoshotels.interaction.model.V1AvailableRoom

/**
 * Data mappers (data, key) -> result of the ReservationManager sources. The repositories already
 * post mapped data (lists, details), which these hand on unchanged.
 */
object ResultMappers {
    private val unchanged: (Any?, Any?) -> Any? = { data, _ -> data }

    /** Packages of a hotel for the selected dates, List<V1Package>. */
    val packages = unchanged

    /** Details of a hotel, V1HotelDetails. */
    val hotelDetails = unchanged

    /** Minibar items of a hotel. */
    val minibarItems = unchanged

    /** Facilities of a hotel. */
    val facilities = unchanged

    /**
     * Pair(V1HotelDetails, Pair(V1AvailableHotel, its room availabilities)) of a hotel id -> its
     * AvailabilityData: the available rooms of every room configuration with the hotel's contact
     * data and images, and the rooms' lowest prices (roomAvailabilities) in availabilityData.
     */
    fun availability(owner: ReservationManager): (Any?, Any?) -> Any? = { data, hotelId ->
        val pair = data as Pair<*, *>
        val (hotel, roomAvailabilities) = pair.second as Pair<*, *>
        val rooms: List<V1AvailableRoom>? =
            (hotel as V1AvailableHotel?)?.availableRoomConfigurations?.flatMap { it.availableRooms.orEmpty() }
        AvailabilityDataMapper(owner).invoke(Pair(pair.first as V1HotelDetails?, rooms), hotelId as String)
            ?.apply { availabilityData = roomAvailabilities as List<HotelAvailabilityData>? }
    }
}
