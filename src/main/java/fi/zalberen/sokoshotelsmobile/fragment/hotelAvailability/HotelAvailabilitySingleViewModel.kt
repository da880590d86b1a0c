package fi.zalberen.sokoshotelsmobile.fragment.hotelAvailability

import views.ViewFinder
import androidx.lifecycle.ViewModel
import app.repository.HotelAvailabilityData
import app.connectivity.DedupLiveData

/**
 * These are plain vars kept across configuration changes, and assigning them does not notify any
 * observer.
 */
class HotelAvailabilitySingleViewModel: ViewModel() {
    var query: String? = null
    var isFirstLoad: Boolean = false
    var isRefreshing: Boolean = false
    var uiState: HotelAvailabilityData? = null
    val listEnumType = DedupLiveData(ViewFinder.typeOf(List::class, Enum::class))
}
