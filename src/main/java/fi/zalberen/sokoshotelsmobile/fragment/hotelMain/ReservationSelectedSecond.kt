/*
 * Passes a hotel ID and a reservation ID to the fragment so it opens that reservation's timeline.
 */
package fi.zalberen.sokoshotelsmobile.fragment.hotelMain

class ReservationSelectedSecond(private val fragment: HotelMainFragment) : (String, String) -> Unit {
    override fun invoke(hotelId: String, reservationId: String) {
        fragment.openReservationTimeline(hotelId, reservationId)
    }
}
