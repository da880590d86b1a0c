/*
 * Routes a tap to one of a NavigationBarView's callbacks: kind 0 calls onCancelClicked and any
 * other kind calls onAbortClicked; if that callback is null the tap does nothing.
 */
package app.hotel.ui2

import android.view.View
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView

internal class NavigationBarClickListener(
    private val navigationBar: NavigationBarView,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> navigationBar.onCancelClicked
            else -> navigationBar.onAbortClicked
        }?.invoke()
    }
}
