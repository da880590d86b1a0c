package startup

import android.util.Log
import com.assaabloy.mobilekeys.api.MobileKeysCallback
import com.assaabloy.mobilekeys.api.MobileKeysException
import fi.zalberen.sokoshotelsmobile.application.SokosHotelsApplication

/**
 * Result of MobileKeys.applicationStartup, logged under the application's tag and passed on to
 * [callback]. [kind] and [retry] are the values the setup step passes (7, false); the startup
 * result does not depend on them.
 */
class MobileKeysStartupCallback(
    private val application: SokosHotelsApplication,
    private val callback: MobileKeysCallback,
    @JvmField val kind: Int,
    @JvmField val retry: Boolean
) : MobileKeysCallback {

    override fun handleMobileKeysTransactionCompleted() {
        Log.d(application.logTag, "Mobile keys application startup done")
        callback.handleMobileKeysTransactionCompleted()
    }

    override fun handleMobileKeysTransactionFailed(exception: MobileKeysException) {
        Log.e(application.logTag, "Mobile keys application startup failed: ${exception.summary}")
        callback.handleMobileKeysTransactionFailed(exception)
    }
}
