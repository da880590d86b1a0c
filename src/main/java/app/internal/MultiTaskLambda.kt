/*
 * Holds three untyped captured values and runs the body chosen by switchId when invoked with no
 * arguments. For switchId 3, it unregisters the mobile-key device: it wraps the two callbacks in
 * one MobileKeyUnregisterCallbacks, logs, tracks an event, sends an empty unregister request
 * through the StateController's interaction API, and enqueues it with a failure handler and a
 * DispatchLambda. Every other switchId throws IllegalArgumentException.
 */
package app.internal

import android.util.Log
import app.connectivity.HotelUtils
import app.connectivity.KeyUtilsCallback
import app.repository.StateController
import app.stream.DispatchLambda
import fi.zalberen.sokoshotels.interaction.model.V1UnregisterMobilekeyDeviceReq
import fi.zalberen.sokoshotels.interaction.model.V1UnregisterMobilekeyDeviceResp
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUnregisterFailureHandler
import kotlin.jvm.internal.Lambda
import mobilekey.MobileKeyUnregisterCallbacks
import retrofit2.Call

// One lambda class shared by several call sites; switchId selects which body invoke() runs.
public class MultiTaskLambda(
    @JvmField public val capturedFirst: Any?,
    @JvmField public val capturedSecond: Any?,
    @JvmField public val capturedThird: Any?,
    @JvmField public val switchId: Int,
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        val first = capturedFirst
        val second = capturedSecond
        val third = capturedThird
        // The captures are typed Any?, so each branch casts them. A value of the wrong type for
        // the chosen id fails at its cast.
        return when (switchId) {
            3 -> {
                // Nullable casts, so null is accepted for the callback and the function.
                val keyUtilsCallback: KeyUtilsCallback? = (second as KeyUtilsCallback?)
                val callback = (third as (() -> Unit)?)
                // This one registration object goes to both the failure handler and the
                // DispatchLambda, so they share it.
                val registration = MobileKeyUnregisterCallbacks(keyUtilsCallback, callback)
                Log.d("MobileKeyUtils", "unregisterMobileKeysDevice")
                val unregisterMobileKeysDevice_this = (first as StateController)
                // The event is tracked before the call is enqueued, so it is recorded even when
                // the request later fails.
                unregisterMobileKeysDevice_this.hotelNotifier.trackEvent("MobileKey", "UnregisterMobileDevice")
                val repository = unregisterMobileKeysDevice_this.interactionRepository
                val request = V1UnregisterMobilekeyDeviceReq()
                val call: Call<V1UnregisterMobilekeyDeviceResp> = repository.interactionApi.unregisterMobilekeyDevice(request)
                HotelUtils.enqueueCall(
                    call,
                    MobileKeyUnregisterFailureHandler(registration, unregisterMobileKeysDevice_this),
                    DispatchLambda(14, unregisterMobileKeysDevice_this, registration),
                    2,
                )
                return Unit
            }

            // The other kinds (library lambdas, and the note-fragment removals 4/5 that nothing
            // builds) are kept in src/out/java/app/internal/MultiTaskLambda.kt.
            else -> throw IllegalArgumentException("MultiTaskLambda kind $switchId is not in the app")
        }
    }
}
