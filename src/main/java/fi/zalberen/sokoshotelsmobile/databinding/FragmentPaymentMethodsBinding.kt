/*
 * Binds the payment method screen's selector, card controls, points texts, info area, price view
 * and card-type grid to typed properties. There is no inflate here: the caller inflates the layout
 * and passes its root to bind. bind resolves every view with View.requireViewById, so it either
 * builds a complete binding or throws.
 */
package fi.zalberen.sokoshotelsmobile.databinding

import android.view.View
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView
import fi.zalberen.sokoshotelsmobile.component.PriceView
import fi.zalberen.sokoshotelsmobile.component.SegmentedView

/** View binding of layout/fragment_payment_methods.xml (PaymentMethodFragment). */
class FragmentPaymentMethodsBinding(
    private val rootView: ConstraintLayout,
    val navigationBar: NavigationBarView,
    val paymentMethodSelectorContainer: View,
    val paymentMethodSelector: SegmentedView,
    val addCardButton: View,
    val newCardButton: View,
    val priceView: PriceView,
    val paymentMethodSpointsAmount: TextView,
    val spointsExpiration: TextView,
    val infoareaContainer: View,
    val infoarea: View,
    val infoText: TextView,
    val paymentMethodScardView: View,
    val paymentMethodCardVERMA1: View,
    val paymentMethodCardVERMA2: View,
    val cardsErrorContainer: View,
    val paymentMethodNoCards: View,
    val paymentMethodSavedCards: View,
    val creditCardList: LinearLayout,
    val paymentCardTypesGrid: GridLayout,
) : ViewBinding {
    /**
     * Returns the same object that bind received, already cast to ConstraintLayout.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * requireViewById throws IllegalArgumentException when an ID is missing instead of
         * returning null, so the binding is never partly filled. The arguments are positional
         * across the wrapped lines. Many parameters are plain View, so swapping two of them still
         * compiles and only puts views in the wrong properties at runtime.
         */
        fun bind(v: View) = FragmentPaymentMethodsBinding(
            v as ConstraintLayout, v.requireViewById(R.id.navigationBar), v.requireViewById(R.id.paymentMethodSelectorContainer),
            v.requireViewById(R.id.paymentMethodSelector), v.requireViewById(R.id.addCardButton), v.requireViewById(R.id.newCardButton),
            v.requireViewById(R.id.priceView), v.requireViewById(R.id.paymentMethodSpointsAmount), v.requireViewById(R.id.spointsExpiration),
            v.requireViewById(R.id.infoareaContainer), v.requireViewById(R.id.infoarea), v.requireViewById(R.id.infoText),
            v.requireViewById(R.id.paymentMethodScardView), v.requireViewById(R.id.paymentMethodCardVERMA1),
            v.requireViewById(R.id.paymentMethodCardVERMA2), v.requireViewById(R.id.cardsErrorContainer),
            v.requireViewById(R.id.paymentMethodNoCards), v.requireViewById(R.id.paymentMethodSavedCards),
            v.requireViewById(R.id.creditCardList), v.requireViewById(R.id.paymentCardTypesGrid),
        )
    }
}
