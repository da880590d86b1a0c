package fi.zalberen.sokoshotelsmobile.fragment.timeline

import androidx.activity.OnBackPressedCallback
import app.connectivity.navigateToDestinationIfNeeded
import fi.zalberen.sokoshotelsmobile.R
import navigation.findNavController

/**
 * Navigate away from the timeline when back is pressed.
 */
internal class BackPressCallback(
    private val fragment: ReservationTimelineFragment,
) : OnBackPressedCallback(true) {

    /**
     * The callback is created enabled, so while registered it takes every back press and routes it
     * toward qrFragment.
     */
    override fun handleOnBackPressed() {
        findNavController(fragment).navigateToDestinationIfNeeded(R.id.qrFragment)
    }
}
