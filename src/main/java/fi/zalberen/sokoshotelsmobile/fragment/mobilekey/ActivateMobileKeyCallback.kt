/*
 * Runs the two steps of activating a mobile key for one reservation shown in
 * MobileKeyInfoFragment. ActivateMobileKeyCallback gets the result of the endpoint setup run
 * through MobileKeyUtils. On success it rewrites the stored mobile key data and requests a key,
 * passing an ActivationCompletedCallback that receives the result of that request. Both classes
 * switch the fragment from its loading layout back to its content layout, re-enable the activate
 * button, store the activation flag and show a MobileKeyUtils error dialog on failure. The state
 * they share is the fragment's binding and the data that MobileKeyUtils loads and saves.
 */
package fi.zalberen.sokoshotelsmobile.fragment.mobilekey

import android.util.Log
import android.view.View
import app.connectivity.HotelUtils
import app.connectivity.KeyUtilsCallback
import app.connectivity.KeyUtilsListener
import app.connectivity.ServerErrorException
import app.repository.AnalyticsParam
import fi.zalberen.sokoshotels.interaction.model.V1Reservation
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils.Companion.MobileKeyData
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils.EndpointSetupState
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils.MobileKeyUtilsErrorReason
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils.MobileKeyUtilsException
import navigation.NavigationHelper
import java.util.EnumSet

/**
 * Receives the setup result for one reservation and updates the given fragment's views.
 */
class ActivateMobileKeyCallback(
    private val fragment: MobileKeyInfoFragment,
    private val reservation: V1Reservation,
) : KeyUtilsCallback {

    /**
     * Shows the error with two actions. Retry reruns setup through this same callback, and cancel
     * undoes the in-progress state.
     */
    override fun onFailure(error: MobileKeyUtilsException) {
        MobileKeyUtils.showMobileKeyError(
            fragment.activity as MainActivity,
            fragment.stateController,
            error.errorReason,
            {
                // Retry reruns setup with this same callback, so success still goes on to
                // onComplete().
                MobileKeyUtils.progressSetupState(
                    fragment.stateController,
                    this@ActivateMobileKeyCallback,
                    null,
                )
            },
            {
                // Cancel resets endpoint setup to UNKNOWN, shows the content again, stores the
                // activation flag as false and re-enables the button, so the user can tap activate
                // again.
                MobileKeyUtils.setEndpointSetupState(EndpointSetupState.UNKNOWN)
                fragment.binding.loadingLayout.visibility = View.GONE
                fragment.binding.contentLayout.visibility = View.VISIBLE
                MobileKeyUtils.storeActivationStatus(false)
                MobileKeyInfoFragment.enableActionButtons(fragment)
                (fragment.activity as? MainActivity)?.setProgressVisible(false)
                Log.d(fragment.logTag, "Canceled by user")
            },
        )
    }

    /**
     * Makes three load-modify-save passes over the stored data and then requests the key. Each
     * pass reloads the data, so it starts from what the previous pass saved.
     */
    override fun onComplete() {
        val stateController = fragment.stateController
        val callback = ActivationCompletedCallback(fragment, reservation)

        // reset the status of all stored reservations
        val data = MobileKeyUtils.loadMobileKeyData()
        // Every stored status other than EXPIRED or UNKNOWN becomes DISABLED. For example, an
        // ACTIVATION_NEEDED status left from an earlier reservation is DISABLED before this
        // reservation is marked.
        for ((_, value) in data.reservations) {
            value.mobileKeyStatus = when (value.mobileKeyStatus) {
                MobileKeyData.MobileKeyActivationStatus.EXPIRED ->
                    MobileKeyData.MobileKeyActivationStatus.EXPIRED
                MobileKeyData.MobileKeyActivationStatus.UNKNOWN ->
                    MobileKeyData.MobileKeyActivationStatus.UNKNOWN
                else -> MobileKeyData.MobileKeyActivationStatus.DISABLED
            }
        }
        MobileKeyUtils.saveMobileKeyData(data)

        // The global enabled flag is set only after the reset above has been saved.
        val enabledData = MobileKeyUtils.loadMobileKeyData()
        enabledData.enabled = true
        MobileKeyUtils.saveMobileKeyData(enabledData)

        // store this reservation as waiting for activation
        val reservationData = MobileKeyUtils.loadMobileKeyData()
        // The !! here and on the dates below throws NullPointerException when info, id or a date
        // is missing. By then the first two passes are already saved, and this pass saves nothing.
        val id = reservation.info?.id!!
        // A reservation not yet in the map gets a new ShortReservationData, which is stored only
        // if the status check below passes.
        val shortData = reservationData.reservations[id] ?: MobileKeyData.ShortReservationData()
        // An UNKNOWN entry, or one the reset above turned DISABLED, is set to ACTIVATION_NEEDED.
        // An EXPIRED entry is left as it is.
        if (shortData.mobileKeyStatus == MobileKeyData.MobileKeyActivationStatus.UNKNOWN ||
            shortData.mobileKeyStatus == MobileKeyData.MobileKeyActivationStatus.DISABLED
        ) {
            shortData.reservationId = id
            // A missing key id or hotel id is stored as an empty string.
            shortData.mobileKeyId = reservation.mobilekeyId ?: ""
            shortData.hotelId = reservation.info?.hotelId ?: ""
            shortData.endDate = reservation.info?.dateRange?.endDate!!
            shortData.startDate = reservation.info?.dateRange?.startDate!!
            shortData.rooms = HotelUtils.findReservationRoomNumbers(reservation).toTypedArray()
            shortData.mobileKeyStatus = MobileKeyData.MobileKeyActivationStatus.ACTIVATION_NEEDED
            reservationData.reservations[id] = shortData
            MobileKeyUtils.saveMobileKeyData(reservationData)
        }

        stateController.hotelNotifier.logEvent(
            "MobileKey",
            "RequestMobileKey",
            "requested - " + reservation.info?.id,
            reservation.info?.hotelId,
        )
        // The request is made even when an EXPIRED entry was left unchanged above. Its result goes
        // to ActivationCompletedCallback.
        MobileKeyUtils.requestMobileKey(stateController, id, callback)
    }
}

/**
 * Handles the result of the activation request started in ActivateMobileKeyCallback.onComplete().
 */
class ActivationCompletedCallback(
    private val fragment: MobileKeyInfoFragment,
    private val reservation: V1Reservation,
) : KeyUtilsListener {

    /**
     * Redraws the fragment with null hotel details and eligibility, so canActivateMobileKey is
     * false and the activation layout stays hidden. It then stores the flag as true, tracks the
     * success and leaves the screen.
     */
    override fun onComplete() {
        Log.i(fragment.logTag, "Mobilekey activated")
        fragment.binding.loadingLayout.visibility = View.GONE
        fragment.binding.contentLayout.visibility = View.VISIBLE
        MobileKeyInfoFragment.enableActionButtons(fragment)
        fragment.updateMobileKeyView(reservation, null, null)
        MobileKeyUtils.storeActivationStatus(true)

        fragment.stateController.hotelNotifier.trackEvent(
            "MobileKey",
            "Activation",
            "Successful",
            reservation.info?.hotelId,
            EnumSet.of(AnalyticsParam.Property),
        )
        NavigationHelper.findNavController(fragment).navigateUp()
    }

    /**
     * Writes the refined reason back into the exception, so the dialog, its action log and the
     * tracked value all see MOBILEKEY_NO_DEVICE when the server error details carry that text.
     */
    override fun onFailure(error: MobileKeyUtilsException) {
        Log.i(fragment.logTag, "Mobilekey not activated: $error")
        // Try to specify more accurately some error reasons
        val exceptionDetails = error.throwable as? ServerErrorException
        if (exceptionDetails?.details == "MOBILEKEY_NO_DEVICE") {
            error.errorReason = MobileKeyUtilsErrorReason.MOBILEKEY_NO_DEVICE
        }
        // The content is shown again before the dialog, whatever the user does next.
        fragment.binding.loadingLayout.visibility = View.GONE
        fragment.binding.contentLayout.visibility = View.VISIBLE
        MobileKeyUtils.showMobileKeyError(
            fragment.activity as MainActivity,
            fragment.stateController,
            error.errorReason,
            {
                // The dialog's single action re-enables the button and resets the endpoint state
                // and the stored flag, so the next tap starts setup again.
                MobileKeyInfoFragment.enableActionButtons(fragment)
                MobileKeyUtils.setEndpointSetupState(EndpointSetupState.UNKNOWN)
                MobileKeyUtils.storeActivationStatus(false)
                Log.d(fragment.logTag, "Failed to activate mobilekey: " + error.errorReason)
            },
        )

        // The tracked value is the reason's ordinal, so reordering MobileKeyUtilsErrorReason
        // changes the numbers that get reported.
        fragment.stateController.hotelNotifier.trackValueAction(
            "MobileKey",
            "Activation",
            "Failed - " + fragment.reservationId,
            "sh_hotel",
            error.errorReason.ordinal.toDouble(),
            reservation.info?.hotelId.toString(),
            null,
            null,
        )
    }
}
