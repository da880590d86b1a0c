package widgets

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

// View binding of layout opening_hours_view (OpeningHoursView), written by hand with the fields the view reads.
class SegmentedViewBinding(
    val closedTextview: View,
    val openingHoursContainer: ConstraintLayout,
    val openingHoursTextview: View,
    val weekdayTextview: View
)
