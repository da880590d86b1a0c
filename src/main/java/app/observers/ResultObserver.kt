package app.observers

import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import app.connectivity.BaseAnimationFragment
import app.listeners.InfoClickListener
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.fragment.paymentCardsSetting.PaymentCardsAddCardWebviewViewModel
import fi.zalberen.sokoshotelsmobile.fragment.paymentCardsSetting.PaymentCardsNoCards

/**
 * The kind sets the expected types of both target and value. A target or value that does not match
 * the kind throws ClassCastException.
 */
class ResultObserver(private val target: BaseAnimationFragment, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            4 -> {
                val addCardResult = value as PaymentCardsAddCardWebviewViewModel.AddCardResult?
                val noCards = target as PaymentCardsNoCards
                // Only CARD_ADDED counts as success. Null, the initial UNKNOWN and every other
                // result hide the info view.
                if (addCardResult == PaymentCardsAddCardWebviewViewModel.AddCardResult.CARD_ADDED) {
                    Log.d(noCards.viewName, "Card added")
                    noCards.genericInfoView.visibility = View.GONE
                    noCards.infoViewHeader.text = noCards.getString(R.string.profile_show_card_success_h1)
                    noCards.infoViewText.text = noCards.getString(R.string.profile_show_card_success_p)
                    noCards.infoViewLink.setOnClickListener(InfoClickListener(noCards, 2))
                    // Raised so the info view is drawn above its siblings.
                    noCards.infoView.z = 1000.0f
                    noCards.infoView.setVisibility(View.VISIBLE)
                } else {
                    noCards.infoView.setVisibility(View.GONE)
                }
            }
        }
    }
}
