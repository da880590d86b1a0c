/*
 * Handles a successful mobile-key request. It logs the success with the reservation's hotel id and
 * clears the stored not-sending reason. It then marks the reservation's key ACTIVATION_ONGOING in
 * freshly loaded mobile-key data, saves that data and tells the listener the request is complete.
 */
package fi.zalberen.sokoshotelsmobile.utils

import android.util.Log
import app.connectivity.KeyUtilsListener
import fi.zalberen.sokoshotels.interaction.model.V1RequestMobilekeyResp
import fi.zalberen.sokoshotelsmobile.application.SokosHotelsApplication
import app.repository.StateController

class MobileKeyRequestSuccessHandler(
    private val context: StateController,
    private val callback: KeyUtilsListener?,
    private val mobileKeyData: MobileKeyUtils.Companion.MobileKeyData,
    private val reservationId: String?
): (V1RequestMobilekeyResp?) -> Unit {

    override operator fun invoke(response: V1RequestMobilekeyResp?) {
        Log.d("MobileKeyUtils", "Got mobilekey for reservation $reservationId")

        // Taken from the construction-time data and used only for the log's hotel id, which is
        // null when reservationId is null or has no entry.
        val reservation =
            mobileKeyData.reservations[reservationId]

        context.hotelNotifier.logEvent(
            "MobileKey",
            "RequestMobileKey",
            "Successful - ${reservationId}",
            reservation?.hotelId
        )

        // The key was requested, so no reason for not sending a request is stored any more
        val editor = SokosHotelsApplication.getPreferences(MobileKeyUtils.getContext()).edit()
        editor.putString("mobileKeyRequestNotSendingReasonStoreKey", "reasonNotAvailable")
        editor.apply()

        // Reloaded so the status is set on the currently stored data; if the reservation is
        // missing there, the data is saved unchanged.
        val updatedMobileKeyData = MobileKeyUtils.loadMobileKeyData()
        val updatedReservation =
            updatedMobileKeyData.reservations[reservationId]

        updatedReservation?.mobileKeyStatus = MobileKeyUtils.Companion.MobileKeyData.MobileKeyActivationStatus.ACTIVATION_ONGOING

        MobileKeyUtils.saveMobileKeyData(updatedMobileKeyData)

        callback?.onComplete()
    }
}
