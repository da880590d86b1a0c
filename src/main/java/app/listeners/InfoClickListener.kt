package app.listeners

import android.view.View
import fi.zalberen.sokoshotelsmobile.fragment.paymentCardsSetting.PaymentCardsNoCards

/** The close link of the saved cards screen's "card added" info: hides the info. */
class InfoClickListener(private val fragment: PaymentCardsNoCards, @Suppress("UNUSED_PARAMETER") kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.infoView.visibility = View.GONE
    }
}
