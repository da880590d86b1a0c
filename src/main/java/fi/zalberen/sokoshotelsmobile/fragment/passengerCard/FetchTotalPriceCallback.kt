package fi.zalberen.sokoshotelsmobile.fragment.passengerCard

import androidx.lifecycle.A_2
import app.repository.DataWrapper
import fi.zalberen.sokoshotelsmobile.fragment.passengerCard.PassengerCardMainPassengerFragment.MergedData
import k5.ValuePair
import v5.ValueCallback2

class FetchTotalPriceCallback(
    private val liveData: A_2
) : ValueCallback2<Any?, Unit> {
    override fun invoke(p1: Any?): Unit {
        (p1 as DataWrapper?)?.apply {
            // A null wrapper is ignored. Otherwise data must be a ValuePair, or the cast throws.
            liveData.l(MergedData.TotalPrice(data as ValuePair))
        }
    }
}
