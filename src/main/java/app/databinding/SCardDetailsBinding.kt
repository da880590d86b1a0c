/*
 * Wraps a built view tree and looks up each S-Card details view by id once, in declaration order,
 * when the binding is created, so callers use typed fields instead of searching the tree
 * themselves.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView

/** Hand-written view binding of layout/scard_details.xml (SCardDetails and its expiring-points animation). */
class SCardDetailsBinding(val root: View) {
    /**
     * Each lookup ends in !!, so a layout missing one of these ids fails here, at construction,
     * with a NullPointerException rather than at first use; a view of another type fails with a
     * ClassCastException.
     */
    val navigationBar: NavigationBarView = root.findViewById(R.id.scardDetailsNavigationBar)!!
    val loadingIndicator: View = root.findViewById(R.id.scardDetailsLoadingIndicator)!!
    val totalPointsValue: TextView = root.findViewById(R.id.scardDetailsTotalPointsValue)!!
    val eventSummaryLayout: LinearLayout = root.findViewById(R.id.scardDetailsEventSummaryLayout)!!
    val totalNightsValue: TextView = root.findViewById(R.id.scardDetailsTotalNightsValue)!!
    val periodValue: TextView = root.findViewById(R.id.scardDetailsPeriodValue)!!
    val upcomingPointsValue: TextView = root.findViewById(R.id.scardDetailsUpcomingPointsValue)!!
    val upcomingPointsDate: TextView = root.findViewById(R.id.scardDetailsUpcomingPointsDate)!!
    val expiringPointsSection: TextView = root.findViewById(R.id.scardDetailsExpiringPointsSection)!!
    val expiringPoints: ConstraintLayout = root.findViewById(R.id.scardDetailsExpiringPoints)!!
    val expiringPointsButton: LinearLayout = root.findViewById(R.id.scardDetailsExpiringPointsButton)!!
    val expiringPointsValue: TextView = root.findViewById(R.id.scardDetailsExpiringPointsValue)!!
    val expiringPointsList: LinearLayout = root.findViewById(R.id.scardDetailsExpiringPointsList)!!
    val labelPointsOrder: TextView = root.findViewById(R.id.scardDetailsLabelPointsOrder)!!
    val inEventsList: LinearLayout = root.findViewById(R.id.scardDetailsInEventsList)!!

    companion object {
        /**
         * When attachToParent is true, LayoutInflater.inflate returns parent rather than the
         * layout's own root, so root is then the parent and the lookups search the whole parent.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SCardDetailsBinding =
            SCardDetailsBinding(inflater.inflate(R.layout.scard_details, parent, attachToParent))
    }
}
