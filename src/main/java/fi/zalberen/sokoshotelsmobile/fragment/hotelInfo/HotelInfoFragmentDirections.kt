package fi.zalberen.sokoshotelsmobile.fragment.hotelInfo

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import fi.zalberen.sokoshotelsmobile.R

/**
 * Private constructor means no instances; the companion holds the screen's actions.
 */
class HotelInfoFragmentDirections private constructor() {
  companion object {
    fun actionHotelInfoFragmentToNavigationHotelInfoContent(): NavDirections =
      ActionOnlyNavDirections(R.id.action_hotelInfoFragment_to_navigationHotelInfoContent)
  }
}
