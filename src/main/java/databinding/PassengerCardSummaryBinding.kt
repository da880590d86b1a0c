package databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView
import fi.zalberen.sokoshotelsmobile.component.PriceView

/**
 * Hand-written view binding of layout/fragment_passenger_card_summary.xml: PassengerCardSummaryFragment looks the
 * views up and passes them in this order; the notice (closed by its button, ClickHandler kind 16) is found here.
 */
class PassengerCardSummaryBinding(
    private val rootView: ConstraintLayout,
    val navigationBarView: NavigationBarView,
    val backButton: ImageView,
    val passengercardSummaryHeaderLayout: ConstraintLayout,
    val passengercardSummaryListLayout: LinearLayout,
    val priceView: PriceView,
) : ViewBinding {
    val noticeLayout: ConstraintLayout = rootView.findViewById<ConstraintLayout>(R.id.passengercardSummaryNoticeLayout)!!

    override fun getRoot(): ConstraintLayout = rootView
}
