/*
 * Property delegate that logs every assignment and passes the new value to the callbacks of the
 * connectivity kind picked by index.
 */
package app.connectivity

import android.util.Log
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ConnectivityProperty<T>(
    private val index: Int, // 0=Network, 1=Bluetooth
    initial: T,
) : ObservableProperty<T>(initial) {

    /**
     * Runs on every set, even when the value is unchanged, so setting true twice notifies
     * listeners twice.
     */
    override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
        if (index == 0) {
            Log.i(ConnectivityMonitor.TAG, "Network connectivity: $oldValue -> $newValue")
            // A null network state means unknown, so it is logged but no callback runs.
            val value = newValue as? Boolean ?: return
            // Iterates a copy, so a callback that changes the map does not break the loop.
            for (cb in ConnectivityMonitor.networkCallbacks.values.toList()) cb(value)
        } else {
            Log.i(ConnectivityMonitor.TAG, "Bluetooth connectivity: $oldValue -> $newValue")
            val value = newValue as Boolean
            for (cb in ConnectivityMonitor.bluetoothCallbacks.values.toList()) cb(value)
        }
    }
}
