/*
 * Forwards a fetched guarantee status, uncast, as MergedData.GuaranteeStatus into the shared
 * mediator, ignoring a null wrapper.
 */
package fi.zalberen.sokoshotelsmobile.fragment.passengerCard

import androidx.lifecycle.MediatorLiveData
import app.repository.DataWrapper
import fi.zalberen.sokoshotelsmobile.fragment.passengerCard.PassengerCardMainPassengerFragment.MergedData

class FetchGuaranteeStatusCallback(
    private val liveData: MediatorLiveData<MergedData>
) : (Any?) -> Unit {
    override fun invoke(p1: Any?): Unit {
        (p1 as DataWrapper<*>?)?.apply {
            // Any argument that is not a DataWrapper has already thrown at the cast.
            liveData.value = MergedData.GuaranteeStatus(data)
        }
    }
}
