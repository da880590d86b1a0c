package fi.zalberen.sokoshotelsmobile.model

import android.util.Log
import app.main.DialogType
import fi.zalberen.sokoshotelsmobile.activity.MainActivity

/** Handles a LOGOUT request that came from a network error (MainActivityObserver). */
object LoginErrorHandler {

    /**
     * A token refresh that did not reach the server keeps the tokens: the user is told about the
     * network, and the refresh is tried again when the alert is closed.
     */
    @JvmStatic
    fun handleNetworkError(tokenManager: TokenManager, activity: MainActivity) {
        Log.e("TokenManager", "Token refresh failed on a network error, retrying after the alert")
        activity.showAlertWithCallback(DialogType.NETWORK_ERROR) {
            tokenManager.refreshTemporaryTokens()
        }
    }
}
