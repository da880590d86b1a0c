/*
 * Binds the hotel availability layout. inflate inflates it and, in one expression, builds the
 * binding with the navigation bar and the hotel list RecyclerView found by ID.
 */
package fi.zalberen.sokoshotelsmobile.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView

/** View binding of layout/fragment_hotel_availability.xml (HotelAvailability): navigation bar and hotel list. */
class FragmentHotelAvailabilityBinding(
    private val rootView: ConstraintLayout,
    val navigationBar: NavigationBarView,
    val recyclerView: RecyclerView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentHotelAvailabilityBinding {
            val v = inflater.inflate(R.layout.fragment_hotel_availability, parent, attach)
            // The root is cast to ConstraintLayout and both lookups use !!, so a different root
            // type or a missing ID fails immediately. With attach true, v is the parent, and the
            // cast and the lookups apply to the parent.
            return FragmentHotelAvailabilityBinding(v as ConstraintLayout, v.findViewById(R.id.navigationBar)!!, v.findViewById(R.id.recyclerView)!!)
        }
    }
}
