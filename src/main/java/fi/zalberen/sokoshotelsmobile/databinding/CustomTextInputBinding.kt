/*
 * Binds the card type choice layout. inflate inflates R.layout.fragment_payment_card_type and
 * finds these views by ID: the navigation bar, the scroll view, the card type grid, the save-card
 * row with its title, info text and switch, and the OK button. Each view type is inferred from its
 * constructor parameter. The constructor is public, so code can also build a binding from views it
 * already holds.
 */
package fi.zalberen.sokoshotelsmobile.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.viewbinding.ViewBinding
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView
import fi.zalberen.sokoshotelsmobile.component.OkButtonView

/**
 * View binding of layout/fragment_payment_card_type.xml (PaymentCardsSetting, the card type choice): card type grid,
 * save-card row with its switch and texts, continue button.
 */
class CustomTextInputBinding(
    private val rootView: View,
    val navigationBar: NavigationBarView,
    val scrollView: ScrollView,
    val grid: GridLayout,
    val saveCardTitle: TextView,
    val saveCardInfo: TextView,
    val saveCardRow: View,
    val saveCardSwitch: SwitchCompat,
    val okButton: OkButtonView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CustomTextInputBinding {
            // When attachToParent is true, LayoutInflater.inflate adds the layout to parent and
            // returns parent itself. In that case root and every lookup below refer to the parent,
            // not to the layout's own root.
            val root = inflater.inflate(R.layout.fragment_payment_card_type, parent, attachToParent)
            // Each !! throws NullPointerException when its ID is not found, so a missing view
            // fails here and not later, at first use.
            return CustomTextInputBinding(
                root,
                root.findViewById(R.id.cardTypeNavigationBar)!!,
                root.findViewById(R.id.cardTypeScrollView)!!,
                root.findViewById(R.id.cardTypeGrid)!!,
                root.findViewById(R.id.saveCardTitle)!!,
                root.findViewById(R.id.saveCardInfo)!!,
                root.findViewById(R.id.saveCardRow)!!,
                root.findViewById(R.id.saveCardSwitch)!!,
                root.findViewById(R.id.cardTypeOkButton)!!,
            )
        }
    }
}
