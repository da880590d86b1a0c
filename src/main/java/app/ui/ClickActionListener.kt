/*
 * Click handler shared by two screens. which 1 logs a UserDismissed event and closes the
 * questionnaire, and any other value logs a Reservation Share event and starts the Intent held in
 * data.
 */
package app.ui

import android.content.Intent
import android.view.View
import app.repository.AnalyticsParam
import app.repository.ReservationData
import fi.zalberen.sokoshotelsmobile.fragment.questionnaire.QuestionnaireFragment
import fi.zalberen.sokoshotelsmobile.fragment.timeline.ReservationTimelineFragment
import java.util.EnumSet

/** Click handler shared by the alert, questionnaire and reservation timeline screens, chosen by [which]. */
class ClickActionListener : View.OnClickListener {
    val which: Int
    val target: Any?
    val data: Any?
    val extra: Any?

    constructor(target: Any?, extra: Any?, data: Any?, which: Int) {
        // This constructor's parameter order is target, extra, data, which differs from the field
        // order.
        this.which = which
        this.target = target
        this.extra = extra
        this.data = data
    }

    /**
     * Fixes which to 1 and stores the questionnaire id as data. s is sent as the fourth trackEvent
     * argument.
     */
    constructor(target: QuestionnaireFragment, data: String, s: String) {
        which = 1
        this.target = target
        this.data = data
        extra = s
    }

    override fun onClick(view: View?) {
        when (which) {
            1 -> {
                val fragment = target as QuestionnaireFragment
                val questionnaireId = data as String
                // view!! throws NullPointerException if onClick is called with a null view.
                view!!.performHapticFeedback(1, 2)
                val tracker = fragment.stateController.hotelNotifier
                // The event is tracked before closeQuestionnaire, so it is recorded even when
                // closing changes the fragment.
                tracker.trackEvent(fragment.viewName, "UserDismissed", questionnaireId, extra as String?, EnumSet.of(AnalyticsParam.Property))
                fragment.closeQuestionnaire()
            }
            else -> {
                // For any which other than 1, target must be a ReservationTimelineFragment and
                // extra a ReservationData; otherwise the cast throws ClassCastException.
                val fragment = target as ReservationTimelineFragment
                val reservationData = extra as ReservationData
                fragment.stateController.hotelNotifier.trackEvent("Reservation", "Share", null, reservationData.hotelId,
                    EnumSet.of(AnalyticsParam.Property)
                )
                fragment.startActivity(data as Intent?)
            }
        }
    }
}
