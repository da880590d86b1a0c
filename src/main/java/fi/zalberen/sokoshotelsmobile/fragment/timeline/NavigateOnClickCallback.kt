/*
 * When invoked, navigates from the timeline with an action-only direction whose action id is the
 * QR fragment id.
 */
package fi.zalberen.sokoshotelsmobile.fragment.timeline

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.NavHostFragment
import app.connectivity.HotelUtils
import fi.zalberen.sokoshotelsmobile.R

/**
 * Navigate with the timeline's navigation action.
 */
internal class NavigateOnClickCallback(
    private val fragment: ReservationTimelineFragment,
) : () -> Unit {

    override fun invoke() {
        HotelUtils.navigateWithDirections(NavHostFragment.findNavController(fragment), ActionOnlyNavDirections(R.id.qrFragment))
    }
}
