package app.ui2

import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView

/** ReservationInfoFragment's binding (layout reservation_info), filled by the fragment's onCreateView. */
class FragmentBinding(
    val root: ConstraintLayout,
    val hotelNameView: TextView,
    val roomsContainer: LinearLayout,
    val navigationBar: NavigationBarView,
    val ratePlanView: TextView,
    val priceView: TextView,
    val cancelButton: Button,
    val actionsLayout: ConstraintLayout,
    val subtitleView: TextView,
    val editButton: Button,
    val reservationCodeLabel: TextView,
    val reservationCodeView: TextView,
    val copyButton: ConstraintLayout,
    val hotelTitleView: TextView,
) {
    /** The copy area's two faces (ReservationInfoClickListener kind 2 swaps them) and the area itself. */
    val detailsView get() = reservationCodeView
    val summaryView get() = reservationCodeLabel
    val detailsContainer get() = copyButton
}
