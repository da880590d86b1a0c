package databinding

import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import fi.zalberen.sokoshotelsmobile.component.ExpandableCheckBoxItemView
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView
import fi.zalberen.sokoshotelsmobile.component.OkButtonView

/**
 * View binding of layout/fragment_reservation_code.xml (ReservationCodeFragment builds it from its lookups and
 * imports it under the shared name databinding.HotelReservationRepository): the corporate, promotion and
 * travel-agent options, the area that hides the keyboard, the navigation bar and OK.
 */
class FragmentReservationCodeBinding(
    private val rootView: ConstraintLayout,
    val corporateCodeInput: ExpandableCheckBoxItemView,
    val travelAgentInput: ExpandableCheckBoxItemView,
    val okButton: OkButtonView,
    val promotionCodeInput: ExpandableCheckBoxItemView,
    val clickableLayout: LinearLayout,
    val navigationBar: NavigationBarView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
