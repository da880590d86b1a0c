/*
 * Pushes a fetched reservation into the shared mediator as MergedData.Reservation; a null wrapper
 * is ignored.
 */
package fi.zalberen.sokoshotelsmobile.fragment.passengerCard

import androidx.lifecycle.MediatorLiveData
import app.repository.DataWrapper
import fi.zalberen.sokoshotels.interaction.model.V1Reservation
import fi.zalberen.sokoshotelsmobile.fragment.passengerCard.PassengerCardMainPassengerFragment.MergedData

class FetchReservationCallback(
    private val liveData: MediatorLiveData<MergedData>
) : (Any?) -> Unit {
    override fun invoke(p1: Any?): Unit {
        (p1 as DataWrapper<*>?)?.apply {
            // A null payload still posts, which leaves the reservation slot empty for the
            // observer.
            liveData.value = MergedData.Reservation(data as V1Reservation?)
        }
    }
}
