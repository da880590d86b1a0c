/*
 * Forwards hotel details into the merged data as a HotelDetails item whenever a non-null wrapper
 * arrives.
 */
package fi.zalberen.sokoshotelsmobile.fragment.timeline

import androidx.lifecycle.MediatorLiveData
import app.repository.DataWrapper
import fi.zalberen.sokoshotels.information.model.V1HotelDetails
import fi.zalberen.sokoshotelsmobile.fragment.timeline.ReservationTimelineFragment.MergedData

/**
 * Pass received hotel details on to the merged data.
 */
internal class HotelDetailsObserver(
    private val liveData: MediatorLiveData<MergedData>,
) : (DataWrapper<V1HotelDetails?>?) -> Unit {

    override fun invoke(value: DataWrapper<V1HotelDetails?>?) {
        value?.let {
            // Null data is still forwarded. MergedDataObserver then skips the details branch for
            // it.
            val data = value.data
            val details =  MergedData.HotelDetails(data)
            liveData.setValue(details)

        }
    }
}
