/*
 * Reacts to LiveData results for one of several fragments. The kind chosen at construction picks
 * both the fragment type that target is cast to and how the value is read. Kind 0 moves to payment
 * after a minibar bill is added, and 1 shows a price. Kind 2 clears the chosen payment option, 3
 * loads a payment terminal page only when its URL matches the selected provider's host, 4 updates
 * the card-added info view and 5 logs a corporate-code error. Any other kind ignores the value.
 */
package app.observers

import android.util.Log
import androidx.lifecycle.Observer
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.ActionOnlyNavDirections
import app.connectivity.HotelUtils
import fi.zalberen.sokoshotelsmobile.fragment.checkout.MinibarFragment
import navigation.NavigationHelper
import app.connectivity.BaseAnimationFragment
import app.repository.DataWrapper
import fi.zalberen.sokoshotels.information.model.V1PaymentServiceProvider
import fi.zalberen.sokoshotels.interaction.model.V1MakeReservationPaymentResp
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.component.NumberInputOnlyWebview
import fi.zalberen.sokoshotels.interaction.model.V1Currency
import fi.zalberen.sokoshotelsmobile.fragment.hotelAvailability.HotelAvailabilitySingleFragment
import fi.zalberen.sokoshotelsmobile.fragment.payment.PaymentOptionFragment
import fi.zalberen.sokoshotelsmobile.fragment.payment.PaymentWebViewFragment
import fi.zalberen.sokoshotelsmobile.fragment.reservationCode.ReservationCodeFragment
import android.view.View
import app.listeners.InfoClickListener
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.fragment.paymentCardsSetting.PaymentCardsAddCardWebviewViewModel
import fi.zalberen.sokoshotelsmobile.fragment.paymentCardsSetting.PaymentCardsNoCards
import java.net.URI

/**
 * target must be the fragment type that matches kind, or that branch's cast throws
 * ClassCastException on the first change; kind 3 with a MinibarFragment, for example, fails at the
 * PaymentWebViewFragment cast.
 */
class ResultObserver(private val target: BaseAnimationFragment, private val kind: Int) : Observer<Any?> {
    private fun isHttpsHost(url: String, host: String): Boolean {
        // A string that URI cannot parse gives false instead of an exception, so a malformed
        // terminal URL is rejected.
        val uri = runCatching { URI(url) }.getOrNull() ?: return false
        // The scheme comparison is case-sensitive, while the host must match exactly apart from
        // letter case. A port such as :8443 is ignored, but a subdomain prefix gives false, and so
        // does a URI without a host, through the null-safe String?.equals.
        return uri.scheme == "https" && uri.host.equals(host, ignoreCase = true)
    }
    /**
     * Each call handles one value according to kind. Kinds outside 0 to 5 fall through the when
     * and do nothing.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val error = value as Throwable?
                val minibarFragment = target as MinibarFragment
                // A null Throwable means success; a non-null error is neither logged nor acted on,
                // and the view and back handling stay unchanged.
                if (error == null) {
                    Log.i(minibarFragment.logTag, "Minibar bill added successfully - proceed to payment")

                    // The root is hidden and back re-enabled before navigating; the as? cast skips
                    // the back call when the activity is not a MainActivity.
                    minibarFragment.binding.root.visibility = View.GONE
                    (minibarFragment.activity as? MainActivity)?.setBackDisabled(false)

                    // Navigate to payment
                    val gotoPayment = ActionOnlyNavDirections(2131361921)
                    HotelUtils.navigateWithDirections(NavigationHelper.findNavController(minibarFragment), gotoPayment)

                }
            }
            1 -> {
                val pair = value as Pair<*, *>?
                HotelAvailabilitySingleFragment.DEFAULT_INDEX
                val fragment = target as HotelAvailabilitySingleFragment
                // A null pair leaves the shown price unchanged. first may be any Number, so an Int
                // 12900 becomes 12900L, while second must be a V1Currency or the cast throws.
                if (pair != null) {
                    fragment.binding.priceView.displayPrice(
                        (pair.first as Number).toLong(),
                        pair.second as V1Currency
                    )
                }
            }
            2 -> {
                val paymentOptionFragment = target as PaymentOptionFragment
                // The received value is not read: any change, null included, resets the payment
                // option to null.
                paymentOptionFragment.stateController.stateManager.mutablePaymentOption.setValue(null)
            }
            3 -> {
                val dataWrapper = value as DataWrapper<*>?
                val paymentWebViewFragment = target as PaymentWebViewFragment
                val makePaymentResp =
                    dataWrapper?.data as V1MakeReservationPaymentResp?
                if (dataWrapper?.error != null || makePaymentResp == null) {
                    // A null wrapper, a wrapper carrying an error and a wrapper without data all
                    // count as failure. When no error is carried, a RuntimeException with the
                    // message no data is shown.
                    Log.i(paymentWebViewFragment.logTag, "error in createReservation: " + dataWrapper?.error?.toString())
                    paymentWebViewFragment.showError(
                        dataWrapper?.error ?: RuntimeException("no data")
                    )
                } else {
                    Log.i(paymentWebViewFragment.logTag, "payment resp $makePaymentResp")
                    // completeReq is stored before the URL branch, so it is kept whether the page
                    // loads, the URL is rejected or the fragment navigates on.
                    paymentWebViewFragment.completeRequest = makePaymentResp.completeReq
                    val terminalUrl = makePaymentResp.terminalUrl
                    if (terminalUrl != null) {
                        Log.i(paymentWebViewFragment.logTag, "Loading $terminalUrl")
                        // pageLoaded is reset before the host check, so it stays false when the
                        // URL is rejected and nothing loads.
                        paymentWebViewFragment.pageLoaded = false
                        val provider = paymentWebViewFragment.stateController.stateManager.paymentServiceProvider
                        // Only load terminal pages of the selected payment service provider
                        val isTrustedUrl = when(provider) {
                            // Only an https URL on the host of the selected provider is loaded. Any
                            // other provider throws here.
                            V1PaymentServiceProvider.VERMA1 -> isHttpsHost(terminalUrl, "ips.ihost.com")
                            V1PaymentServiceProvider.VERMA2 -> isHttpsHost(terminalUrl, "epayment.nets.eu")
                            else -> throw Exception("Unsupported paymentServiceProvider: ${paymentWebViewFragment.stateController.stateManager.paymentServiceProvider}")
                        }
                        // When the host does not match, nothing is loaded, the layout stays
                        // hidden and back stays as it was.
                        if(isTrustedUrl) {
                            (paymentWebViewFragment.binding.webView as NumberInputOnlyWebview).loadUrl(terminalUrl)
                            // layoutVisible and the back re-enabling follow loadUrl and happen
                            // only on the accepted path.
                            paymentWebViewFragment.layoutVisible = true
                            val activity = paymentWebViewFragment.activity
                            (activity as? MainActivity)?.setBackDisabled(false)
                        }
                    } else {
                        // A response without terminalUrl skips the web view entirely and calls
                        // navigateAfterPayment directly.
                        paymentWebViewFragment.navigateAfterPayment()
                    }
                }
            }
            5 -> {
                // The cast is non-nullable, so a null value throws NullPointerException here. A
                // wrapper without an error does nothing.
                val dataWrapper = value as DataWrapper<*>
                val reservationCodeFragment = target as ReservationCodeFragment
                dataWrapper.error?.let {
                    Log.e(reservationCodeFragment.logTag, "error while settings corporate code: " + it.message)
                }
            }

            // Branches are matched by value, so placing 4 after 5 changes nothing.
            4 -> {
                val addCardResult = value as PaymentCardsAddCardWebviewViewModel.AddCardResult?
                val noCards = target as PaymentCardsNoCards
                // Only CARD_ADDED counts as success. Null, the initial UNKNOWN and every other
                // result hide the info view.
                if (addCardResult == PaymentCardsAddCardWebviewViewModel.AddCardResult.CARD_ADDED) {
                    Log.d(noCards.viewName, "Card added")
                    // genericInfoView is hidden so that only the success info view is shown.
                    noCards.genericInfoView.visibility = View.GONE
                    noCards.infoViewHeader.text = noCards.getString(R.string.profile_show_card_success_h1)
                    noCards.infoViewText.text = noCards.getString(R.string.profile_show_card_success_p)
                    // Each CARD_ADDED result sets a new InfoClickListener with index 2, which
                    // replaces any listener set on the link before.
                    noCards.infoViewLink.setOnClickListener(InfoClickListener(noCards, 2))
                    // A z of 1000 raises the info view above its sibling views in drawing order
                    // before it is made visible.
                    noCards.infoView.z = 1000.0f
                    noCards.infoView.setVisibility(View.VISIBLE)
                } else {
                    noCards.infoView.setVisibility(View.GONE)
                }
            }
        }
    }
}
