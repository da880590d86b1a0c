/*
 * Empties the state controller's passenger forms and then navigates along a fixed action that
 * carries no arguments, dropping everything entered in the passenger card flow.
 */
package fi.zalberen.sokoshotelsmobile.fragment.passengerCard

import navigation.NavigationHelper
import androidx.navigation.ActionOnlyNavDirections
import app.connectivity.HotelUtils

/**
 * Discard action that clears registration data and navigates away.
 */
internal class PassengerCardDiscardAction(
    private val fragment: PassengerCardMainPassengerFragment,
) : () -> Unit {
    override fun invoke() {
        // Cleared before navigating, so the forms are already empty when the navigation starts.
        fragment.stateController.passengerForms.clear()
        HotelUtils.navigateWithDirections(
            NavigationHelper.findNavController(fragment),
            ActionOnlyNavDirections(2131361939),
        )
    }
}
