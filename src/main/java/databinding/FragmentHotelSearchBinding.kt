/*
 * Binds the hotel search screen. inflate builds the layout, casts its root to ConstraintLayout and
 * resolves six children by id in constructor order, so every reference is set once the call
 * returns.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import fi.zalberen.sokoshotelsmobile.R

/**
 * View binding of layout/fragment_hotel_search.xml (HotelSearchFragment imports it under the shared name
 * databinding.HotelReservationRepository): search field, cancel and clear, the header and the result list.
 */
class FragmentHotelSearchBinding(
    private val rootView: ConstraintLayout,
    val searchHeader: ConstraintLayout,
    val searchEditText: EditText,
    val cancelButton: TextView,
    val clearButton: ImageView,
    val hotelSearchList: RecyclerView,
    val hotelSearchNoResults: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentHotelSearchBinding {
            // Throws ClassCastException if the returned view is not a ConstraintLayout. With
            // attachToParent true and a non-null parent, the returned view is parent.
            val root = inflater.inflate(R.layout.fragment_hotel_search, parent, attachToParent) as ConstraintLayout
            // The !! on each lookup throws NullPointerException for an absent id, and each view's
            // type is inferred from the parameter it fills.
            return FragmentHotelSearchBinding(
                root,
                root.findViewById(R.id.searchHeader)!!,
                root.findViewById(R.id.searchEditText)!!,
                root.findViewById(R.id.cancelButton)!!,
                root.findViewById(R.id.clearButton)!!,
                root.findViewById(R.id.hotelSearchList)!!,
                root.findViewById(R.id.hotelSearchNoResults)!!,
            )
        }
    }
}
