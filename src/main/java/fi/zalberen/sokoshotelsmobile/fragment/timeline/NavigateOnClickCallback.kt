package fi.zalberen.sokoshotelsmobile.fragment.timeline

import app.connectivity.navigateWithDirections
import fi.zalberen.sokoshotelsmobile.R
import i0.a_2
import navigation.findNavController

/**
 * Navigate with the timeline's navigation action.
 */
internal class NavigateOnClickCallback(
    private val fragment: ReservationTimelineFragment,
) : () -> Unit {

    /**
     * Navigates toward R.id.qrFragment through the fragment's nav controller.
     */
    override fun invoke() {
        findNavController(fragment)
            .navigateWithDirections(a_2(R.id.qrFragment))
    }
}
