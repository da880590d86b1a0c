/*
 * Binds the checkout confirmation layout. inflate inflates it into the given parent, casts the
 * result to ConstraintLayout, and finds the invoice list container, the price view and the
 * navigation bar by ID.
 */
package fi.zalberen.sokoshotelsmobile.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView
import fi.zalberen.sokoshotelsmobile.component.PriceView

/** View binding of layout/fragment_checkout_confirm.xml (CheckoutConfirmFragment): the chosen invoices, the total and pay. */
class FragmentCheckoutConfirmBinding(
    private val rootView: ConstraintLayout,
    val invoicesContainer: LinearLayout,
    val priceView: PriceView,
    val navigationBar: NavigationBarView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCheckoutConfirmBinding {
            // With attachToParent true, inflate returns parent, so this cast succeeds only when
            // the parent is itself a ConstraintLayout. Otherwise it throws ClassCastException.
            val root = inflater.inflate(R.layout.fragment_checkout_confirm, parent, attachToParent) as ConstraintLayout
            // Each !! turns a missing ID into a NullPointerException at inflate time.
            return FragmentCheckoutConfirmBinding(
                root,
                root.findViewById<LinearLayout>(R.id.checkoutConfirmInvoices)!!,
                root.findViewById<PriceView>(R.id.checkoutConfirmPriceView)!!,
                root.findViewById<NavigationBarView>(R.id.checkoutConfirmNavigationBar)!!,
            )
        }
    }
}
