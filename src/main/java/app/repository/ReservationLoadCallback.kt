/*
 * Observes the reservation source as a LiveData observer. An update with no data first publishes
 * an empty wrapper. An update with an error then overwrites that with an error wrapper and logs
 * it. A non-null reservation is combined with the current facility, room and hotel-details values
 * through ReservationManager.applyReservationDetails and then published. Only such merges advance
 * the IntRef box.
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
 * Merges each reservation update into the shared [ReservationData] together with the
 * latest values of the other sources; the result is flagged once four updates have arrived.
 */
class ReservationLoadCallback(
    private val result: MediatorLiveData<DataWrapper<ReservationData?>?>,
    private val facilitiesSource: LiveData<DataWrapper<*>?>,
    private val roomsSource: LiveData<DataWrapper<*>?>,
    private val hotelDetailsSource: LiveData<DataWrapper<*>?>,
    private val repository: ReservationManager,
    private val hotelId: String,
    private val roomType: String,
    private val completedSources: Ref.IntRef
) : Observer<Any?> {

    override fun onChanged(arg1: Any?) {
        val resource = arg1 as DataWrapper<*>
        // Publishing an empty wrapper drops the object built so far from result.value, so the next
        // reservation merge starts from a new ReservationData.
        if (resource.data == null) {
            result.value = DataWrapper(null, null)
        }
        if (resource.error != null) {
            Log.e(repository.logTag, "Error receiving reservation data for $hotelId")
            // Runs after the null-data check, so when an update has both no data and an error, the
            // error wrapper is the value left published.
            result.value = DataWrapper(null, resource.error)
        }
        val reservation = resource.data as V1Reservation?
        if (reservation != null) {
            val accumulated = result.value
            // Unlike the other three callbacks, this call passes roomType first and hotelId
            // second.
            val newResult = accumulated?.data ?: ReservationData(roomType, hotelId)
            val facilities = facilitiesSource.value?.data as List<V1Facility>?
            val rooms = roomsSource.value?.data as List<V1Room>?
            val hotelDetails = hotelDetailsSource.value?.data as V1HotelDetails?
            repository.applyReservationDetails(
                newResult,
                reservation,
                facilities,
                rooms,
                hotelDetails
            )
            // Updates with null data never reach this line, so they do not count toward the four.
            completedSources.element++
            if (completedSources.element >= 4) {
                newResult.isCheckedIn = true
            }
            result.value = DataWrapper(newResult, null)
        }

    }
}
