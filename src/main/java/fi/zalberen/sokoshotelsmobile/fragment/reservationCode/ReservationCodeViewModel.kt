package fi.zalberen.sokoshotelsmobile.fragment.reservationCode

import androidx.lifecycle.ViewModel

/**
 * Holds values across configuration changes; every field stays null until something assigns it.
 */
class ReservationCodeViewModel : ViewModel() {
    /** The entered reservation id or null */
    var reservationId: String? = null

    var reservationCode: String? = null

    var guestName: String? = null
}
