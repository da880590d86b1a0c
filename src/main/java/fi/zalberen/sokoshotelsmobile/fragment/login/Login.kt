package fi.zalberen.sokoshotelsmobile.fragment.login

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.navigation.Navigation
import app.connectivity.BaseAnimationFragment
import app.connectivity.HotelUtils
import app.observers.ClickHandler
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.databinding.FragmentLoginBinding
import java.util.TimerTask

/**
 * Sign-in screen, held in MainActivity's login container. Its web view shows the pages of the
 * sign-in service, whose address is the string resource sign_in_url: the login page, the token
 * refresh, the terms of use and the S-Card registration. When a page hands out tokens,
 * LoginTokenCallback stores them and calls startHomePage(), or shows the card scan scene when the
 * user has no S-Card: its prompt's join button (ClickHandler kind 11) opens the S-Card join page, whose
 * tokens sign the user in as the login page's do.
 *
 * Pages: an operation's page is `<sign_in_url><operation.path>`, fetched with GET; when the
 * operation has a token it goes in the header `Authorization: Bearer <token>` (the refresh token for
 * TOKEN_REFRESH, the access token for the signed-in pages). A page that hands out tokens defines the
 * JavaScript value `tokenResponse` (the TokenResponse fields); every finished page is asked for it,
 * and a page without it answers null, which LoginTokenCallback ignores. A refresh page that rejects
 * the token answers with an HTTP error status.
 */
class Login : BaseAnimationFragment() {

    /** What the web view is doing; [path] is the page under sign_in_url. */
    enum class Operation(val path: String) {
        LOGIN("login"),
        TOKEN_REFRESH("login/refresh"),
        TERMS_OF_USE("login/terms"),
        REGISTER("login/register")
    }

    val logTag = "Login"

    override val viewName: String = "Login"

    lateinit var binding: FragmentLoginBinding

    /** The web view of the sign-in pages; null while the fragment has no view. */
    var webView: WebView? = null

    /** Hides the loader shortly after a token response; at most one is pending. */
    var loaderTask: TimerTask? = null

    /** The operation whose page is shown or loading; null before the first one. */
    var currentOperation: Operation? = null

    /** The token the current operation was started with. */
    private var operationToken: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val web = binding.loginWebView
        // The sign-in pages hand out the tokens through JavaScript.
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        web.webViewClient = LoginOnViewCreated3(this)
        webView = web
        // The card scan scene's prompt: a user without an S-Card joins it in the web view.
        binding.joinSCardButton.setOnClickListener(ClickHandler(ClickHandler.loginJoinSCardButton, this))

        // An operation asked for before the view existed starts now.
        currentOperation?.let { startOperation(it, operationToken) }
    }

    override fun onDestroyView() {
        loaderTask?.cancel()
        loaderTask = null
        webView = null
        super.onDestroyView()
    }

    /** Shows the login page; also the retry after a failed login. */
    fun loadLogin() {
        startOperation(Operation.LOGIN, null)
    }

    /** Shows the page of [operation] for the signed-in user, e.g. TERMS_OF_USE when the current terms are not accepted. */
    fun changeOperation(operation: Operation) {
        startOperation(operation, stateController.tokenManager.accessToken)
    }

    /**
     * Loads the page of [operation], sending [token] when there is one. Without a view the operation
     * is kept and starts when the view is created.
     */
    fun startOperation(operation: Operation, token: String?) {
        currentOperation = operation
        operationToken = token
        val web = webView ?: return

        Log.i(logTag, "Start operation $operation")
        binding.cardScanLayout.visibility = View.GONE
        binding.loginLoader.visibility = View.VISIBLE
        val url = getString(R.string.sign_in_url) + operation.path
        if (token != null) {
            web.loadUrl(url, mapOf("Authorization" to "Bearer $token"))
        } else {
            web.loadUrl(url)
        }
    }

    /** After the join prompt: the card scan scene gives way to the web view, where the join page loads. */
    fun showNextSteps() {
        binding.cardScanLayout.visibility = View.GONE
    }

    /**
     * Called when tokens have arrived: the login screen is hidden and, unless this was a background
     * token refresh, the home view (viewHotels) is opened.
     */
    fun startHomePage() {
        Log.i(logTag, "Tokens received after $currentOperation, start home page")
        if (!isAdded) {
            return
        }
        if (currentOperation != Operation.TOKEN_REFRESH) {
            HotelUtils.navigateToDestinationIfNeeded(
                Navigation.findNavController(requireActivity(), R.id.navHostFragment),
                R.id.viewHotels,
                null,
                null
            )
        }
        if (!isHidden) {
            parentFragmentManager.beginTransaction().hide(this).commitAllowingStateLoss()
        }
    }
}
