// Branches of app/observers/ResultObserver.kt kept out of wt5's build (which has kind 5, the benefit code screen's
// corporate-code result, kind 2, the payment option screen's, and kind 3, the payment web view's): kinds 0, 1, 4 and else (minibar, hotel availability, payment cards, account deletion);
// they come back in place with their screens. Not compiled.
package app.observers

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.connectivity.HotelUtils
import app.listeners.InfoClickListener
import app.util.ValuePair
import fi.zalberen.sokoshotels.information.model.V1PaymentServiceProvider
import fi.zalberen.sokoshotels.interaction.model.V1Currency
import fi.zalberen.sokoshotels.interaction.model.V1MakeReservationPaymentResp
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.component.NumberInputOnlyWebview
import fi.zalberen.sokoshotelsmobile.fragment.accountDeletionSettings.AccountDeletionSetting
import fi.zalberen.sokoshotelsmobile.fragment.checkout.MinibarFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelAvailability.HotelAvailabilitySingleFragment
import fi.zalberen.sokoshotelsmobile.fragment.payment.PaymentOptionFragment
import fi.zalberen.sokoshotelsmobile.fragment.payment.PaymentWebViewFragment
import fi.zalberen.sokoshotelsmobile.fragment.paymentCardsSetting.PaymentCardsAddCardWebviewViewModel
import fi.zalberen.sokoshotelsmobile.fragment.paymentCardsSetting.PaymentCardsNoCards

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
            4 -> {
                val addCardResult = value as PaymentCardsAddCardWebviewViewModel.AddCardResult?
                val noCards = target as PaymentCardsNoCards
                // Only the first AddCardResult constant counts as success. Null and every other
                // result hide the info view.
                if (addCardResult?.ordinal == 0) {
                    Log.d(noCards.logTag, "Card added")
                    noCards.genericInfoView.visibility = View.GONE
                    noCards.infoHeader.text = noCards.getString(R.string.profile_show_card_success_h1)
                    noCards.infoText.text = noCards.getString(R.string.profile_show_card_success_p)
                    noCards.infoViewLink.setOnClickListener(InfoClickListener(noCards, 2))
                    // Raised so the info view is drawn above its siblings.
                    noCards.infoView.z = 1000.0f
                    noCards.infoView.setVisibility(View.VISIBLE)
                } else {
                    noCards.infoView.setVisibility(View.GONE)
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
