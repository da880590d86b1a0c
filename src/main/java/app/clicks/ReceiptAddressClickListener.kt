package app.clicks

import android.view.View
import fi.zalberen.sokoshotelsmobile.fragment.checkin.CheckInOptionsFragment
import fi.zalberen.sokoshotelsmobile.fragment.checkin.CheckInViewModel

/**
 * Taps of the check-in options screen's receipt-address checkbox (kind 0) and of its label (kind 1): both turn the
 * choice over, show it on the checkbox and keep it for the check-in request (CheckInViewModel.useReceiptAddress).
 */
class ReceiptAddressClickListener(
    private val fragment: CheckInOptionsFragment,
    private val model: CheckInViewModel,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.receiptAddressChecked = !fragment.receiptAddressChecked
        fragment.receiptAddressCheckbox.state = fragment.receiptAddressChecked
        model.useReceiptAddress = fragment.receiptAddressChecked
    }
}
