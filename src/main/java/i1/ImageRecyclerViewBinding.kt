package i1

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of layout/payment_card_view.xml (PaymentCardView): checkmark, card logo, the option's frame. */
class ImageRecyclerViewBinding(
    val paymentCardCheckmark: ImageView,
    val paymentCardLogo: ImageView,
    val paymentCardOptionView: ConstraintLayout,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = paymentCardOptionView
}
