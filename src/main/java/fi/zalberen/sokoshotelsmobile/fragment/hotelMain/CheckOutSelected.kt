/*
 * Handles a check-out choice. It starts check-out on the fragment's state manager, copies the
 * hotel and reservation ids into two activity-scoped view models, and then navigates to the
 * check-out screen. The view models are filled before navigate, so the destination can read them
 * from the same activity.
 */
package fi.zalberen.sokoshotelsmobile.fragment.hotelMain

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment

import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.fragment.checkout.CheckOutViewModel
import fi.zalberen.sokoshotelsmobile.fragment.timeline.ReservationTimelineViewModel
import fi.zalberen.sokoshotelsmobile.fragment.timeline.TimelineEnterState

internal class CheckOutSelected(private val receiver: HotelMainFragment) : (String, String) -> Unit {
  override fun invoke(
    hotelId: String,
    reservationId: String
  ) {
    // If either id is empty, the call does nothing.
    if (hotelId.isNotEmpty() && reservationId.isNotEmpty()) {
      receiver.stateController.stateManager.startCheckOut(reservationId)

      // Activity scoped viewmodel for timeline
      val timelineViewModel: ReservationTimelineViewModel = ViewModelProvider(
        receiver.requireActivity()
      ).get(
        ReservationTimelineViewModel::class.java
      )
      timelineViewModel.hotelId = hotelId
      timelineViewModel.reservationId = reservationId
      // The view model outlives this fragment, so the enter state is set again on every entry and
      // replaces any value left from an earlier visit.
      timelineViewModel.enterState = TimelineEnterState.NORMAL

      val checkOutViewModel = ViewModelProvider(receiver.requireActivity()).get(CheckOutViewModel::class.java)
      checkOutViewModel.hotelId = hotelId
      checkOutViewModel.reservationId = reservationId
      val navigation = NavHostFragment.findNavController(receiver)
      navigation.navigate(R.id.action_view_hotels_to_checkOutFragment, null, null)
    }
  }
}
