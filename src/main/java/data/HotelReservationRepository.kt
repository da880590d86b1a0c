package data

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** SummaryListItemView's binding (layout summary_list_item): the views its bindViews looks up and keeps. */
class HotelReservationRepository(val id: Int) {
    lateinit var container: ConstraintLayout
    lateinit var description: TextView
    lateinit var detailDescription: TextView
    lateinit var price: TextView
    lateinit var priceLayout: ConstraintLayout
    lateinit var rightArrowImage: ImageView
    lateinit var urlArrow: ImageView
}
