/*
 * Shows one day's opening hours, with an open section (weekday plus hours) and a closed label. The
 * constructor inflates the layout, requires each child to exist, and exposes the children as
 * properties. showDayHours switches the row to its open state and fills in the texts.
 */
package app.hotel.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings as ViewFinder
import widgets.SegmentedViewBinding

class OpeningHoursView(context: Context) : ConstraintLayout(context) {

    private val binding: SegmentedViewBinding
    val openView: ConstraintLayout
    val closedView: TextView
    val weekday: TextView
    val openingHours: TextView

    /**
     * A missing child throws a NullPointerException naming its resource, so a broken layout fails
     * during construction.
     */
    init {
        LayoutInflater.from(getContext())
            .inflate(2131558495, this)

        val closedTextview = ViewFinder.findChildViewById<View>(this, 2131362212) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    resources.getResourceName(2131362212)
                )
            )

        // This child is checked for presence only, and the result is discarded.
        ViewFinder.findChildViewById<View>(this, 2131362678)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    resources.getResourceName(2131362678)
                )
            )

        val view = ViewFinder.findChildViewById<View>(this, 2131362924) as ConstraintLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    resources.getResourceName(2131362924)
                )
            )

        val view2 = ViewFinder.findChildViewById<View>(this, 2131362925) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    resources.getResourceName(2131362925)
                )
            )

        val view3 = ViewFinder.findChildViewById<View>(this, 2131363734) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    resources.getResourceName(2131363734)
                )
            )

        val segmentedViewBinding = SegmentedViewBinding(closedTextview, view, view2, view3)
        binding = segmentedViewBinding

        // The public properties are filled from the binding so callers can change visibility and
        // text without it.
        openView = view
        closedView = segmentedViewBinding.closedTextview as TextView
        weekday = segmentedViewBinding.weekdayTextview as TextView
        openingHours = segmentedViewBinding.openingHoursTextview as TextView
    }

    /**
     * Hides the closed label and shows the open section on every call, so it also turns a row that
     * was shown as closed back to open. No method in this class switches the row to the closed
     * state.
     */
    fun showDayHours(dayname: String, openHours: String) {
        closedView.visibility = View.GONE
        openView.visibility = View.VISIBLE
        weekday.text = dayname
        openingHours.text = openHours
    }
}
