package fi.zalberen.sokoshotelsmobile.fragment.hotelMain

import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils

class RetryMobileKeySetup(
    private val fragment: HotelMainFragment,
    private val callback: ReservationSetupCallback
) : () -> Unit {
    override fun invoke() {
        // Passes the same callback back in, so a failed retry offers retry again.
        MobileKeyUtils.progressSetupState(fragment.stateController, callback, null)
    }
}
