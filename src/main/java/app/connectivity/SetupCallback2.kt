/*
 * Wraps a KeyUtilsCallback for the initialization step. On failure it tags the error
 * INITIALIZATION_FAILED, resets the shared setup state to UNKNOWN and passes the error on. On
 * success it records INITIALIZED and asks EndpointState.store to continue the setup with the same
 * callback.
 */
package app.connectivity

import app.repository.StateController
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils.EndpointSetupState
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils.MobileKeyUtilsErrorReason
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils.MobileKeyUtilsException

class SetupCallback2(val endpoint: StateController, val callback: KeyUtilsCallback?): KeyUtilsCallback {
    override fun onFailure(error: MobileKeyUtilsException) {
        error.errorReason = MobileKeyUtilsErrorReason.INITIALIZATION_FAILED
        EndpointState.store.endpointSetupState = EndpointSetupState.UNKNOWN
        callback?.onFailure(error)
    }

    override fun onComplete() {
        EndpointState.store.endpointSetupState = EndpointSetupState.INITIALIZED
        EndpointState.store.progressSetupState(endpoint, callback)
    }
}
