/*
 * Runs one of four handlers, picked by the integer kind fixed at construction, on a single
 * callback argument; the untyped target and capture slots mean different things for each kind.
 * Kind 6 logs a reservations error and posts it to a LiveData. Kinds 12, 13 and 14 handle
 * successful mobile-key device lookup, registration and unregistration responses. Each of these
 * logs, records an analytics event through the StateController in target, then advances endpoint
 * setup or notifies the callback in capture. Setup progress goes through MobileKeyUtils' setup
 * state and EndpointState.store, and any other kind throws.
 */
package app.stream

import android.util.Log

import androidx.lifecycle.MutableLiveData

import app.repository.DataWrapper
import app.repository.StateController

import app.connectivity.EndpointState
import app.connectivity.EndpointUpdateCallback
import app.connectivity.SetupCallback2

import fi.zalberen.sokoshotels.interaction.model.V1GetMobilekeyDeviceResp
import fi.zalberen.sokoshotels.interaction.model.V1RegisterMobilekeyDeviceResp
import fi.zalberen.sokoshotels.interaction.model.V1UnregisterMobilekeyDeviceResp
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils.EndpointSetupState
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils.MobileKeyUtilsErrorReason
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils.MobileKeyUtilsException

import kotlin.jvm.internal.Lambda

import mobilekey.MobileKeyUnregisterCallbacks

// One-argument lambda whose body is chosen by [arg1Type].
class DispatchLambda(
        @JvmField val arg1Type: Int,
        @JvmField val target: Any?,
        @JvmField val capture: Any?
) : Lambda<Any?>(1), (Any?) -> Any? {

    // Error handler for the reservations request; posts the failure to [reservations].
    constructor(reservations: MutableLiveData<*>) : this(6, "reservations", reservations)

    /**
     * Each handled kind returns Unit. target and capture must hold the types that branch casts
     * them to, or the cast throws.
     */
    override fun invoke(p0: Any?): Any? {
        when (arg1Type) {
            6 -> {
                // The argument must be a non-null Throwable for this kind; a null fails the cast.
                val it = p0 as Throwable
                val localizedMessage = it.localizedMessage
                Log.e("ReservationRepository", "Error receiving " + (target as String) + ": " + localizedMessage)
                // The throwable goes in the second position with null first, and postValue lets
                // this run off the main thread because LiveData dispatches to observers on the
                // main thread.
                val data = DataWrapper<Any>(null, it)
                (capture as MutableLiveData<Any?>).postValue(data)
                return Unit
            }

            12 -> {
                // A null response is allowed and is handled the same way as a response without a
                // device id.
                val resp = p0 as V1GetMobilekeyDeviceResp?

                Log.d("MobileKeyUtils", "getMobileKeysDeviceId ok: " + resp?.deviceId)

                (target as StateController).hotelNotifier.logEvent("MobileKey", "GetMobilekeyDevice", "Success")
                // With no callback in capture, only the logging and the analytics event happen.
                val callback = capture as EndpointUpdateCallback?

                if (callback != null) {
                    val deviceId: String? = if (resp != null) resp.deviceId else null
                    val mobileKeyUtils = EndpointState.store
                    val storedDeviceId = MobileKeyUtils.loadMobileKeyData().deviceId
                    val controller = callback.endpoint
                    val errorCallback = callback.callback

                    // Example: server id "A" and stored "A" gives DEVICE_ID_FOUND and setup
                    // advances; stored "B" gives UNKNOWN and an ANOTHER_DEVICE_REGISTERED failure,
                    // with no further setup; a null server id gives NO_DEVICE_ID and setup still
                    // advances.
                    if (deviceId == null) {
                        MobileKeyUtils.setEndpointSetupState(EndpointSetupState.NO_DEVICE_ID)
                        mobileKeyUtils.progressSetupState(controller, errorCallback, null)
                    } else if (storedDeviceId != deviceId) {
                        MobileKeyUtils.setEndpointSetupState(EndpointSetupState.UNKNOWN)
                        // Without an error callback, a mismatch leaves only the UNKNOWN state
                        // behind.
                        if (errorCallback != null) {
                            val reason = MobileKeyUtilsErrorReason.ANOTHER_DEVICE_REGISTERED
                            errorCallback.onFailure(MobileKeyUtilsException(reason))
                        }
                    } else {
                        MobileKeyUtils.setEndpointSetupState(EndpointSetupState.DEVICE_ID_FOUND)
                        mobileKeyUtils.progressSetupState(controller, errorCallback, null)
                    }
                }
                return Unit
            }

            13 -> {
                val resp = p0 as V1RegisterMobilekeyDeviceResp?
                val deviceId = resp?.deviceId
                val invitationCode = resp?.invitationCode
                // The invitation code is logged only as a placeholder, never as its value.
                Log.d("MobileKeyUtils",
                        "registerMobilekeysDevice - Device registered with deviceId: " + deviceId
                                + " and invitationCode: " + (if (invitationCode != null) "<redacted>" else null))

                (target as StateController).hotelNotifier.logEvent("MobileKey", "RegisterMobileDevice", "Success")

                // The registered id is saved here, and the kind 12 lookup later compares the
                // server's id against it.
                if (resp != null) {
                    val registeredDeviceId = resp.deviceId
                    if (registeredDeviceId != null) {
                        Log.d("MobileKeyUtils", "storeMobileDeviceId - " + registeredDeviceId)
                        // Load, change and save, so the other stored mobile-key fields are written
                        // back unchanged.
                        val data = MobileKeyUtils.loadMobileKeyData()
                        data.deviceId = registeredDeviceId
                        MobileKeyUtils.saveMobileKeyData(data)
                    }
                }

                // Setup advances only when both an invitation code and a callback are present;
                // unlike kind 12, the code is passed as the third argument.
                if (resp != null) {
                    val code = resp.invitationCode
                    if (code != null) {
                        val data = capture as SetupCallback2?

                        if (data != null) {
                            val mobileKeyUtils = EndpointState.store
                            MobileKeyUtils.setEndpointSetupState(EndpointSetupState.INVITATION_CODE_ACQUIRED)
                            mobileKeyUtils.progressSetupState(data.endpoint, data.callback, code)
                        }
                    }
                }
                return Unit
            }

            14 -> {
                // Only the type is checked; nothing in the response is read.
                p0 as V1UnregisterMobilekeyDeviceResp?

                Log.d("MobileKeyUtils", "unregisterMobileKeysDevice ok")
                (target as StateController).hotelNotifier.logEvent("MobileKey", "UnregisterMobileDevice", "Success")

                val callback = capture as MobileKeyUnregisterCallbacks?
                if (callback != null) {
                    Log.d("MobileKeyUtils", "Mobilekey unregister ok")
                    // onDone fires only when capture holds an unregister callback.
                    callback.onDone()
                }
                return Unit
            }

            // The library lambdas' kinds are kept in src/out/java/app/stream/DispatchLambda.kt.
            else -> throw IllegalArgumentException("DispatchLambda kind $arg1Type is not in the app")
        }
    }
}
