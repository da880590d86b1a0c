package search

import android.view.View
import fi.zalberen.sokoshotelsmobile.fragment.hotelSearch.HotelSearchFragment
import navigation.NavigationHelper

/** The hotel search's header buttons: [kind] 0 cancel (back to the booking start unchanged), 1 clear the query. */
class SearchClickListener(val fragment: HotelSearchFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                fragment.hideKeyboard()
                NavigationHelper.findNavController(fragment).popBackStack()
            }
            else -> fragment.binding.searchEditText.setText("")
        }
    }
}
