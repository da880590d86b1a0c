/*
 * Publishes a non-null reservation id on the mediator as a ReservationId merged value; a null id
 * is dropped, and the previous value stays.
 */
package fi.zalberen.sokoshotelsmobile.fragment.checkin

import androidx.lifecycle.MediatorLiveData
import kotlin.jvm.internal.Lambda

internal class ReservationIdHandler(
    @JvmField val mediator: MediatorLiveData<CheckInOptionsFragment.MergedData>
) : Lambda<Unit>(1), (String?) -> Unit {

    override fun invoke(id: String?) {
        if (id != null) {
            mediator.setValue(CheckInOptionsFragment.MergedData.ReservationId(id))
        }
    }
}
