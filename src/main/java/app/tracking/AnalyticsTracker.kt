/*
 * Exposes a tracker obtained through the controller's service provider and sends tracking events
 * through it, returning the UUID that track yields.
 */
package app.tracking

import controller.Controller
import app.startup.Tracker
import app.startup.TrackerProvider
import app.startup.TrackerRegistry
import event.TrackingEvent
import android.util.Log
import java.util.UUID

class AnalyticsTracker(tracker: TrackerProvider) : Controller(tracker) {

    val tracker: Tracker
        get() = (serviceProvider as TrackerProvider).run {
            // Logs an error when the provider has no current tracker but the registry still holds
            // one; obtainTracker runs on every access regardless.
            if (currentTracker == null && TrackerRegistry.current != null) {
                Log.e("a", "Recreating tracker instance after it was removed. This will not be supported in future versions.")
            }
            obtainTracker()
        }

    fun sendEvent(event: TrackingEvent): UUID = tracker.track(event)
}
