/*
 * Forwards loaded customer info into a shared MediatorLiveData as a CustomerInfo merged value, so
 * that observers of the mediator can combine it with other inputs.
 */
package fi.zalberen.sokoshotelsmobile.fragment.checkin

import androidx.lifecycle.MediatorLiveData
import app.repository.DataWrapper
import fi.zalberen.sokoshotels.loyalty.model.V1CustomerInfoResp
import kotlin.jvm.internal.Lambda

internal class CustomerInfoHandler(
    @JvmField val mediator: MediatorLiveData<CheckInOptionsFragment.MergedData>
) : Lambda<Unit>(1), (DataWrapper<V1CustomerInfoResp>) -> Unit {

    override fun invoke(customerInfo: DataWrapper<V1CustomerInfoResp>) {
        val info = customerInfo.data
        // A wrapper whose data is null publishes nothing, which leaves the mediator's last value
        // in place.
        if (info != null) {
            mediator.setValue(CheckInOptionsFragment.MergedData.CustomerInfo(info))
        }
    }
}
