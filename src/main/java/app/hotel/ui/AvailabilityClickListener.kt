/*
 * Handles taps on the hotel availability screen, with the action chosen by kind. Kinds 0 and 1 and
 * any other value except 2 write data into a view model scoped to the activity and then run a
 * navigation action, so the values are stored before navigation starts. Kind 2 only hides the
 * dismissible view.
 */
package app.hotel.ui

import navigation.NavigationHelper
import androidx.lifecycle.ViewModelProvider
import android.view.View
import app.connectivity.HotelUtils
import fi.zalberen.sokoshotelsmobile.fragment.hotelAvailability.HotelAvailabilitySingleFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelInfo.HotelInfoViewModel
import fi.zalberen.sokoshotelsmobile.fragment.hotelInfo.HotelSCardBenefitsViewModel
import fi.zalberen.sokoshotelsmobile.fragment.mobilekey.MobileKeyInfoViewModel
import androidx.navigation.ActionOnlyNavDirections as NavAction
import java.util.Date

class AvailabilityClickListener(
    val fragment: HotelAvailabilitySingleFragment,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val fragment = fragment
        when (kind) {
            0 -> {
                val activity = fragment.requireActivity()
                // When hotelDetails or its hotel is null, hotelId becomes null and navigation
                // still goes ahead.
                ViewModelProvider(activity).get(HotelInfoViewModel::class.java).hotelId = fragment.hotelDetails?.hotel?.id
                HotelUtils.navigateWithDirections(NavigationHelper.findNavController(fragment), NavAction(2131361901))
            }
            1 -> {
                val activity = fragment.requireActivity()
                val model = ViewModelProvider(activity).get(HotelSCardBenefitsViewModel::class.java)
                model.cardNumber = fragment.hotelDetails?.hotel?.id
                // The stay dates are read twice, once for each end; with no range selected, both
                // validFrom and validUntil become null.
                val range = fragment.stateController.reservationManager.stayDatesSource.value
                model.validFrom = range?.start
                val range1 = fragment.stateController.reservationManager.stayDatesSource.value
                // validUntil takes endInclusive, so the last day of the range counts as valid.
                model.validUntil = range1?.endInclusive
                HotelUtils.navigateWithDirections(NavigationHelper.findNavController(fragment), NavAction(2131361902))
            }
            2 -> {
                // This is the only branch that neither updates a view model nor navigates.
                fragment.binding.dismissibleView.visibility = View.GONE
            }
            else -> {
                val activity = fragment.requireActivity()
                // The mobile key is cleared to null before navigating, so no earlier key stays in
                // the shared model.
                ViewModelProvider(activity).get(MobileKeyInfoViewModel::class.java).mobileKey = null
                HotelUtils.navigateWithDirections(NavigationHelper.findNavController(fragment), NavAction(2131361904))
            }
        }
    }
}
