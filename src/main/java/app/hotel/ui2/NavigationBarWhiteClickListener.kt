/*
 * Routes a tap to one of a NavigationBarWhiteView's callbacks: kind 0 calls onCancelClicked and
 * any other kind calls onAbortClicked; if that callback is null the tap is ignored.
 */
package app.hotel.ui2

import android.view.View
import fi.zalberen.sokoshotelsmobile.component.NavigationBarWhiteView

internal class NavigationBarWhiteClickListener(
    private val navigationBarWhite: NavigationBarWhiteView,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> navigationBarWhite.onCancelClicked
            else -> navigationBarWhite.onAbortClicked
        }?.invoke()
    }
}
