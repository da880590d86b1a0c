package listeners

import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.connectivity.HotelUtils
import fi.zalberen.sokoshotels.interaction.model.V1PaymentMethod
import fi.zalberen.sokoshotels.interaction.model.V1PaymentOption
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.fragment.paymentCardsSetting.PaymentCardsNoCards
import fi.zalberen.sokoshotelsmobile.fragment.paymentCardsSetting.PaymentCardsSettingViewModel
import navigation.NavigationHelper

/**
 * The add-card button of the saved cards screen (kind 0): opens the card type choice for a card saved from the
 * settings, with no booking behind it (no pending request, payment method NONE, every supported card type).
 */
class ViewClickListener(private val fragment: PaymentCardsNoCards, @Suppress("UNUSED_PARAMETER") kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val model = ViewModelProvider(fragment.requireActivity()).get(PaymentCardsSettingViewModel::class.java)
        model.hasPendingRequest = false
        model.cards = model.supportedCardTypes
        model.paymentMethod = V1PaymentMethod.NONE
        model.paymentOption = V1PaymentOption.PAYMENT_OPTION_UNDEFINED
        HotelUtils.navigateToDestinationIfNeeded(NavigationHelper.findNavController(fragment), R.id.actionPaymentNewCreditCard, null, null)
    }
}
