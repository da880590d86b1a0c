/*
 * Handles a failed mobile-key request for one reservation. It logs the error, scoped to the
 * reservation's hotel when that is known. It then reports a MobileKeyUtilsException wrapping the
 * error to the listener, if one was given.
 */
package fi.zalberen.sokoshotelsmobile.utils

import android.util.Log
import app.connectivity.KeyUtilsListener
import app.repository.StateController

class MobileKeyRequestFailureHandler(private val context: StateController,
                                     private val callback: KeyUtilsListener?,
                                     private val mobileKeyData: MobileKeyUtils.Companion.MobileKeyData,
                                     private val reservationId: String
): (Throwable) -> Unit {

    override operator fun invoke(error: Throwable) {

        Log.d("MobileKeyUtils", "Error requesting mobilekey for reservation $reservationId - $error")

        // Looked up in the data passed at construction, not reloaded. The hotel-scoped log needs
        // both the entry and its hotelId; otherwise a plain event still names the reservation id.
        var reservation =
            mobileKeyData.reservations[reservationId]

        val hotelId = reservation?.hotelId
        if (reservation != null && hotelId != null) {

            context.hotelNotifier.logHotelEvent(
                "MobileKey",
                "RequestMobileKey",
                "Failed - $reservationId, error: ${error.message}",
                "sh_hotel",
                null,
                hotelId,
                null,
                null
            )

        } else {

            context.hotelNotifier.logEvent(
                "MobileKey",
                "RequestMobileKey",
                "Failed - $reservationId",
                error.message)
        }

        callback?.onFailure(MobileKeyUtils.MobileKeyUtilsException(error))
    }
}
