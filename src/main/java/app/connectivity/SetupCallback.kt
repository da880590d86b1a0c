/*
 * Bridges SDK transaction callbacks and the key-utils listener interface to one optional
 * KeyUtilsCallback. Failures are wrapped in MobileKeyUtilsException.
 */
package app.connectivity

import android.util.Log
import com.assaabloy.mobilekeys.api.MobileKeysCallback
import com.assaabloy.mobilekeys.api.MobileKeysException
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils

class SetupCallback(callback: KeyUtilsCallback?, kind: Int) : KeyUtilsListener, MobileKeysCallback {
    @JvmField
    val kind: Int = kind
    @JvmField
    val callback: KeyUtilsCallback? = callback

    override fun onFailure(error: MobileKeyUtils.MobileKeyUtilsException) {
        // These listener methods use !!, so a null callback throws NullPointerException here. The
        // transaction handlers below skip a null callback instead.
        callback!!.onFailure(error)
    }

    override fun onComplete() {
        callback!!.onComplete()
    }

    override fun handleMobileKeysTransactionCompleted() {
        // Kind 1 forwards silently. Any other kind first logs the endpoint setup result and its
        // info JSON at debug level.
        when (kind) {
            1 -> callback?.onComplete()
            else -> {
                Log.d("MobileKeyUtils", "setupEndpoint - endpoint setup ok")
                Log.d("MobileKeyUtils", "endpointInfo: " + MobileKeyUtils.getEndpointInfoJson())
                callback?.onComplete()
            }
        }
    }

    override fun handleMobileKeysTransactionFailed(error: MobileKeysException) {
        when (kind) {
            // The SDK exception is wrapped in MobileKeyUtilsException, so listeners see a single
            // failure type.
            1 -> callback?.onFailure(MobileKeyUtils.MobileKeyUtilsException(error))
            else -> {
                Log.d("MobileKeyUtils", "setupEndpoint - endpoint setup failed: " + error.getSummary())
                callback?.onFailure(MobileKeyUtils.MobileKeyUtilsException(error))
            }
        }
    }
}
