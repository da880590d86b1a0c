// Branches of app/ui/ClickActionListener.kt kept out of the build (alert and questionnaire screens are not built).
// In the class body:
    constructor(target: QuestionnaireFragment, data: String, s: String) {
        // The questionnaire constructor always takes branch 1.
        which = 1
        this.target = target
        this.data = data
        extra = s
    }

// In the when (which) of onClick:
            0 -> {
                // Index 0 holds the first action's callback, and a short list or a null entry
                // skips it.
                val listOfActions = target as List<*>
                val fragment = extra as AlertFragment
                val title = data as String
                (ListHelpers.elementOrNull(listOfActions, 0) as NoArgCallback?)?.invoke()
                val transaction = a_2(fragment.Q().z())
                transaction.g(fragment)
                transaction.d(false)
                // Only these two titles invoke the dismiss callback with true.
                if (title == fragment.o(2132017495) || title == fragment.o(2132017492)) {
                    (fragment.appViewModel().alertController.callbacks.dismissCallback as ToggleCallback).invoke(true)
                }
                fragment.viewModel?.invoke()
                (fragment.binding.firstActionButton as Button).setOnClickListener(null)
            }
            1 -> {
                val fragment = target as QuestionnaireFragment
                val questionnaireId = data as String
                // The view must be non-null here; a null view throws before anything is tracked.
                view!!.performHapticFeedback(1, 2)
                val tracker = fragment.appViewModel().tracker
                // extra may be null and is passed unchanged as the event's property value.
                tracker.trackEvent(fragment.screenName, "UserDismissed", questionnaireId, extra as String?, EnumSet.of(AnalyticsParam.Property))
                fragment.closeQuestionnaire()
            }
package app.ui

import android.content.Intent
import android.view.View
import android.widget.Button
import androidx.fragment.app.a_2
import app.collections.ListHelpers
import app.functions.NoArgCallback
import app.repository.AnalyticsParam
import app.repository.ReservationData
import app.repository.ToggleCallback
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.AlertFragment
import fi.zalberen.sokoshotelsmobile.fragment.questionnaire.QuestionnaireFragment
import fi.zalberen.sokoshotelsmobile.fragment.timeline.ReservationTimelineFragment
import java.util.EnumSet
