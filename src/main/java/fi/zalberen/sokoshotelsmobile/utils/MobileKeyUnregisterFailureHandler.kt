/*
 * Handles a failed mobile-key device unregistration. It logs the failure, with hotel context when
 * an active reservation exists. If callbacks were given, it reports
 * MOBILE_DEVICE_UNREGISTRATION_FAILED to their inner callback and then signals completion.
 */
package fi.zalberen.sokoshotelsmobile.utils

import android.util.Log
import mobilekey.MobileKeyUnregisterCallbacks
import app.repository.StateController

class MobileKeyUnregisterFailureHandler(private val callbacks: MobileKeyUnregisterCallbacks?,
    private val context: StateController
): (Throwable) -> Unit {
    override fun invoke(error: Throwable) {

        Log.d("MobileKeyUtils", "unregisterMobileKeysDevice failed")

        val reservationData = MobileKeyUtils.getActiveReservation()
        if (reservationData != null) {

            context.hotelNotifier.logHotelEvent(
                "MobileKey",
                "UnregisterMobileDevice",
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
                "UnregisterMobileDevice",
                "Failed",
                error.message)
        }

        callbacks?.also {
            Log.d("MobileKeyUtils", "Mobilekey unregister failed")
            // Skipped when the inner callback is null.
            it.callback?.onFailure(
                MobileKeyUtils.MobileKeyUtilsException(
                    error,
                    MobileKeyUtils.MobileKeyUtilsErrorReason.MOBILE_DEVICE_UNREGISTRATION_FAILED
                ))
            // Runs after the failure report, and also when the inner callback is null, so
            // completion is signalled on this failure path.
            it.onDone()
        }
    }
}
