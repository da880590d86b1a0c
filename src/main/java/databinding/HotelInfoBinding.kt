/*
 * Holds the hotel info screen's views in lateinit fields. The owner assigns them one by one after
 * inflating, since nothing here looks them up.
 */
package databinding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import fi.zalberen.sokoshotelsmobile.component.ImageRecyclerView
import fi.zalberen.sokoshotelsmobile.component.NavigationBarWhiteView
import fi.zalberen.sokoshotelsmobile.component.TopGradientBarView

/** HotelInfoFragment's binding (layout hotel_info), filled by the fragment's onCreateView. */
class HotelInfoBinding(val id: Int) {
    /**
     * Reading any of these fields before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var layout: ConstraintLayout
    lateinit var hotelInfoDescriptionExpandButton: ImageView
    lateinit var hotelInfoHotelDescription: TextView
    lateinit var hotelInfoHotelDescriptionView: ConstraintLayout
    lateinit var hotelName: TextView
    lateinit var facilitiesLayout: LinearLayout
    lateinit var hotelLayout: ConstraintLayout
    lateinit var navigationBar: NavigationBarWhiteView
    lateinit var actionLayout: ConstraintLayout
    lateinit var hotelInfoScrollview: NestedScrollView
    lateinit var topGradientBar: TopGradientBarView
    lateinit var imageRecycler: ImageRecyclerView

    /** The description text and its expand arrow, as the expand animation reads them. */
    val descriptionView get() = hotelInfoHotelDescription
    /**
     * Like descriptionView, this getter reads its field on every access. So both follow later
     * reassignments and throw the same exception while the field is unset.
     */
    val expandIcon get() = hotelInfoDescriptionExpandButton
}
