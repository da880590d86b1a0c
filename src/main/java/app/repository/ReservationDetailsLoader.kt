package app.repository

import android.util.Log

/**
 * Mapper of ReservationManager.reservationDetails: hands on the Pair of the hotel's details and its
 * room availabilities (List<HotelAvailabilityData>) once both are loaded.
 */
class ReservationDetailsLoader(private val owner: ReservationManager) : (Any?, Any?) -> Any? {
    override fun invoke(data: Any?, hotelId: Any?): Any? {
        Log.i(owner.logTag, "Reservation details ready for hotel $hotelId")
        return data
    }
}
