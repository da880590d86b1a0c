/*
 * Holds the loyalty card selection screen's root layout and its three child views, taken in once
 * through the constructor and never reassigned.
 */
package bindings

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import fi.zalberen.sokoshotelsmobile.component.ExpandableCheckBoxItemView
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView
import fi.zalberen.sokoshotelsmobile.component.OkButtonView

/** View binding of layout/fragment_loyalty_card_selection.xml (LoyaltyCardSelectionFragment builds it from its lookups). */
class FragmentLoyaltyCardSelectionBinding(
    private val rootView: ConstraintLayout,
    val navigationHeader: NavigationBarView,
    val okButton: OkButtonView,
    val customerListItem: ExpandableCheckBoxItemView,
) : ViewBinding {
    /**
     * Returns the root layout passed to the constructor, as ViewBinding requires.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
