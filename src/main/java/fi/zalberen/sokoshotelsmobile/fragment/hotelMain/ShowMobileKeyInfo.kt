/*
 * Gives the chosen reservation's info ID to the mobile key info view model, then moves to the
 * mobile key info screen.
 */
package fi.zalberen.sokoshotelsmobile.fragment.hotelMain

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.connectivity.HotelUtils
import fi.zalberen.sokoshotels.interaction.model.V1Reservation
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.fragment.mobilekey.MobileKeyInfoViewModel

class ShowMobileKeyInfo(private val fragment: HotelMainFragment) : (V1Reservation?) -> Unit {
    override fun invoke(reservation: V1Reservation?) {
        // Hand the selected reservation to the activity scoped mobile key info view model
        val model = ViewModelProvider(
            fragment.requireActivity()
        ).get(MobileKeyInfoViewModel::class.java)

        // A null reservation, or one without info or an ID, sets the key to null and does not keep
        // the previous value.
        model.mobileKey = reservation?.info?.id

        // Navigates along the hotels-to-mobile-key-info action with no arguments or navigation
        // options.
        val controller = NavHostFragment.findNavController(fragment)
        HotelUtils.navigateToDestinationIfNeeded(controller,
            R.id.action_view_hotels_to_mobilekey_info_fragment,
            null, null)
    }
}
