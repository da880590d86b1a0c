/*
 * Wraps the views of the package selection layout in one object with typed properties. The
 * companion inflate inflates the layout and casts its root to ConstraintLayout. It then finds each
 * child by id and passes them to the constructor in the declared order. getRoot hands that same
 * root back for the fragment to show.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView
import fi.zalberen.sokoshotelsmobile.component.PriceView

/**
 * Hand-written view binding of layout/fragment_package_selection.xml (PackageSelectionFragment): navigation bar,
 * price bar, the selected and the regular packages with their separators, the no-packages bottom bar.
 */
class ReservationSummaryBinding(
    private val rootView: ConstraintLayout,
    val navigationBar: NavigationBarView,
    val priceView: PriceView,
    val roomSeparator: TextView,
    val bottomBar: TextView,
    val regularPackagesContainer: LinearLayout,
    val selectedPackagesContainer: LinearLayout,
    val selectedSeparator: TextView,
    val selectedDividerTop: View,
    val selectedDividerBottom: View,
) : ViewBinding {
    /**
     * Returns the view that inflate cast, typed as ConstraintLayout rather than plain View.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ReservationSummaryBinding {
            // With attachToParent true and a non-null parent, LayoutInflater returns the parent
            // instead of the inflated layout. The cast below needs whichever view comes back to be
            // a ConstraintLayout.
            val view = inflater.inflate(R.layout.fragment_package_selection, parent, attachToParent)
            // Each !! turns a missing id into a NullPointerException here, at inflation, instead
            // of later when a property is used. A view of another class than the parameter expects
            // fails with a ClassCastException.
            return ReservationSummaryBinding(
                view as ConstraintLayout,
                view.findViewById(R.id.packageSelectionNavigationBar)!!,
                view.findViewById(R.id.packageSelectionPriceView)!!,
                view.findViewById(R.id.packageSelectionRoomSeparator)!!,
                view.findViewById(R.id.packageSelectionBottomBar)!!,
                view.findViewById(R.id.regularPackagesContainer)!!,
                view.findViewById(R.id.selectedPackagesContainer)!!,
                view.findViewById(R.id.packageSelectionSelectedSeparator)!!,
                view.findViewById(R.id.packageSelectionSelectedDividerTop)!!,
                view.findViewById(R.id.packageSelectionSelectedDividerBottom)!!,
            )
        }
    }
}
