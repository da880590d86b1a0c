package fi.zalberen.sokoshotelsmobile.fragment.hotelAvailability

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import fi.zalberen.sokoshotelsmobile.R

/**
 * The single hotel screen's action: on to the package selection once the rooms are chosen.
 */
abstract class HotelAvailabilitySingleFragmentDirections {

    companion object {
        fun actionHotelAvailabilitySingleToPackages(): NavDirections =
            ActionOnlyNavDirections(R.id.action_hotelAvailabilitySingle_to_packageSelection)
    }
}
