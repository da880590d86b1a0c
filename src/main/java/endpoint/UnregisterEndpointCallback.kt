package endpoint

import android.util.Log
import com.assaabloy.mobilekeys.api.MobileKeysCallback
import com.assaabloy.mobilekeys.api.MobileKeysException
import fi.zalberen.sokoshotelsmobile.application.SokosHotelsApplication

/**
 * A Mobile Keys SDK callback; [kind] selects what it does with the transaction's result.
 *
 * Kind 9 is the callback of MobileKeys.unregisterEndpoint (LoginTokenCallback, when another user
 * signs in): the result is logged and handed on to [next].
 */
class UnregisterEndpointCallback(
    val kind: Int,
    private val next: MobileKeysCallback,
    private val application: SokosHotelsApplication
) : MobileKeysCallback {

    override fun handleMobileKeysTransactionCompleted() {
        when (kind) {
            9 -> {
                Log.d(application.logTag, "Endpoint unregistered")
                next.handleMobileKeysTransactionCompleted()
            }
        }
    }

    override fun handleMobileKeysTransactionFailed(exception: MobileKeysException) {
        when (kind) {
            9 -> {
                Log.e(application.logTag, "Unregistering the endpoint failed: $exception")
                next.handleMobileKeysTransactionFailed(exception)
            }
        }
    }
}
