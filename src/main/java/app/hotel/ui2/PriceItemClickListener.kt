/*
 * Handles clicks on a RoomPriceItemView. Kind 0 reports the selection to onSelected only when the
 * clicked view is activated, and every other kind toggles the expanded state.
 */
package app.hotel.ui2

import android.view.View

class PriceItemClickListener(val owner: RoomPriceItemView, val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                if (view.isActivated) {
                    owner.onSelected?.invoke(
                        owner.configuration,
                        owner.type,
                        owner.advancePaymentRequired
                    )
                }
            }

            else -> {
                owner.setExpanded(!owner.expanded)
            }
        }
    }
}
