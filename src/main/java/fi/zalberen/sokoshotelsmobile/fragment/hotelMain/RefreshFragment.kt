/*
 * Refresh screen fragment. It inflates its ConstraintLayout root and raises it above sibling
 * views. Once the view exists, it reads the hotelNotifier of the activity's StateController and
 * reports a "Refresh" screen view to analytics.
 */
package fi.zalberen.sokoshotelsmobile.fragment.hotelMain

import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import fi.zalberen.sokoshotelsmobile.databinding.FragmentRefreshBinding
import app.repository.StateController

class RefreshFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558486, container, false) ?: throw NullPointerException("rootView")
        val rootLayout = view as ConstraintLayout
        FragmentRefreshBinding(rootLayout)

        return rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A translationZ of 100 draws this view over siblings with a lower total elevation.
        view.translationZ = 100f

        // obtains the activity's view model and reads its hotel notifier
        requireActivity().let {
            // A ViewModelProvider scoped to the activity returns the same StateController instance
            // to every fragment of that activity.
            ViewModelProvider(it).get(StateController::class.java).let {
                it.hotelNotifier
            }
        }

        // Runs on every view creation, so returning to this screen logs it again.
        AnalyticsTracker.trackScreen("Refresh");
    }
}
