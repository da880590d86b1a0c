package fi.zalberen.sokoshotelsmobile.fragment.reservationInfo

import androidx.lifecycle.ViewModel

/**
 * Both fields start null and are read by CancelReservationFragment at activity scope.
 */
class ReservationInfoViewModel : ViewModel() {
    /** The hotel of the reservation (written by the timeline's reservation banner) */
    var hotelId: String? = null

    /** The entered reservation id or null */
    var reservationId: String? = null

    /** The reservation code of found reservation */
    var reservationCode: String? = null
}
