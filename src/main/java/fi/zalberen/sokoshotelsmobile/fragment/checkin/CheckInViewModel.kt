package fi.zalberen.sokoshotelsmobile.fragment.checkin

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.connectivity.DedupLiveData
import kotlin.reflect.full.isSubclassOf

/**
 * Fetched at activity scope, so the check-in screens share one instance.
 */
class CheckInViewModel : ViewModel() {
    var hotelId: String? = null
    var reservationId: String? = null
    var useReceiptAddress: Boolean = false
    /** The check-in request sent and not yet answered; MakeCheckInFragment clears it on the answer. */
    var checkInCall: LiveData<Throwable?>? = null
    val arrivalTime: DedupLiveData<String> = DedupLiveData(String::class.isSubclassOf(Enum::class))
}
