/*
 * Runs off the main thread on a Timer, takes the current time in the given zone and posts it to
 * each option view on the UI thread. Nothing is posted once the fragment has no MainActivity.
 */
package fi.zalberen.sokoshotelsmobile.fragment.checkin

import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.component.CheckInTimeOptionView
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.TimerTask

class CheckInOptionsTimerTask(private val zoneId: String, private val fragment: CheckInOptionsFragment, private val views: List<CheckInTimeOptionView>) : TimerTask() {
    override fun run() {
        val now = ZonedDateTime.now(ZoneId.of(zoneId))
        val activity = fragment.activity as? MainActivity
        activity?.runOnUiThread {
            views.forEach { option -> option.updateAvailability(now) }
        }
    }
}
