/*
 * Typed holder for the payment option screen's views, filled positionally by whoever constructs
 * it. It performs no inflation or lookup of its own.
 */
package fi.zalberen.sokoshotelsmobile.databinding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView
import fi.zalberen.sokoshotelsmobile.component.PaymentOptionView
import fi.zalberen.sokoshotelsmobile.component.PriceView
import fi.zalberen.sokoshotelsmobile.component.SegmentedView

/** View binding of layout/fragment_reservation_summary.xml (PaymentOptionFragment, which looks the views up). */
class FragmentReservationSummaryBinding(
    private val rootView: ConstraintLayout,
    val infoText: TextView,
    val infoView: ConstraintLayout,
    val optionsLayout: ConstraintLayout,
    val paymentOptionGuaranteeButton: PaymentOptionView,
    val paymentOptionLaterButton: PaymentOptionView,
    val paymentOptionNavigationBar: NavigationBarView,
    val paymentOptionPayNowButton: PaymentOptionView,
    val paymentOptionPayNowButton2: PaymentOptionView,
    val paymentOptionPriceView: PriceView,
    val paymentOptionSegmentedView: SegmentedView,
) : ViewBinding {
    /**
     * Declared as returning View, so callers see the root without its ConstraintLayout type. They
     * must cast to use ConstraintLayout members, even though the constructor requires one.
     */
    override fun getRoot(): View = rootView
}
