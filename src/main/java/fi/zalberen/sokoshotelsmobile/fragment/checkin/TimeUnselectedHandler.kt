/*
 * Clears the arrival time only when the unselected time is the current one. For example, with
 * "18:00" selected, unselecting "17:00" changes nothing.
 */
package fi.zalberen.sokoshotelsmobile.fragment.checkin

import android.util.Log

class TimeUnselectedHandler(private val fragment: CheckInOptionsFragment, private val model: CheckInViewModel) : (String) -> Unit {
    override fun invoke(arrivalTime: String) {
        Log.i(fragment.logTag, "onTimeUnelected " + arrivalTime)
        if (arrivalTime == model.arrivalTime.value) {
            model.arrivalTime.value = null
        }
    }
}
