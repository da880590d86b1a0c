package fi.zalberen.sokoshotelsmobile.fragment.hotelSCardBenefits

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import fi.zalberen.sokoshotelsmobile.R

/**
 * Private constructor means no instances; the companion holds the screen's actions.
 */
class HotelSCardBenefitsFragmentDirections private constructor() {
    companion object {
        fun actionNavigationHotelScardBenefitsToNavigationHotelInfoContent(): NavDirections =
            ActionOnlyNavDirections(R.id.action_navigation_hotel_scard_benefits_to_navigation_hotel_info_content)
    }
}
