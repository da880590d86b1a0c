/*
 * Binds an already inflated contacts view instead of inflating one: bind wraps the given view, and
 * each property initializer resolves its child by id during construction. The address, email and
 * phone rows each contribute a container view, a title, a value and a link image. The phone row
 * also has a help text.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView

/**
 * HotelContactsFragment's layout (item_detail), bound by hand; the fragment imports it as ItemDetailBinding
 * (app.ui2.ItemDetailBinding is another layout's binding and stays out of the build).
 */
class FragmentHotelContactsBinding private constructor(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView

    /**
     * Initializers run in declaration order after rootView is assigned. Each !! throws
     * NullPointerException if its id is not under the given view, so binding a view of another
     * layout fails at once.
     */
    val labelView: TextView = rootView.findViewById<TextView>(R.id.hotelContactsLabel)!!
    val navigationBar: NavigationBarView = rootView.findViewById<NavigationBarView>(R.id.hotelContactsNavigationBar)!!
    val hotelContactsHotelAddressButton: View = rootView.findViewById<View>(R.id.hotelContactsHotelAddressButton)!!
    val hotelContactsHotelAddressTitle: TextView = rootView.findViewById<TextView>(R.id.hotelContactsHotelAddressTitle)!!
    val hotelContactsHotelAddressValue: TextView = rootView.findViewById<TextView>(R.id.hotelContactsHotelAddressValue)!!
    val hotelContactsHotelAddressLinkImage: ImageView = rootView.findViewById<ImageView>(R.id.hotelContactsHotelAddressLinkImage)!!
    val hotelContactsHotelEmailButton: View = rootView.findViewById<View>(R.id.hotelContactsHotelEmailButton)!!
    val hotelContactsHotelEmailTitle: TextView = rootView.findViewById<TextView>(R.id.hotelContactsHotelEmailTitle)!!
    val hotelContactsHotelEmailValue: TextView = rootView.findViewById<TextView>(R.id.hotelContactsHotelEmailValue)!!
    val hotelContactsHotelEmailLinkImage: ImageView = rootView.findViewById<ImageView>(R.id.hotelContactsHotelEmailLinkImage)!!
    val hotelContactsHotelPhoneButton: View = rootView.findViewById<View>(R.id.hotelContactsHotelPhoneButton)!!
    val hotelContactsHotelPhoneTitle: TextView = rootView.findViewById<TextView>(R.id.hotelContactsHotelPhoneTitle)!!
    val hotelContactsHotelPhoneValue: TextView = rootView.findViewById<TextView>(R.id.hotelContactsHotelPhoneValue)!!
    val hotelContactsHotelPhoneHelp: TextView = rootView.findViewById<TextView>(R.id.hotelContactsHotelPhoneHelp)!!
    val hotelContactsHotelPhoneLinkImage: ImageView = rootView.findViewById<ImageView>(R.id.hotelContactsHotelPhoneLinkImage)!!

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentHotelContactsBinding(view)
    }
}
