package fi.zalberen.sokoshotelsmobile.fragment.login

import android.util.Log
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.connectivity.NetworkException
import app.main.DialogType
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.model.TokenManager
import java.io.IOException

/**
 * The client of the Login web view, set in Login.onViewCreated. Every finished page is asked for the
 * tokens it hands out, which go to LoginTokenCallback. A page that cannot be loaded ends a token
 * refresh with LOGOUT (a network error keeps the tokens, see MainActivityObserver); on the other
 * pages a network error offers a retry.
 */
class LoginOnViewCreated3(val owner: Login) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        Log.d(owner.logTag, "Page of ${owner.currentOperation} finished")
        @Suppress("UNCHECKED_CAST")
        view.evaluateJavascript(TOKEN_SCRIPT, LoginTokenCallback(this) as ValueCallback<String>)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        if (!request.isForMainFrame) {
            return
        }
        Log.e(owner.logTag, "Page of ${owner.currentOperation} failed: ${error.description}")
        if (owner.view != null) {
            owner.binding.loginLoader.visibility = View.GONE
        }
        val operation = owner.currentOperation ?: return
        if (operation == Login.Operation.TOKEN_REFRESH) {
            requestLogout(NetworkException(IOException(error.description.toString())))
        } else {
            (owner.activity as? MainActivity)?.showAlertWithCallback(DialogType.NETWORK_ERROR) {
                owner.changeOperation(operation)
            }
        }
    }

    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
        super.onReceivedHttpError(view, request, errorResponse)
        // A refresh page that rejects the refresh token ends the session.
        if (request.isForMainFrame && owner.currentOperation == Login.Operation.TOKEN_REFRESH) {
            Log.e(owner.logTag, "Token refresh rejected: HTTP ${errorResponse.statusCode}")
            requestLogout(null)
        }
    }

    private fun requestLogout(error: Throwable?) {
        TokenManager.LoginState.LOGOUT.error = error
        owner.stateController.tokenManager.loginState.postValue(TokenManager.LoginState.LOGOUT)
    }

    companion object {
        /** Gives the page's token response as JSON text, or null on a page without one. */
        const val TOKEN_SCRIPT =
            "(function() { return (typeof tokenResponse === 'undefined') ? null : JSON.stringify(tokenResponse); })()"
    }
}
