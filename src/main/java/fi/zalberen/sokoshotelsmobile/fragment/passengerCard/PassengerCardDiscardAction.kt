package fi.zalberen.sokoshotelsmobile.fragment.passengerCard

import H2.v0_2
import i0.a_2
import app.connectivity.HotelUtils

/**
 * Discard action that clears registration data and navigates away.
 */
internal class PassengerCardDiscardAction(
    private val fragment: PassengerCardMainPassengerFragment,
) : () -> Unit {
    override fun invoke() {
        // This clears the whole registration, not just the main passenger, before navigating away.
        fragment.stateController.registration.clear()
        HotelUtils.navigateWithDirections(
            v0_2.q(fragment),
            a_2(2131361939),
        )
    }
}
