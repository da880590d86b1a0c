package fi.zalberen.sokoshotelsmobile.fragment.passengerCard

import H2.v0_2

/**
 * Navigate up action.
 * Just navigates back without showing any dialog.
 */
internal class PassengerCardNavigateUpAction(private val fragment: PassengerCardMainPassengerFragment) : () -> Unit {
    override fun invoke() {
        // Unlike PassengerCardConfirmDiscardAction, this asks for no confirmation and leaves the
        // registration unchanged.
        v0_2.q(fragment).m()
    }
}
