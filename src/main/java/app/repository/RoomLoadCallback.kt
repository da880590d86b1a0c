/*
 * Observes the room-list source as a LiveData observer. An error update is logged and published as
 * a data-less wrapper. A non-null list is combined with the current reservation, facility and
 * hotel-details values through ReservationManager.applyReservationDetails and then published. Only
 * merges advance the IntRef box, so any observer holding the same box adds to one count.
 */
package app.repository

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import fi.zalberen.sokoshotels.information.model.V1Facility
import fi.zalberen.sokoshotels.information.model.V1Room
import fi.zalberen.sokoshotels.information.model.V1HotelDetails
import fi.zalberen.sokoshotels.interaction.model.V1Reservation
import kotlin.jvm.internal.Ref

/**
 * Merges each room update into the shared [ReservationData] together with the
 * latest values of the other sources; the result is flagged once four updates have arrived.
 */
class RoomLoadCallback(
    private val result: MediatorLiveData<DataWrapper<ReservationData?>?>,
    private val reservationSource: LiveData<DataWrapper<*>?>,
    private val facilitiesSource: LiveData<DataWrapper<*>?>,
    private val hotelDetailsSource: LiveData<DataWrapper<*>?>,
    private val repository: ReservationManager,
    private val hotelId: String,
    private val roomType: String,
    private val completedSources: Ref.IntRef
) : Observer<Any?> {

    override fun onChanged(arg1: Any?) {
        // Throws if the source emits null or anything other than a DataWrapper; the list's element
        // type is not checked at runtime.
        val resource = arg1 as DataWrapper<*>
        if (resource.error != null) {
            Log.e(repository.logTag, "Error receiving room data for $hotelId")
            result.value = DataWrapper(null, resource.error)
        }
        val rooms = resource.data as List<V1Room>?
        if (rooms != null) {
            val previous = result.value
            // If the error branch above ran in this same call, result.value has null data, so a
            // new ReservationData replaces the one built so far.
            val updated = previous?.data ?: ReservationData(hotelId, roomType)
            val reservation = reservationSource.value?.data as V1Reservation?
            val facilities = facilitiesSource.value?.data as List<V1Facility>?
            val hotelDetails = hotelDetailsSource.value?.data as V1HotelDetails?
            repository.applyReservationDetails(updated, reservation, facilities, rooms, hotelDetails)
            // Error-only updates skip this block, so only successful merges count toward four.
            completedSources.element += 1
            if (completedSources.element >= 4) {
                updated.isCheckedIn = true
            }
            result.value = DataWrapper(updated, null)
        }

    }
}
