/*
 * Wraps another KeyUtilsCallback around the endpoint setup step. A failure is logged, tagged
 * ENDPOINT_SETUP_FAILED and passed on to the wrapped callback. Success records
 * ENDPOINT_SETUP_DONE, logs it and asks MobileKeyUtils to progress setup with the same
 * StateController and wrapped callback.
 */
package fi.zalberen.sokoshotelsmobile.utils

import android.util.Log
import app.connectivity.HotelUtils
import app.connectivity.KeyUtilsCallback
import app.repository.StateController

class MobileKeyEndpointSetupCallback(
    private val logContext: StateController,
    private val callback: KeyUtilsCallback?): KeyUtilsCallback {

    override fun onFailure(error: MobileKeyUtils.MobileKeyUtilsException) {

        // With no underlying mobileKeysException the message ends in the text null.
        Log.d("MobileKeyUtils", "Endpoint update failed: ${error.mobileKeysException?.let {
            HotelUtils.describeKeyException(it)
        }}")

        val reservationData = MobileKeyUtils.getActiveReservation()

        if (reservationData != null) {
            logContext.hotelNotifier.logHotelEvent(
                "MobileKey",
                "SetupEndpoint",
                "Failed - ${reservationData.reservationId}, Message: ${error.mobileKeysException?.causeMessage}",
                "sh_hotel",
                null,
                reservationData.hotelId,
                null,
                null
            )
        } else {
            logContext.hotelNotifier.logEvent(
                "MobileKey",
                "SetupEndpoint",
                "Failed",
                error.mobileKeysException?.causeMessage)
        }

        // Overwrites any reason already on the exception before the wrapped callback, if any,
        // receives it.
        error.errorReason = MobileKeyUtils.MobileKeyUtilsErrorReason.ENDPOINT_SETUP_FAILED

        callback?.onFailure(error)
    }

    override fun onComplete() {
        // Recorded before progressSetupState runs, so the next setup step starts from the done
        // state.
        MobileKeyUtils.setEndpointSetupState(MobileKeyUtils.EndpointSetupState.ENDPOINT_SETUP_DONE)

        logContext.hotelNotifier.logAction("MobileKey", "SetupEndpoint", "Success")
        MobileKeyUtils.progressSetupState(logContext, callback)
    }
}
