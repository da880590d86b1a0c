package fi.zalberen.sokoshotelsmobile.fragment.checkin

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
    val arrivalTime: DedupLiveData<String> = DedupLiveData(String::class.isSubclassOf(Enum::class))
}
