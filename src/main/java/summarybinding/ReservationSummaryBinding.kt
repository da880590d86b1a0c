/*
 * Keeps the reservation summary's views as fields. Each view is taken as already found rather than
 * inflated or looked up here. A caller that swaps two arguments of the same type gets them under
 * the wrong names.
 */
package summarybinding

import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView
import fi.zalberen.sokoshotelsmobile.component.PriceView

/**
 * Hand-written view binding of layout/reservation_summary.xml (ReservationSummaryFragment looks the views up and
 * passes them in this order).
 */
class ReservationSummaryBinding(
    private val rootView: ConstraintLayout,
    val linkText: TextView,
    val hotelNameText: TextView,
    val reservationSummaryItems: LinearLayout,
    val navigationBar: NavigationBarView,
    val priceView: PriceView,
    val noticeText: TextView,
    val scrollView: ScrollView,
    val datesText: TextView,
    val acceptSwitch: SwitchCompat,
) : ViewBinding {
    /**
     * The root is the first constructor argument, a ConstraintLayout, returned as it was given.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
