package fi.zalberen.sokoshotelsmobile.fragment.scard

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import fi.zalberen.sokoshotelsmobile.R

/**
 * The S-Card screen's navigation: a news item opens the hotel content screen.
 */
abstract class SCardFragmentDirections {

    companion object {
        fun actionNavigationScardToNavigationHotelInfoContent(): NavDirections =
            ActionOnlyNavDirections(R.id.action_navigation_scard_to_navigation_hotel_info_content)
    }

}
