/*
 * Callback that stores one availability result in its own slot (index) of a list shared with other
 * handlers, then posts a snapshot of the whole list to LiveData. The message must be a DataWrapper
 * whose data is AvailabilityData or null, or the casts throw.
 */
package app.repository

import android.util.Log
import androidx.lifecycle.MediatorLiveData

class AvailabilityUpdateHandler(private val viewModel: ReservationManager, private val availabilities: ArrayList<AvailabilityData?>, private val index: Int, private val liveData: MediatorLiveData<DataWrapper<*>>) : (Any?)-> Unit {
    override fun invoke(message: Any?) {
        val data = message as DataWrapper<*>
        val availability = data.data as AvailabilityData?
        if (availability != null) {
            Log.i(viewModel.logTag, " AvailabilityData ready: $availability")
            // The slot must already exist, because set does not grow the list.
            availabilities[index] = availability
            availabilities[index]?.error = null
            // toList copies the list, so later writes by other handlers do not change a value
            // already posted.
            liveData.postValue(DataWrapper(availabilities.toList(), null))
        } else {
            // If the message has neither data nor error, nothing is posted.
            data.error?.let {
                Log.i(viewModel.logTag, " AvailabilityData ready: $it")
                var hotelAvailabilities = availabilities[index]?.availabilityData
                // On error the previous entries stay but are marked unavailable. An empty slot
                // stays empty and is still emitted, with the error.
                hotelAvailabilities?.forEach { av -> av.available = false }
                availabilities[index]?.availabilityData = hotelAvailabilities
                availabilities[index]?.error = it
                liveData.postValue(DataWrapper(availabilities.toList(), it))
            }
        }
    }
}
