package app.sokos.mobile.dialog

import android.app.Activity
import android.os.Build
import androidx.core.app.ActivityCompat

/**
 * The "Allow" action of PromptType.REQUEST_BLUETOOTH_PERMISSION: asks the system for the Bluetooth
 * permissions that MobileKeyUtils.hasBluetoothPermissions checks on this Android version.
 */
class RequestBluetoothPermissionAction(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        val permissions = if (Build.VERSION.SDK_INT >= 31) {
            arrayOf("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_ADVERTISE", "android.permission.BLUETOOTH_CONNECT")
        } else {
            arrayOf("android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN", "android.permission.ACCESS_COARSE_LOCATION")
        }
        ActivityCompat.requestPermissions(activity, permissions, 2)
    }
}
