package fi.zalberen.sokoshotelsmobile.databinding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Hand-written view binding of layout/room_price_item_view.xml (app.hotel.ui2.RoomPriceItemView, one rate of a
 * room): RoomPriceItemView looks the views up itself and hands them over in this order.
 */
class RoomPriceItemBinding(
    val roomPriceItemAboutPrice: TextView,
    val roomPriceItemAdvancePaymentTerms: TextView,
    val roomPriceItemAdvancePaymentTitle: TextView,
    val roomPriceItemCancellationTerms: TextView,
    val roomPriceItemCancellationTermsContainer: ConstraintLayout,
    val roomPriceItemCancellationTermsTitle: TextView,
    val roomPriceItemExpandImage: ImageView,
    val roomPriceItemExpandableView: ConstraintLayout,
    val roomPriceItemHeader: ConstraintLayout,
    val roomPriceItemPrice: TextView,
    val roomPriceItemPriceIncludes: TextView,
    val roomPriceItemPriceIncludesContainer: ConstraintLayout,
    val roomPriceItemPriceIncludesTitle: TextView,
    val roomPriceItemSelectButton: Button,
    val roomPriceItemSelectButtonSubtitle: TextView,
    val roomPriceItemTitle: TextView,
)
