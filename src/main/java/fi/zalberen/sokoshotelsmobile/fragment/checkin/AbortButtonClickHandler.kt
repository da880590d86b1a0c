/*
 * Asks for confirmation with a general confirm dialog and hands it an action that returns to the
 * reservation timeline in its normal state. The action copies the hotel and reservation ids from
 * the check-in model into the activity-scoped timeline model, then navigates up. If the fragment's
 * activity is not a MainActivity, nothing is shown.
 */
package fi.zalberen.sokoshotelsmobile.fragment.checkin

import android.util.Log
import androidx.lifecycle.ViewModelProvider
import app.main.DialogType
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.fragment.timeline.ReservationTimelineViewModel
import fi.zalberen.sokoshotelsmobile.fragment.timeline.TimelineEnterState
import navigation.NavigationHelper

class AbortButtonClickHandler(private val fragment: CheckInOptionsFragment, private val model: CheckInViewModel) : () -> Unit {
    override fun invoke() {
        val activity = fragment.activity as? MainActivity
        activity?.showAlert(DialogType.GENERAL_CONFIRM, listOf {
            Log.i(fragment.logTag, "onAbortClicked")
            val timelineModel = ViewModelProvider(fragment.requireActivity()).get(ReservationTimelineViewModel::class.java)
            // Ids are copied only when set, so a null id on the check-in model leaves the timeline
            // model's earlier value in place.
            model.hotelId?.let {
                timelineModel.hotelId = it
            }
            model.reservationId?.let {
                timelineModel.reservationId = it
            }
            timelineModel.enterState = TimelineEnterState.NORMAL
            NavigationHelper.findNavController(fragment).navigateUp()
        })
    }
}
