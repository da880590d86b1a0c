/*
 * Turns a promotions result into a HotelPromotions item, sending an empty list when the wrapper
 * carries an error.
 */
package fi.zalberen.sokoshotelsmobile.fragment.timeline

import androidx.lifecycle.MediatorLiveData
import app.repository.DataWrapper
import fi.zalberen.sokoshotels.information.model.V1Promotion
import fi.zalberen.sokoshotelsmobile.fragment.timeline.ReservationTimelineFragment.MergedData

/**
 * Pass received hotel promotions on, or an empty list on error.
 */
internal class HotelPromotionsObserver(
    private val liveData: MediatorLiveData<MergedData>,
) : (DataWrapper<List<V1Promotion>?>?) -> Unit {

    override fun invoke(value: DataWrapper<List<V1Promotion>?>?) {
        value?.let {
            value.data?.also { data: List<V1Promotion> ->
                liveData.setValue(MergedData.HotelPromotions(data))
            }
            // A wrapper with both data and an error sends two items, and the empty list arrives
            // last.
            value.error?.also { error ->
                liveData.setValue(MergedData.HotelPromotions(emptyList()))
            }
        }
    }
}
