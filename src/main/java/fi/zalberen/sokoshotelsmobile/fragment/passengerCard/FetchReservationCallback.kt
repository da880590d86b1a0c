package fi.zalberen.sokoshotelsmobile.fragment.passengerCard

import androidx.lifecycle.A_2
import app.repository.DataWrapper
import fi.zalberen.sokoshotels.interaction.model.V1Reservation
import fi.zalberen.sokoshotelsmobile.fragment.passengerCard.PassengerCardMainPassengerFragment.MergedData
import v5.ValueCallback2

class FetchReservationCallback(
    private val liveData: A_2
) : ValueCallback2<Any?, Unit> {
    override fun invoke(p1: Any?): Unit {
        (p1 as DataWrapper?)?.apply {
            // A null wrapper is ignored. Otherwise data must be a V1Reservation, or the cast
            // throws.
            liveData.l(MergedData.Reservation(data as V1Reservation))
        }
    }
}
