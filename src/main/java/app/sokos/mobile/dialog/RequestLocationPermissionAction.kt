package app.sokos.mobile.dialog

import android.app.Activity
import androidx.core.app.ActivityCompat

/**
 * The "Allow" action of PromptType.REQUEST_LOCATION_PERMISSION: asks the system for the location
 * permissions that MobileKeyUtils.hasLocationPermissions checks.
 */
class RequestLocationPermissionAction(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        ActivityCompat.requestPermissions(
            activity,
            arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"),
            1
        )
    }
}
