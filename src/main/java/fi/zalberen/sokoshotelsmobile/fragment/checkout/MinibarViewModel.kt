/*
 * Holds a reservation ID and a hotel ID as mutable strings that start empty.
 */
package fi.zalberen.sokoshotelsmobile.fragment.checkout

import androidx.lifecycle.ViewModel

class MinibarViewModel : ViewModel() {
    var reservationId = ""
    var hotelId = ""
}
