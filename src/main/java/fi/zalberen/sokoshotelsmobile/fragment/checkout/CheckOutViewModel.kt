package fi.zalberen.sokoshotelsmobile.fragment.checkout

import androidx.lifecycle.ViewModel

/**
 * Both ids default to empty; CheckOutFragment copies them in onViewCreated.
 */
class CheckOutViewModel : ViewModel() {
    var reservationId: String = ""
    var hotelId: String = ""
}
