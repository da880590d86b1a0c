package fi.zalberen.sokoshotelsmobile.fragment.hotelMain

import F0.l_2
import analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import bindings.RefreshMiddleItemBinding
import app.repository.StateController

class RefreshFragment : Fragment() {

    override fun B(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(2131558486, container, false) ?: throw NullPointerException("rootView")
        val rootLayout = view as ConstraintLayout
        RefreshMiddleItemBinding(rootLayout)

        return rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This sits below the 300 used by NoteFragment, so a note drawn in the same parent covers
        // it.
        view.translationZ = 100f

        // obtains the activity's view model and reads its hotel notifier
        requireActivity().let {
            l_2(it).v(StateController::class.java).let {
                it.hotelNotifier
            }
        }

        // This runs on every view creation, so returning to this fragment records the screen
        // again.
        AnalyticsTracker.trackScreen("Refresh");
    }
}
