package fi.zalberen.sokoshotelsmobile.fragment.passengerCard

import androidx.lifecycle.A_2
import app.repository.DataWrapper
import fi.zalberen.sokoshotels.loyalty.model.V1CustomerInfoResp
import fi.zalberen.sokoshotelsmobile.fragment.passengerCard.PassengerCardMainPassengerFragment.MergedData
import v5.ValueCallback2

class FetchCustomerInfoCallback(
    private val liveData: A_2
) : ValueCallback2<Any?, Unit> {
    override fun invoke(p1: Any?): Unit {
        (p1 as DataWrapper?)?.apply {
            // A null wrapper is ignored. Otherwise data must be a V1CustomerInfoResp, or the cast
            // throws.
            liveData.l(MergedData.CustomerInfo(data as V1CustomerInfoResp))
        }
    }
}
