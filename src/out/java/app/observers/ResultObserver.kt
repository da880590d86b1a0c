// Branches of app/observers/ResultObserver.kt (in the build) kept out until their screens come into the build:
// kinds 0 (minibar bill, MinibarFragment), 1 (price, HotelAvailabilitySingleFragment), 2 (payment option,
// PaymentOptionFragment), 3 (payment terminal, PaymentWebViewFragment), 5 (benefit code, ReservationCodeFragment) and
// the else kind (an error log that casts to AccountDeletionSetting; nothing builds it with a kind above 5). Not compiled.
package app.observers

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.connectivity.HotelUtils
import app.repository.DataWrapper
import app.util.ValuePair
import fi.zalberen.sokoshotels.information.model.V1PaymentServiceProvider
import fi.zalberen.sokoshotels.interaction.model.V1Currency
import fi.zalberen.sokoshotels.interaction.model.V1MakeReservationPaymentResp
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.component.NumberInputOnlyWebview
import fi.zalberen.sokoshotelsmobile.fragment.accountDeletionSettings.AccountDeletionSetting
import fi.zalberen.sokoshotelsmobile.fragment.checkout.MinibarFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelAvailability.HotelAvailabilitySingleFragment
import fi.zalberen.sokoshotelsmobile.fragment.payment.PaymentOptionFragment
import fi.zalberen.sokoshotelsmobile.fragment.payment.PaymentWebViewFragment
import fi.zalberen.sokoshotelsmobile.fragment.reservationCode.ReservationCodeFragment

        when (kind) {
            0 -> {
                val error = value as Throwable?
                val minibarFragment = target as MinibarFragment
                // A null error means the bill was added. A non-null error leaves the screen
                // unchanged.
                if (error == null) {
                    Log.i(minibarFragment.logTag, "Minibar bill added successfully - proceed to payment")

                    (minibarFragment.binding.root as ConstraintLayout).visibility = View.GONE
                    (minibarFragment.activity as? MainActivity)?.setBackDisabled(false)

                    // Navigate to payment
                    val gotoPayment = ActionOnlyNavDirections(2131361921)
                    // The root is hidden and back is re-enabled before navigating, so the view is
                    // not left visible and locked.
                    HotelUtils.navigate(minibarFragment.findNavController(), gotoPayment)

                }
            }
            1 -> {
                val pair = value as ValuePair<*, *>?
                HotelAvailabilitySingleFragment.DEFAULT_INDEX
                val fragment = target as HotelAvailabilitySingleFragment
                // A null pair leaves the price unchanged. The first element may be any Number and
                // is converted to Long, so fractions are truncated.
                if (pair != null) {
                    fragment.binding.priceView.setPrice(
                        (pair.first as Number).toLong(),
                        pair.second as V1Currency
                    )
                }
            }
            2 -> {
                val paymentOptionFragment = target as PaymentOptionFragment
                // Kind 2 ignores the value and only clears the current payment selection.
                paymentOptionFragment.stateController.payment.selection.setValue(null)
            }
            3 -> {
                val dataWrapper = value as DataWrapper<*>?
                val paymentWebViewFragment = target as PaymentWebViewFragment
                val makePaymentResp =
                    dataWrapper?.data as V1MakeReservationPaymentResp?
                if (dataWrapper?.error != null || makePaymentResp == null) {
                    Log.i(paymentWebViewFragment.logTag, "error in createReservation: " + dataWrapper?.error?.toString())
                    paymentWebViewFragment.showError(
                        dataWrapper?.error ?: RuntimeException("no data")
                    )
                } else {
                    Log.i(paymentWebViewFragment.logTag, "payment resp $makePaymentResp")
                    // Stored before the terminal page loads, so it is set by the time that page
                    // finishes.
                    paymentWebViewFragment.completeRequest = makePaymentResp.completeReq
                    val terminalUrl = makePaymentResp.terminalUrl
                    if (terminalUrl != null) {
                        Log.i(paymentWebViewFragment.logTag, "Loading $terminalUrl")
                        // Reset before loading so a flag left over from an earlier page does not
                        // count for this one.
                        paymentWebViewFragment.pageLoaded = false
                        val provider = paymentWebViewFragment.stateController.payment.paymentServiceProvider
                        // Only load terminal pages of the selected payment service provider
                        val isTrustedUrl = when(provider) {
                            // Only a URL with the prefix for the selected provider is loaded. Any
                            // other provider throws here.
                            V1PaymentServiceProvider.VERMA1 -> terminalUrl.startsWith("https://ips.ihost.com")
                            V1PaymentServiceProvider.VERMA2 -> terminalUrl.startsWith("https://epayment.nets.eu")
                            else -> throw Exception("Unsupported paymentServiceProvider: ${paymentWebViewFragment.stateController.payment.paymentServiceProvider}")
                        }
                        // When the prefix does not match, nothing is loaded, the layout stays
                        // hidden and back stays as it was.
                        if(isTrustedUrl) {
                            (paymentWebViewFragment.binding.webView as NumberInputOnlyWebview).loadUrl(terminalUrl)
                            paymentWebViewFragment.layoutVisible = true
                            val activity = paymentWebViewFragment.activity
                            (activity as? MainActivity)?.setBackDisabled(false)
                        }
                    } else {
                        // A response without a terminal URL skips the web page and goes straight
                        // to the post-payment step.
                        paymentWebViewFragment.navigateAfterPayment()
                    }
                }
            }
            5 -> {
                // Kinds 5 and above need a non-null DataWrapper. A null value throws here.
                val dataWrapper = value as DataWrapper<*>
                val reservationCodeFragment = target as ReservationCodeFragment
                // An error is only logged. The fragment gets no other signal.
                dataWrapper.error?.let {
                    Log.e(reservationCodeFragment.logTag, "error while settings corporate code: " + it.message)
                }
            }
            else -> {
                val dataWrapper = value as DataWrapper<*>
                val accountDeletionSetting = target as AccountDeletionSetting
                dataWrapper.error?.let {
                    Log.e(accountDeletionSetting.logTag, "error while settings corporate code: " + it.message)
                }
            }
        }
