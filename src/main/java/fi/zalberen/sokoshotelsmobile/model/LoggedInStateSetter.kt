/*
 * A no-argument callback that posts LOGGED_IN to the given TokenManager's login state each time it
 * is invoked.
 */
package fi.zalberen.sokoshotelsmobile.model

class LoggedInStateSetter(private val tokenManager: TokenManager) :
        () -> Unit {
    override fun invoke() {
        this.tokenManager.loginState.postValue(TokenManager.LoginState.LOGGED_IN)
    }
}
