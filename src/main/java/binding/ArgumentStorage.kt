package binding

import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView

// View binding of the hotel parking screen (layout hotel_parking), written by hand with the fields HotelParkingFragment reads.
class ArgumentStorage(
    val root: ConstraintLayout,
    val locationList: LinearLayout,
    val locationsContainer: ConstraintLayout,
    val hotelName: TextView,
    val summary: TextView,
    val navigationBar: NavigationBarView
)
