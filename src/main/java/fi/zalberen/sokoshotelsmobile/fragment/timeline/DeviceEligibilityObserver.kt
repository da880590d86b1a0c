package fi.zalberen.sokoshotelsmobile.fragment.timeline

import androidx.lifecycle.MediatorLiveData
import app.repository.DataWrapper
import fi.zalberen.sokoshotelsmobile.fragment.timeline.ReservationTimelineFragment.MergedData

/**
 * Observe changes to device eligibility.
 */
internal class DeviceEligibilityObserver(
    private val liveData: MediatorLiveData<MergedData>,
) : (DataWrapper<Boolean?>?) -> Unit {

    /**
     * Only non-null eligibility is forwarded. A null wrapper or null data sends nothing, so deviceEligible
     * keeps its last value.
     */
    override fun invoke(value: DataWrapper<Boolean?>?) {
        value?.let {
            value.data?.also { eligibility: Boolean ->
                liveData.setValue(MergedData.DeviceEligibility(eligibility))
            }
        }
    }
}
