/*
 * Keeps two strings and passes them, in order, to RoomUpgradeInfo.open when invoked.
 */
package fi.zalberen.sokoshotelsmobile.fragment.hotelMain

import app.common.base.ui.RoomUpgradeInfo

internal class RoomUpgradeInfoAction(private val first: String, private val second: String) : () -> Unit {
  override fun invoke() {
    RoomUpgradeInfo.open(
      first,
      second
    )
  }
}
