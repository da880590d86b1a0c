package databinding

import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView
import fi.zalberen.sokoshotelsmobile.component.OkButtonView

/** CancelReservationFragment's layout (fragment_cancel_reservation), bound by hand; [kind] is the merged binding's layout number. */
class InvoiceItemBinding(
    val rootLayout: ConstraintLayout,
    val okButton: OkButtonView,
    val navigationBar: NavigationBarView,
    val textView: TextView,
    val progressBar: ProgressBar,
    val kind: Int
)
