package callback

import android.util.Log
import com.assaabloy.mobilekeys.api.MobileKeysCallback
import com.assaabloy.mobilekeys.api.MobileKeysException
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils

/**
 * A Mobile Keys SDK callback; [kind] selects what follows the transaction.
 *
 * Kind 1 follows the removal of the previous user's endpoint (LoginTokenCallback): the endpoint
 * setup starts over for the new user (the setup state goes back to UNKNOWN, so the next setup step
 * works it out again), and then [action] runs. A failed removal is logged and the login goes on
 * the same way.
 */
class TransactionCallback(val kind: Int, private val action: () -> Unit) : MobileKeysCallback {

    override fun handleMobileKeysTransactionCompleted() {
        when (kind) {
            1 -> {
                Log.d("MobileKeyUtils", "Previous endpoint removed, endpoint setup starts over")
                MobileKeyUtils.setEndpointSetupState(MobileKeyUtils.EndpointSetupState.UNKNOWN)
                action()
            }
        }
    }

    override fun handleMobileKeysTransactionFailed(exception: MobileKeysException) {
        when (kind) {
            1 -> {
                Log.e("MobileKeyUtils", "Removing the previous endpoint failed: $exception")
                MobileKeyUtils.setEndpointSetupState(MobileKeyUtils.EndpointSetupState.UNKNOWN)
                action()
            }
        }
    }
}
