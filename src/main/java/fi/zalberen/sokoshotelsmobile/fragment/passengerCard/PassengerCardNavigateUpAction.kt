package fi.zalberen.sokoshotelsmobile.fragment.passengerCard

import navigation.NavigationHelper

/**
 * Navigate up action.
 * Just navigates back without showing any dialog.
 */
internal class PassengerCardNavigateUpAction(private val fragment: PassengerCardMainPassengerFragment) : () -> Unit {
    override fun invoke() {
        // Unlike PassengerCardConfirmDiscardAction, this asks for no confirmation and leaves the
        // registration unchanged.
        NavigationHelper.findNavController(fragment).navigateUp()
    }
}
