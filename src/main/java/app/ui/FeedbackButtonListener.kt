/*
 * Handles the yes, no and dismiss buttons of the app-review card in a reservation list, chosen by
 * kind. Yes and no both reset the card texts, then act on the adapter's shared appReviewState. A
 * first answer only advances that state, and an answer in a later state hides the card and records
 * a tracking event. Dismiss hides and tracks in any state.
 */
package app.ui

import android.util.Log
import android.view.View
import androidx.lifecycle.E_2
import app.connectivity.AppReviewState
import app.connectivity.HotelUtils
import app.repository.CustomerServiceMessageType
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.HotelReservationItemAdapter

/** Click listener for the app-review feedback buttons. */
class FeedbackButtonListener(
    private val adapter: HotelReservationItemAdapter,
    private val holder: HotelReservationItemAdapter.HotelReservationItemViewHolder,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                Log.i(adapter.logTag, "Feedback: yes button pressed!")
                // The texts change before the state is checked, so a press that hides the card
                // still rewrites them.
                holder.appReviewQuestion.text = adapter.context.getString(R.string.feedback_question_positive)
                holder.appReviewYesButton.text = adapter.context.getString(R.string.feedback_button_yes)
                holder.appReviewNoButton.text = adapter.context.getString(R.string.feedback_button_no)
                // The branch follows the enum's declaration position, so reordering AppReviewState
                // changes which branch runs.
                when (adapter.appReviewState.ordinal) {
                    // The first yes only moves the state on and keeps the card visible, so a
                    // second yes is needed to act.
                    0 -> adapter.appReviewState = AppReviewState.RATE_APPLICATION
                    1 -> {
                        E_2.x(
                            adapter.stateControllerRef.messageManager,
                            adapter.context,
                            CustomerServiceMessageType.MessageCustomerService,
                        )
                        adapter.hideAppReview(holder)
                        // Tracking gets the state that was current when the button was pressed,
                        // because the state is not changed in this branch.
                        HotelUtils.trackFeedbackEvent(adapter.stateControllerRef, adapter.appReviewState, "yes", 60)
                    }
                    2 -> {
                        HotelUtils.openAppStore(adapter.context)
                        adapter.hideAppReview(holder)
                        HotelUtils.trackFeedbackEvent(adapter.stateControllerRef, adapter.appReviewState, "yes", 60)
                    }
                    else -> Log.i(
                        adapter.logTag,
                        "App review state is different than expected: ${adapter.appReviewState}",
                    )
                }
            }
            1 -> {
                Log.i(adapter.logTag, "Feedback: no button pressed!")
                holder.appReviewQuestion.text = adapter.context.getString(R.string.feedback_question_negative)
                holder.appReviewYesButton.text = adapter.context.getString(R.string.feedback_button_yes)
                holder.appReviewNoButton.text = adapter.context.getString(R.string.feedback_button_no)
                when (adapter.appReviewState.ordinal) {
                    // The first no moves to FEEDBACK without hiding the card; a later no in either
                    // follow-up state hides it and tracks.
                    0 -> adapter.appReviewState = AppReviewState.FEEDBACK
                    1, 2 -> {
                        adapter.hideAppReview(holder)
                        HotelUtils.trackFeedbackEvent(adapter.stateControllerRef, adapter.appReviewState, "no", 14)
                    }
                    else -> Log.i(
                        adapter.logTag,
                        "App review state is different than expected: ${adapter.appReviewState}",
                    )
                }
            }
            else -> {
                Log.i(adapter.logTag, "Feedback: dismiss button pressed!")
                // Dismiss skips the state check, so the card can be closed from any state.
                adapter.hideAppReview(holder)
                HotelUtils.trackFeedbackEvent(adapter.stateControllerRef, adapter.appReviewState, "dismiss", 14)
            }
        }
    }
}
