package fi.zalberen.sokoshotelsmobile.fragment.checkout

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

/**
 * Both ids default to empty; CheckOutFragment copies them in onViewCreated.
 */
class CheckOutViewModel : ViewModel() {
    var reservationId: String = ""
    var hotelId: String = ""
    /** The check-out request sent and not yet answered; MakeCheckOutFragment clears it on the answer. */
    var checkOutCall: LiveData<Throwable?>? = null
}
