package fi.zalberen.sokoshotelsmobile.fragment.passengerCard

import androidx.lifecycle.ViewModel

/**
 * The three strings start empty and keep their values for as long as the ViewModel lives.
 */
class PassengerCardViewModel : ViewModel() {
    var text1: String = ""
    var text2: String = ""
    var text3: String = ""
}
