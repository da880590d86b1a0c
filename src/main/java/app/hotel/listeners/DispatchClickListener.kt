package app.hotel.listeners

import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.connectivity.HotelUtils
import app.hotel.ui2.CardState
import app.hotel.ui2.CreditCardView
import navigation.NavigationHelper
import fi.zalberen.sokoshotels.payment.model.V1CardInfo
import fi.zalberen.sokoshotelsmobile.fragment.payment.PaymentMethodFragment
import fi.zalberen.sokoshotelsmobile.fragment.payment.PaymentMethodFragmentDirections
import fi.zalberen.sokoshotelsmobile.fragment.paymentCardsSetting.EditCreditCardViewModel

/**
 * Click listener shared by several screens: [kind] selects the action,
 * [extra] and [owner] carry the values that action works on.
 */
class DispatchClickListener(
    val kind: Int,
    val extra: Any?,
    val owner: Any?,
) : View.OnClickListener {


    override fun onClick(view: View?) {
        // Each branch casts extra and owner to its own types, and which of the two holds the
        // fragment differs between kinds. A listener built with the wrong pair for its kind throws
        // ClassCastException on the first click, not at construction.
        when (kind) {
            6 -> {
                val fragment = extra as PaymentMethodFragment
                val cardInfo = owner as V1CardInfo
                val editCreditCardViewModel =
                    ViewModelProvider(fragment.requireActivity()).get(EditCreditCardViewModel::class.java)
                editCreditCardViewModel.cardInfo = cardInfo
                val navController = NavigationHelper.findNavController(fragment)
                val navDirections = PaymentMethodFragmentDirections.actionPaymentMethodToEditCreditCard()
                HotelUtils.navigateWithDirections(navController, navDirections)
            }

            7 -> {
                val creditCardView = extra as CreditCardView
                val fragment = owner as PaymentMethodFragment
                // Clicks on a disabled card do nothing, and disabled cards are never moved to
                // another state.
                if (creditCardView.cardState != CardState.DISABLED) {
                    // Every other enabled card is reset first, so at most one card is shown as
                    // selected.
                    for (card in fragment.cardViews) {
                        if (card.cardState != CardState.DISABLED) {
                            card.cardState = CardState.UNSELECTED
                        }
                    }
                    // This throws NullPointerException if the card has no info or no card id. The
                    // selection always holds exactly one id.
                    fragment.selectedCards = listOf(creditCardView.cardInfo?.cardId!!)
                    creditCardView.cardState = CardState.SELECTED
                    fragment.binding.priceView.active = true
                }
            }

        }
    }
}
