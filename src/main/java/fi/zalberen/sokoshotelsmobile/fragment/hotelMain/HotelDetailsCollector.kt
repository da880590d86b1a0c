/*
 * Gathers hotel details keyed by hotel ID and publishes the shared map to LiveData once it holds
 * as many entries as the expected ID list.
 */
package fi.zalberen.sokoshotelsmobile.fragment.hotelMain

import androidx.lifecycle.MutableLiveData
import fi.zalberen.sokoshotels.information.model.V1HotelDetails

class HotelDetailsCollector(
    private val detailsById: MutableMap<String, V1HotelDetails>,
    private val hotelIds: List<String>,
    private val liveData: MutableLiveData<Map<String, V1HotelDetails>>
) : (V1HotelDetails?) -> Unit {
    override fun invoke(details: V1HotelDetails?) {
        val hotelId = details?.hotel?.id
        // Null details or a missing ID are ignored. A repeated ID replaces its entry without
        // raising the count.
        if (details != null && hotelId != null) {
            detailsById[hotelId] = details
            if (detailsById.size == hotelIds.size) {
                liveData.value = detailsById
            }
        }
    }
}
