/*
 * Exposes the shared connectivity states as properties and adds Bluetooth listeners.
 */
package app.connectivity

class ConnectivityRegistry {

    fun registerBluetoothListener(callBack: (Boolean) -> Unit): Int {
        val id = ConnectivityMonitor.nextCallbackId++
        ConnectivityMonitor.bluetoothCallbacks[id] = callBack
        // The new listener hears the current state at once; the returned ID is its map key.
        callBack(isBluetoothAvailable)
        return id
    }

    var isNetworkConnected: Boolean? by ConnectivityMonitor.networkState

    var isBluetoothAvailable: Boolean by ConnectivityMonitor.bluetoothState
}
