/*
 * Combines a hotel-details reply and a list of available rooms into AvailabilityData for the hotel
 * id passed as the second argument. It returns null when the pair or either part is null, and
 * otherwise logs the result under the owner's log tag.
 */
package app.repository

import android.util.Log

import fi.zalberen.sokoshotels.information.model.V1HotelDetails
import fi.zalberen.sokoshotels.interaction.model.V1AvailableRoom

class AvailabilityDataMapper(
    val owner: ReservationManager
) : Function2<Pair<V1HotelDetails?, List<V1AvailableRoom>?>?, String, AvailabilityData?>
{
    override fun invoke(
        p1: Pair<V1HotelDetails?, List<V1AvailableRoom>?>?,
        p2: String
    ): AvailabilityData? {
        if (p1 == null) {
            return null
        }
        val availableRooms = p1.second ?: return null
        val hotelDetails = p1.first ?: return null
        val hotel = hotelDetails.hotel
        // Missing address parts become empty strings, so street S with no post code and city C
        // gives "S,  C".
        val address = "${hotel?.address?.street ?: ""}, ${hotel?.address?.postCode ?: ""} ${hotel?.address?.city ?: ""}"
        val data = AvailabilityData(
            hotelId = p2,
            hotelDetails = HotelContactData(
                id = hotel?.id ?: "",
                name = hotel?.name ?: "",
                address = address,
                hotelIsInRussia = hotel?.address?.country == "RU"
            ),
            isMobileCheckInCheckOutEnabled = hotelDetails.isMobilekeyEnabled ?: false,
            images = buildList {
                // The main image URL, if present, comes first, then the gallery URLs in their list
                // order, skipping null ones.
                hotelDetails.imageURL?.let {
                    add(it)
                }
                hotelDetails.galleryImages?.forEach {
                    it.url?.let { add(it) }
                }
            },
            availableRooms = availableRooms
        )
        Log.i(owner.logTag, " AvailabilityData ready: $data")
        return data
    }
}
