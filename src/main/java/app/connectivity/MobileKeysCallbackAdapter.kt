/*
 * Bridges the Mobile Keys SDK transaction callbacks to a KeyUtilsCallback. A finished transaction
 * counts as success only if the shared EndpointState.store still reports the endpoint as set up.
 * Otherwise, as on an SDK failure, the stored setup state is reset to UNKNOWN and a
 * MobileKeyUtilsException goes to the caller.
 */
package app.connectivity

import android.util.Log
import com.assaabloy.mobilekeys.api.MobileKeysCallback
import com.assaabloy.mobilekeys.api.MobileKeysException
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils.EndpointSetupState
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils.MobileKeyUtilsException

class MobileKeysCallbackAdapter(val callback: KeyUtilsCallback?) : MobileKeysCallback,
    KeyUtilsListener {
    override fun handleMobileKeysTransactionCompleted() {
        Log.d("MobileKeyUtils", "endpointUpdate ok")
        if (EndpointState.store.isMobileKeysEndpointSetup()) {
            callback?.onComplete()
        } else {
            Log.d(
                "MobileKeyUtils",
                "endpointUpdate failed because endpoint is not setup any more"
            )
            EndpointState.store.endpointSetupState = EndpointSetupState.UNKNOWN
            // Unlike the SDK-failure path below, this exception is built with no SDK exception
            // attached.
            callback?.onFailure(MobileKeyUtilsException())
        }
    }

    override fun handleMobileKeysTransactionFailed(exception: MobileKeysException) {
        Log.d("MobileKeyUtils", "endpointUpdate $exception")
        EndpointState.store.endpointSetupState = EndpointSetupState.UNKNOWN
        // The SDK exception is handed to the MobileKeyUtilsException constructor instead of being
        // dropped.
        callback?.onFailure(
            MobileKeyUtilsException(
                exception
            )
        )
    }

    /**
     * Both listener methods forward unchanged. With a null callback, every outcome is silently
     * dropped.
     */
    override fun onFailure(error: MobileKeyUtilsException) {
        callback?.onFailure(error)
    }

    override fun onComplete() {
        callback?.onComplete()
    }
}
