/*
 * Wraps a caller's KeyUtilsCallback for the endpoint-update step. A failure is logged, retagged as
 * ENDPOINT_UPDATE_FAILED and passed on. A success records ENDPOINT_UPDATE_DONE in the shared
 * EndpointState.store, then asks that store to advance the setup with the same endpoint and
 * callback.
 */
package app.connectivity

import android.util.Log
import app.repository.StateController
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils.EndpointSetupState
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils.MobileKeyUtilsErrorReason
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils.MobileKeyUtilsException

class EndpointUpdateCallback(val endpoint: StateController, val callback: KeyUtilsCallback?): KeyUtilsCallback {
    override fun onFailure(error: MobileKeyUtilsException) {
        Log.d("MobileKeyUtils", "Endpoint update failed: ${error.mobileKeysException?.let { HotelUtils.describeKeyException(it) }}")
        // This replaces whatever reason the error already carried, so the caller sees this step as
        // the cause.
        error.errorReason = MobileKeyUtilsErrorReason.ENDPOINT_UPDATE_FAILED
        callback?.onFailure(error)
    }

    override fun onComplete() {
        EndpointState.store.endpointSetupState = EndpointSetupState.ENDPOINT_UPDATE_DONE
        EndpointState.store.progressSetupState(endpoint, callback)
    }
}
