/*
 * Handles a click on the reservation info screen, with the constructor's kind choosing one of
 * three actions. Kind 0 navigates with a fixed action through the fragment's nav controller. Kind
 * 1 records an analytics event, then passes the reservation number and family name to the
 * fragment's message manager and opens the result if there is one. Any other kind swaps the
 * details and summary views. Every branch reads its state from the fragment given at construction.
 */
package app.reservation

import android.view.View
import app.analytics.AnalyticsTracker
import androidx.lifecycle.E_2
import androidx.navigation.ActionOnlyNavDirections as NavAction
import app.connectivity.HotelUtils
import app.repository.CustomerServiceMessageType as ExternalUrl
import fi.zalberen.sokoshotelsmobile.fragment.reservationInfo.ReservationInfoFragment
import kotlin.Pair as ValuePair
import navigation.NavigationHelper

/**
 * Kind is fixed when the listener is built, so each instance always performs the same action, and
 * any value other than 0 or 1 falls to the swap branch.
 */
class ReservationInfoClickListener(
    val fragment: ReservationInfoFragment,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val navController = NavigationHelper.findNavController(fragment)
                HotelUtils.navigateWithDirections(navController, NavAction(2131361968))
            }
            1 -> {
                AnalyticsTracker.trackEvent("EditReservation")
                val links = fragment.stateController.messageManager
                val context = fragment.requireContext()
                val params = listOf(
                    ValuePair("reservationNumber", fragment.reservationId),
                    ValuePair("lastName", fragment.familyName),
                )
                // Open the external reservation page when a URL can be built
                val url = links.q(ExternalUrl.ReservationSearchSohvi, params)
                // A null result opens nothing, so the click then only records the analytics event.
                if (url != null) {
                    E_2.w(context, url)
                }
            }
            else -> {
                // Swap which of the two views is shown, then refresh the layout
                val show = fragment.binding.detailsView.visibility == View.INVISIBLE
                fragment.binding.detailsView.visibility = if (show) View.VISIBLE else View.INVISIBLE
                fragment.binding.summaryView.visibility = if (show) View.INVISIBLE else View.VISIBLE
                // Both the details view and its container are invalidated and laid out again so
                // the swap is redrawn with fresh sizes.
                fragment.binding.detailsView.invalidate()
                fragment.binding.detailsView.requestLayout()
                fragment.binding.detailsContainer.invalidate()
                fragment.binding.detailsContainer.requestLayout()
            }
        }
    }
}
