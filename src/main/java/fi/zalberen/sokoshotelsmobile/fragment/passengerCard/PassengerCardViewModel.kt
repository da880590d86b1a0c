package fi.zalberen.sokoshotelsmobile.fragment.passengerCard

import androidx.lifecycle.ViewModel

/**
 * The reservation the passenger card is filled for (written by the check-in options screen). The
 * three strings start empty and keep their values for as long as the ViewModel lives.
 */
class PassengerCardViewModel : ViewModel() {
    var reservationId: String = ""
    var familyName: String = ""
    var hotelId: String = ""
}
