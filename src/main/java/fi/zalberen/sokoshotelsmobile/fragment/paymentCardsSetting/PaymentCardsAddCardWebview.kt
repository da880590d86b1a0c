package fi.zalberen.sokoshotelsmobile.fragment.paymentCardsSetting

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProvider
import app.connectivity.BaseAnimationFragment
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView
import navigation.NavigationHelper

/**
 * The card terminal of a card added from the settings (navigation id paymentCardsAddCardTerminal): shows the
 * terminal page at PaymentCardsAddCardWebviewViewModel.url. The terminal ends on its result page, whose
 * responseCode OK means the card was saved (addCardResult CARD_ADDED, back to the saved cards); a page that fails
 * to load gives ERROR and closing the screen CANCELED, both back to the card type choice.
 */
class PaymentCardsAddCardWebview : BaseAnimationFragment() {
    override val viewName: String = "PaymentCardsAddCardTerminal"

    lateinit var webView: WebView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_payment_cards_add_card_terminal, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = ViewModelProvider(requireActivity())[PaymentCardsAddCardWebviewViewModel::class.java]
        view.findViewById<NavigationBarView>(R.id.cardTerminalNavigationBar)!!.setCancel {
            finish(viewModel, PaymentCardsAddCardWebviewViewModel.AddCardResult.CANCELED)
        }
        webView = view.findViewById(R.id.cardTerminalWebView)!!
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                terminalResult(viewModel, request.url)

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                if (request.isForMainFrame) {
                    finish(viewModel, PaymentCardsAddCardWebviewViewModel.AddCardResult.ERROR)
                }
            }
        }
        webView.loadUrl(viewModel.url)
    }

    /** True (the web view does not load it) when [url] is the terminal's result page, whose outcome ends this screen. */
    fun terminalResult(viewModel: PaymentCardsAddCardWebviewViewModel, url: Uri): Boolean {
        val code = url.getQueryParameter("responseCode") ?: return false
        finish(
            viewModel,
            if (code == "OK") PaymentCardsAddCardWebviewViewModel.AddCardResult.CARD_ADDED
            else PaymentCardsAddCardWebviewViewModel.AddCardResult.CANCELED
        )
        return true
    }

    private fun finish(viewModel: PaymentCardsAddCardWebviewViewModel, result: PaymentCardsAddCardWebviewViewModel.AddCardResult) {
        viewModel.addCardResult.setValue(result)
        val navController = NavigationHelper.findNavController(this)
        if (result == PaymentCardsAddCardWebviewViewModel.AddCardResult.CARD_ADDED) {
            navController.popBackStack(R.id.paymentCardsNoCards, false)
        } else {
            navController.navigateUp()
        }
    }
}
