/*
 * Opens the system Bluetooth settings screen through the adapter's context whenever the view is
 * clicked.
 */
package app.ui

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.HotelReservationItemAdapter

/** Opens the system Bluetooth settings. */
class BluetoothSettingsClickListener(private val adapter: HotelReservationItemAdapter, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // Both branches build the same settings intent, so the value of kind does not change what
        // is launched.
        when (kind) {
            0 -> {
                val intent = Intent("android.settings.BLUETOOTH_SETTINGS")
                ContextCompat.startActivity(adapter.context, intent, null)
            }
            else -> {
                val intent = Intent("android.settings.BLUETOOTH_SETTINGS")
                ContextCompat.startActivity(adapter.context, intent, null)
            }
        }
    }
}
