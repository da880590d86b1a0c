/*
 * Observes the hotel-details source as a LiveData observer. An error update is logged and
 * published as a data-less wrapper. A non-null details object is combined with the current
 * reservation, facility and room values through ReservationManager.applyReservationDetails and
 * then published. Only merges advance the shared IntRef box, and a fifth or later merge does not
 * reach the assignment that sets isCheckedIn.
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
 * Merges each hotel details update into the shared [ReservationData] together with the
 * latest values of the other sources; the result is flagged when exactly four updates have arrived.
 */
class HotelDetailsLoadCallback(
    private val result: MediatorLiveData<DataWrapper<ReservationData?>?>,
    private val reservationSource: LiveData<DataWrapper<*>?>,
    private val facilitiesSource: LiveData<DataWrapper<*>?>,
    private val roomsSource: LiveData<DataWrapper<*>?>,
    private val repository: ReservationManager,
    private val hotelId: String,
    private val roomType: String,
    private val completedSources: Ref.IntRef
) : Observer<Any?> {

    override fun onChanged(arg1: Any?) {
        // Throws if the source emits null or anything other than a DataWrapper.
        val resource = arg1 as DataWrapper<*>
        if (resource.error != null) {
            Log.e(repository.logTag, "Error receiving hotel details $hotelId")
            result.value = DataWrapper(null, resource.error)
        }
        val hotelDetails = resource.data as V1HotelDetails?
        if (hotelDetails != null) {
            val accumulated = result.value
            // If the error branch above ran in this same call, result.value has null data here, so
            // a new ReservationData is built from hotelId and roomType.
            val updated = accumulated?.data ?: ReservationData(hotelId, roomType)
            val reservation = reservationSource.value?.data as V1Reservation?
            val facilities = facilitiesSource.value?.data as List<V1Facility>?
            val rooms = roomsSource.value?.data as List<V1Room>?
            repository.applyReservationDetails(updated, reservation, facilities, rooms, hotelDetails)
            // An update that carries only an error skips this block and is not counted.
            completedSources.element += 1
            if (completedSources.element == 4) {
                updated.isCheckedIn = true
            }
            result.value = DataWrapper(updated, null)
        }

    }
}
