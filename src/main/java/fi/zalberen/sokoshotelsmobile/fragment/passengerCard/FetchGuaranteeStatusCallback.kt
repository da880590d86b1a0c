package fi.zalberen.sokoshotelsmobile.fragment.passengerCard

import androidx.lifecycle.A_2
import app.repository.DataWrapper
import fi.zalberen.sokoshotelsmobile.fragment.passengerCard.PassengerCardMainPassengerFragment.MergedData
import v5.ValueCallback2

class FetchGuaranteeStatusCallback(
    private val liveData: A_2
) : ValueCallback2<Any?, Unit> {
    override fun invoke(p1: Any?): Unit {
        (p1 as DataWrapper?)?.apply {
            // A null wrapper is ignored. data is passed on without a cast or type check.
            liveData.l(MergedData.GuaranteeStatus(data))
        }
    }
}
