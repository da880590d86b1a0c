/*
 * Replaces the timeline's default back action with a move toward the QR fragment; the callback is
 * enabled from construction.
 */
package fi.zalberen.sokoshotelsmobile.fragment.timeline

import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.NavHostFragment
import app.connectivity.HotelUtils
import fi.zalberen.sokoshotelsmobile.R

/**
 * Navigate away from the timeline when back is pressed.
 */
internal class BackPressCallback(
    private val fragment: ReservationTimelineFragment,
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        // The helper receives the destination id and two null arguments and decides whether to
        // navigate.
        HotelUtils.navigateToDestinationIfNeeded(NavHostFragment.findNavController(fragment), R.id.qrFragment, null, null)
    }
}
