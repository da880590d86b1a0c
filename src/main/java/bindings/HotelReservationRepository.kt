package bindings

import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView

/** HotelSCardBenefitsFragment's binding (layout hotel_scard_benefits), filled by the fragment's onCreateView. */
class HotelReservationRepository(
    val root: ConstraintLayout,
    val promotionsContainer: LinearLayout,
    val loadingLayout: ConstraintLayout,
    val noPromotionsLayout: ConstraintLayout,
    val promotionsLayout: ConstraintLayout,
    val hotelNameText: TextView,
    val cancelclick: NavigationBarView
)
