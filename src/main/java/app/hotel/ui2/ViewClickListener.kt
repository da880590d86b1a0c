/*
 * One listener type serves several views, and kind picks both the type that target is cast to and
 * the action taken. A target that does not match its kind fails with ClassCastException on click.
 * Kinds other than 0 and 4 do nothing.
 */
package app.hotel.ui2

import android.util.Log
import android.view.View
import fi.zalberen.sokoshotelsmobile.component.RoomConfigurationItemView

// kind selects which view type target is and what a click on it does
class ViewClickListener(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val invoiceLineView = target as InvoiceLineView
                // Taps on a disabled checkbox are ignored entirely, and no callback is made.
                if (invoiceLineView.checkbox.isEnabled) {
                    invoiceLineView.checkbox.state = !invoiceLineView.checkbox.state
                    // The state reported is the one after the flip.
                    invoiceLineView.onChecked?.invoke(
                        invoiceLineView.checkbox.state,
                        invoiceLineView.roomNumber,
                        invoiceLineView.billIndex,
                        invoiceLineView.invoice
                    )
                }
            }
            4 -> {
                val roomConfigurationItemView = target as RoomConfigurationItemView
                // The item's own index is forwarded. If onRemoveClicked is null, the tap does
                // nothing.
                roomConfigurationItemView.onRemoveClicked?.invoke(roomConfigurationItemView.index)
            }
        }
    }
}
