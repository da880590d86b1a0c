/*
 * Opens the fragment's reservation timeline for the given hotel ID and reservation ID.
 */
package fi.zalberen.sokoshotelsmobile.fragment.hotelMain

class ReservationSelectedFirst(private val fragment: HotelMainFragment) : (String, String) -> Unit {
    override fun invoke(hotelId: String, reservationId: String) {
        fragment.openReservationTimeline(hotelId, reservationId)
    }
}
