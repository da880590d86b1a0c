/*
 * Keeps state that outlives configuration changes, as any ViewModel does: a query, first-load and
 * refresh flags, the last availability data and a list.
 */
package fi.zalberen.sokoshotelsmobile.fragment.hotelAvailability

import kotlin.reflect.full.isSubclassOf
import androidx.lifecycle.ViewModel
import app.repository.HotelAvailabilityData
import app.connectivity.DedupLiveData

class HotelAvailabilitySingleViewModel: ViewModel() {
    var query: String? = null
    var isFirstLoad: Boolean = false
    var isRefreshing: Boolean = false
    var uiState: HotelAvailabilityData? = null
    /**
     * The constructor argument is always false, as List does not extend Enum.
     */
    val listEnumType = DedupLiveData<List<Any>>(List::class.isSubclassOf(Enum::class))
}
