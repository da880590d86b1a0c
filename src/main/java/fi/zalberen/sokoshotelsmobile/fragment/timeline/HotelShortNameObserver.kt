/*
 * Forwards each non-null wrapper's short name into the merged data, where it becomes the
 * navigation bar title.
 */
package fi.zalberen.sokoshotelsmobile.fragment.timeline

import androidx.lifecycle.MediatorLiveData
import app.repository.DataWrapper
import fi.zalberen.sokoshotelsmobile.fragment.timeline.ReservationTimelineFragment.MergedData

/**
 * Pass the received hotel short name on to the merged data.
 */
internal class HotelShortNameObserver(
    private val liveData: MediatorLiveData<MergedData>,
) : (DataWrapper<String?>?) -> Unit {

    override fun invoke(value: DataWrapper<String?>?) {
        value?.let {
            // A null name is forwarded too and is set as the title unchanged.
            val data = value.data
            val shortName =  MergedData.HotelShortName(data)
            liveData.setValue(shortName)

        }
    }
}
