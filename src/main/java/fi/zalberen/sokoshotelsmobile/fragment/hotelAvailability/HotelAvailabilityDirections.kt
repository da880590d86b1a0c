package fi.zalberen.sokoshotelsmobile.fragment.hotelAvailability

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import fi.zalberen.sokoshotelsmobile.R

/**
 * The availability list's actions: a hotel's single screen, abort to the start, and back to the search after a
 * promotion-code error.
 */
abstract class HotelAvailabilityDirections {

    companion object {
        fun actionHotelAvailabilitySingle(): NavDirections = ActionOnlyNavDirections(R.id.actionHotelAvailabilitySingle)
        fun actionHotelAvailabilityList(): NavDirections = ActionOnlyNavDirections(R.id.actionHotelAvailabilityList)
        fun actionHotelAvailabilityRoom(): NavDirections = ActionOnlyNavDirections(R.id.actionHotelAvailabilityRoom)
    }
}
