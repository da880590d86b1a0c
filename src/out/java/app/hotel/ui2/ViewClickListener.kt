// Branches of app/hotel/ui2/ViewClickListener.kt kept out of the build (which has kind 4, a room's remove area in
// RoomConfigurationItemView, and kind 0, an invoice line): kinds 1 (OkButtonView's other click form), 2 (payment option),
// 3 (price view) and else (account deletion confirmation); they come back in place with their screens. Not compiled.
package app.hotel.ui2

import app.connectivity.NavigationHelper
import fi.zalberen.sokoshotelsmobile.component.OkButtonView
import fi.zalberen.sokoshotelsmobile.component.PaymentOptionView
import fi.zalberen.sokoshotelsmobile.component.PriceView
import fi.zalberen.sokoshotelsmobile.fragment.accountDeletionSettings.AccountDeletionConfirmation
import s2.ActivityNavigation

        when (kind) {
            1 -> {
                val okButtonView = target as OkButtonView
                // Clicks are ignored while clickEnabled is false.
                if (okButtonView.clickEnabled) {
                    okButtonView.onClicked?.invoke()
                }
            }
            2 -> {
                val paymentOptionView = target as PaymentOptionView
                Log.d(paymentOptionView.logTag, "Selected PaymentOption: " + paymentOptionView.paymentOption.value)
                paymentOptionView.onSelected?.invoke(paymentOptionView.paymentOption)
            }
            3 -> {
                val priceView = target as PriceView
                // Exactly one callback fires per click, chosen by usePrimaryAction at click time.
                if (priceView.usePrimaryAction) {
                    priceView.onPrimaryClick?.invoke()
                } else {
                    priceView.onSecondaryClick?.invoke()
                }
            }
            else -> {
                // Every kind other than 0 to 4 lands here.
                val confirmation = target as AccountDeletionConfirmation
                val accountModel = confirmation.viewModel.accountModel
                val context = confirmation.requireContext()
                // The update runs before navigation. Navigation is skipped when activity is null.
                accountModel.update(context)
                confirmation.activity?.let {
                    NavigationHelper.navigate(ActivityNavigation.findNavController(it), 2131361873, null, null)
                }
            }
        }
