// Branches of app/ui/ClickActionListener.kt kept out of the build (the alert screen's kind 0; kind 1, the questionnaire, is in the build).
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
package app.ui

import android.content.Intent
import android.view.View
import android.widget.Button
import androidx.fragment.app.a_2
import app.collections.ListHelpers
import app.functions.NoArgCallback
import app.repository.ReservationData
import app.repository.ToggleCallback
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.AlertFragment
import fi.zalberen.sokoshotelsmobile.fragment.timeline.ReservationTimelineFragment
