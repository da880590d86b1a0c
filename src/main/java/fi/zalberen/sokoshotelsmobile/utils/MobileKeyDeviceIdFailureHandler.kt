/*
 * Handles a failed device-id lookup for mobile keys. The failure is logged, against the active
 * reservation's hotel when one exists. Then, only if an endpoint callback was given, setup is
 * marked NO_DEVICE_ID and advanced using that callback's endpoint and inner callback.
 */
package fi.zalberen.sokoshotelsmobile.utils

import android.util.Log
import app.connectivity.EndpointUpdateCallback
import app.repository.StateController

class MobileKeyDeviceIdFailureHandler(private val callback: EndpointUpdateCallback?, private val context: StateController):
    (Throwable) -> Unit {

    override operator fun invoke(error: Throwable) {

        Log.d("MobileKeyUtils", "getMobileKeysDeviceId failed")

        val reservationData = MobileKeyUtils.getActiveReservation()
        // Without an active reservation there is no hotel or reservation id, so a plain event
        // carries only the error message.
        if (reservationData != null) {

            context.hotelNotifier.logHotelEvent(
                "MobileKey",
                "GetMobilekeyDevice",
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
                "GetMobilekeyDevice",
                "Failed",
                error.message)
        }

        callback?.also { endpointCallback ->

            val exception = MobileKeyUtils.MobileKeyUtilsException(null, error)
            // Set before progressSetupState so that setup continues from the NO_DEVICE_ID state.
            MobileKeyUtils.setEndpointSetupState(MobileKeyUtils.EndpointSetupState.NO_DEVICE_ID)
            MobileKeyUtils.progressSetupState(endpointCallback.endpoint, endpointCallback.callback, null)
        }
    }
}
