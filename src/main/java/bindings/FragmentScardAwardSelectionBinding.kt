/*
 * Holds the award selection screen's root layout with its two checkbox items, link text,
 * navigation bar and OK button, all fixed at construction.
 */
package bindings

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import fi.zalberen.sokoshotelsmobile.component.ExpandableCheckBoxItemView
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView
import fi.zalberen.sokoshotelsmobile.component.OkButtonView

/** View binding of layout/fragment_scard_award_selection.xml (ScardAwardSelectionFragment builds it from its lookups). */
class FragmentScardAwardSelectionBinding(
    private val rootView: ConstraintLayout,
    val okButton: OkButtonView,
    val navBar: NavigationBarView,
    val premiumCheckBox: ExpandableCheckBoxItemView,
    val linkText: TextView,
    val awardCheckBox: ExpandableCheckBoxItemView,
) : ViewBinding {
    /**
     * Gives ViewBinding users the root layout passed to the constructor; nothing replaces it
     * afterwards.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
