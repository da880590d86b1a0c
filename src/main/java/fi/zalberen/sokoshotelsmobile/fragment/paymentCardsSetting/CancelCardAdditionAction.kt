/*
 * Cancel handler for card addition that only writes a debug log under the fragment's tag and
 * changes no state.
 */
package fi.zalberen.sokoshotelsmobile.fragment.paymentCardsSetting

import android.util.Log

internal class CancelCardAdditionAction(val fragment: PaymentCardsSetting) : () -> Unit {
    override fun invoke() {
        Log.d(fragment.logTag, "Cancel")
    }
}
