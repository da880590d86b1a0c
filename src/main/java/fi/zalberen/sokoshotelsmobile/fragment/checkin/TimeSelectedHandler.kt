/*
 * Logs the selected time and publishes it as the model's arrival time.
 */
package fi.zalberen.sokoshotelsmobile.fragment.checkin

import android.util.Log

class TimeSelectedHandler(private val fragment: CheckInOptionsFragment, private val model: CheckInViewModel) : (String) -> Unit {
    override fun invoke(arrivalTime: String) {
        Log.i(fragment.logTag, "onTimeSelected " + arrivalTime)
        model.arrivalTime.value = arrivalTime
    }
}
