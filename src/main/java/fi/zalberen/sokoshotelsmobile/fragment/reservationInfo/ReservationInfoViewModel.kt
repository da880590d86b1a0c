package fi.zalberen.sokoshotelsmobile.fragment.reservationInfo

import androidx.lifecycle.ViewModel

/**
 * Both fields start null and are read by CancelReservationFragment at activity scope.
 */
class ReservationInfoViewModel : ViewModel() {
    /** The entered reservation id or null */
    var reservationId: String? = null

    /** The reservation code of found reservation */
    var reservationCode: String? = null
}
