/*
 * When invoked, makes the fragment's reservations layout visible.
 */
package fi.zalberen.sokoshotelsmobile.fragment.hotelMain

import android.view.View

internal class UpdateReservationsForToday(private val fragment: HotelMainFragment) : (Int) -> Unit {
  override fun invoke(count: Int) {
    fragment.binding.reservationsLayout.apply {
      visibility = View.VISIBLE
      // forceLayout only marks this view to be laid out on the next layout pass.
      this.forceLayout()
    }
  }
}
