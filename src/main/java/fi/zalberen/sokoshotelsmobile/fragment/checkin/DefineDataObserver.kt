/*
 * Collects the two MergedData inputs, reservation id and customer info, which may arrive in either
 * order. Once both are present it starts a single reservation load and adds that LiveData as a
 * source on the owning mediator. DefineDataReservationHandler then receives the result, together
 * with this observer.
 */
package fi.zalberen.sokoshotelsmobile.fragment.checkin

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.timeline.listeners.LiveDataCallback

// Starts loading the reservation once both the reservation id and the customer's family name are known
class DefineDataObserver(
    @JvmField val owner: MediatorLiveData<*>,
    @JvmField val fragment: CheckInOptionsFragment
) : Observer<CheckInOptionsFragment.MergedData> {
    @JvmField
    var reservationId: CheckInOptionsFragment.MergedData.ReservationId? = null

    @JvmField
    var customerInfo: CheckInOptionsFragment.MergedData.CustomerInfo? = null

    /**
     * Ensures that the reservation source is added only once; later values, even with a different
     * id or family name, do not start another load.
     */
    @JvmField
    var started: Boolean = false

    override fun onChanged(value: CheckInOptionsFragment.MergedData) {
        if (value is CheckInOptionsFragment.MergedData.CustomerInfo) {
            customerInfo = value
        } else if (value is CheckInOptionsFragment.MergedData.ReservationId) {
            reservationId = value
        }
        // Both returns stop the method until a reservation id and a non-null family name have been
        // seen, because the lookup needs both.
        val id = reservationId?.reservationId ?: return
        val familyName = customerInfo?.customerInfo?.familyName ?: return
        if (!started) {
            val reservationData = fragment.stateController.reservationRepository.getReservation(id, familyName, true) as LiveData<Any?>
            owner.addSource(reservationData, LiveDataCallback(28, DefineDataReservationHandler(fragment, owner, this) as (Any?) -> Any?))
            started = true
        }
    }
}
