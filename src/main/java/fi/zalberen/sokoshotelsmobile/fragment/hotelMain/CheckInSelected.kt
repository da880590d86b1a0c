/*
 * Handles a check-in choice from the hotel main screen. It resets the fragment's state manager,
 * sets it to the check-in state with the reservation id, and then navigates to the check-in
 * options screen.
 */
package fi.zalberen.sokoshotelsmobile.fragment.hotelMain

import androidx.navigation.fragment.NavHostFragment

import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.model.PaymentManager

internal class CheckInSelected(private val receiver: HotelMainFragment) : (String, String) -> Unit {
  override fun invoke(
    hotelId: String,
    reservationId: String
  ) {
    // If either id is empty, nothing happens and there is no navigation; hotelId is only checked
    // here and is not passed on.
    if (hotelId.isNotEmpty() && reservationId.isNotEmpty()) {
      // Reset PaymentManager
      val paymentManager = receiver.stateController.stateManager
      paymentManager.reset()
      paymentManager.state.setValue(PaymentManager.State.CheckIn)
      paymentManager.reservationId.setValue(reservationId)
      val navigation = NavHostFragment.findNavController(receiver)
      navigation.navigate(R.id.action_view_hotels_to_checkInOptionsFragment, null, null)
    }
  }
}
