/*
 * Handles a failed mobile-key device registration. It stores the activation status as false and
 * logs the failure, with hotel context when an active reservation exists. Only when a
 * SetupCallback2 was given does it reset the endpoint setup state to UNKNOWN and report a
 * MOBILE_DEVICE_REGISTRATION_FAILED error to that callback's inner callback.
 */
package fi.zalberen.sokoshotelsmobile.utils

import android.util.Log
import app.connectivity.SetupCallback2
import app.repository.StateController

class MobileKeyRegistrationFailureHandler(private val callback: SetupCallback2?,
    private val context: StateController
): (Throwable) -> Unit {

    override operator fun invoke(error: Throwable) {

        // Runs first and regardless of callbacks, so activation is recorded as off even when no
        // one is notified.
        MobileKeyUtils.storeActivationStatus(false)
        Log.d("MobileKeyUtils", "registerMobilekeysDevice - Device registration failed: $error")
        val reservationData = MobileKeyUtils.getActiveReservation()
        if (reservationData != null) {

            context.hotelNotifier.logHotelEvent(
                "MobileKey",
                "RegisterMobileDevice",
                "Failed - ${reservationData.reservationId}, Message: ${error.message}",
                "sh_hotel",
                null,
                reservationData.hotelId,
                null,
                null
            )

        } else {
            context.hotelNotifier.logEvent(
                "MobileKey",
                "RegisterMobileDevice",
                "Failed",
                error.message
            )
        }

        callback?.also {
            MobileKeyUtils.setEndpointSetupState(MobileKeyUtils.EndpointSetupState.UNKNOWN)
            val mue = MobileKeyUtils.MobileKeyUtilsException(null, error)
            mue.errorReason = MobileKeyUtils.MobileKeyUtilsErrorReason.MOBILE_DEVICE_REGISTRATION_FAILED
            // The inner callback may be null, in which case the state is reset but nothing is
            // reported.
            it.callback?.onFailure(mue)
        }
    }
}
