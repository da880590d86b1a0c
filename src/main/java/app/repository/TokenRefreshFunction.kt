package app.repository

import android.util.Log

/** Called by TokenManager when the tokens change. Kind 1: reload the user's reservation list. */
class TokenRefreshFunction(private val kind: Int, private val controller: StateController) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        Log.i("StateController", "Tokens updated, refreshing reservations")
        return controller.reservationRepository.loginGatedRefresh(true)
    }
}
