package session

import android.util.Log
import fi.zalberen.sokoshotelsmobile.model.TokenManager
import java.util.TimerTask

/**
 * Scheduled by LoginTokenCallback every refreshIntervalMillis after tokens arrive: asks for new
 * temporary tokens (NEED_TO_REFRESH_TOKENS), which MainActivity turns into a Login token refresh.
 */
class TokenRefreshTask(private val tokenManager: TokenManager) : TimerTask() {
    override fun run() {
        Log.i("TokenManager", "Refresh timer fired")
        tokenManager.refreshTemporaryTokens()
    }
}
