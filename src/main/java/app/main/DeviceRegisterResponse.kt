package app.main

import android.app.Activity
import app.connectivity.HotelUtils

/**
 * Callback run when an alert of MainActivityObserver is dismissed. Kind 0 (UPDATE_REQUIRED): opens
 * the app's store page and closes the activity, as this version may no longer be used.
 */
class DeviceRegisterResponse(private val activity: Activity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                HotelUtils.openAppStore(activity)
                activity.finish()
            }
        }
    }
}
