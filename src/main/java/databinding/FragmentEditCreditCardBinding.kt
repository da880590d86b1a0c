/*
 * Binds the credit card edit screen. inflate creates the layout and finds six views by id, passing
 * them with the inflated root to the constructor in parameter order.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.component.CustomTextInputView
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView

/** View binding of layout/fragment_edit_credit_card.xml (EditCreditCardFragment): card logo, number, name field, remove. */
class FragmentEditCreditCardBinding(
    private val rootView: View,
    val editCreditCardRoot: ConstraintLayout,
    val navigationBar: NavigationBarView,
    val creditCardLogo: ImageView,
    val creditCardNumber: TextView,
    val creditCardNameEditor: CustomTextInputView,
    val removeCardButton: Button,
) : ViewBinding {
    /**
     * rootView and editCreditCardRoot are separate arguments. The first is whatever inflate
     * returned; the second is the view with id editCreditCardRoot, which may be that same view or
     * one of its descendants.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentEditCreditCardBinding {
            // No cast here, so any root type works. Each findViewById below searches beneath this
            // view, and its !! throws NullPointerException for an absent id.
            val root = inflater.inflate(R.layout.fragment_edit_credit_card, parent, attachToParent)
            return FragmentEditCreditCardBinding(
                root,
                root.findViewById(R.id.editCreditCardRoot)!!,
                root.findViewById(R.id.editCreditCardNavigationBar)!!,
                root.findViewById(R.id.creditCardLogo)!!,
                root.findViewById(R.id.creditCardNumber)!!,
                root.findViewById(R.id.creditCardNameEditor)!!,
                root.findViewById(R.id.removeCardButton)!!,
            )
        }
    }
}
