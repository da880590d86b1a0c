package fi.zalberen.sokoshotelsmobile.databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView
import fi.zalberen.sokoshotelsmobile.component.PriceView

/**
 * Hand-written view binding of layout/fragment_pay_later.xml (PayLaterFragment looks the views up): the navigation
 * bar and the price view with the confirm button.
 */
class FragmentPayLaterBinding(
    private val rootView: ConstraintLayout,
    val navigationBar: NavigationBarView,
    val paymentPayLaterPriceView: PriceView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
