/*
 * Forwards clicks on a RoomListItemView. Kind 0 calls onSelected with configuration, type and
 * availability, any other kind calls onRemoved, and an unset callback does nothing.
 */
package app.hotel.ui2

import android.view.View

class RoomItemClickListener(
    val owner: RoomListItemView,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                owner.onSelected?.invoke(owner.configuration, owner.type, owner.available)
            }

            else -> {
                owner.onRemoved?.invoke(owner.configuration, owner.type)
            }
        }
    }
}
