package databinding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding of layout/fragment_search_prepare.xml (SearchPrepareFragment looks the views up by number and
 * builds this with them): the rows the screen fills and taps.
 */
class HotelInfoRepository(
    private val rootView: ConstraintLayout,
    val hshNumberResvPrepareText: ImageView,
    val hshBookingText: ConstraintLayout,
    val hshAddDiscountCode: TextView,
    val hshGuestCountText: TextView,
    val hshNextButton: Button,
    val hshDateRangeText: TextView,
    val hshDatesText: ConstraintLayout,
    val hshOccupancyText: ConstraintLayout,
    val hshBookingLoyaltyText: ConstraintLayout,
    val hshLoyaltyBonusNightsPcsText: ConstraintLayout,
    val hshAddBonusNightsText: TextView,
    val hshLoyaltySelectedText: TextView,
    val hshLoyaltyMembershipText: ConstraintLayout,
    val hshAddLoyaltyInfo: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
