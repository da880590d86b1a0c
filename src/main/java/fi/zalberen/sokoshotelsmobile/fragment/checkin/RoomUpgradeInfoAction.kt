/*
 * Hides the options screen's footer and stores the room upgrade title and message through
 * ReservationStorageUtils.
 */
package fi.zalberen.sokoshotelsmobile.fragment.checkin

import android.view.View
import fi.zalberen.sokoshotelsmobile.utils.ReservationStorageUtils

class RoomUpgradeInfoAction(private val fragment: CheckInOptionsFragment, private val title: String, private val message: String) : () -> Unit {
    override fun invoke() {
        fragment.binding.footerLayout.visibility = View.GONE
        ReservationStorageUtils.storeRoomUpgrade(title, message)
    }
}
