package fi.zalberen.sokoshotelsmobile.model

import v5.NoArgCallback

class LoggedInStateSetter(private val tokenManager: TokenManager) :
        NoArgCallback {
    /**
     * Each call passes LOGGED_IN to the token manager's loginState, whatever its current value.
     */
    override fun invoke() {
        this.tokenManager.loginState.i(TokenManager.LoginState.LOGGED_IN)
    }
}
