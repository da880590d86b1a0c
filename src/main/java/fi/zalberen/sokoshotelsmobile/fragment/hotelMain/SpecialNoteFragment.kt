/*
 * Builds the notice screen from the activity-scoped SpecialNoteViewModel when the view is created.
 * The notifications are read only once, so the list shows whatever the opener left in the model at
 * that moment.
 */
package fi.zalberen.sokoshotelsmobile.fragment.hotelMain

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.connectivity.BaseAnimationFragment
import app.observers.ClickHandler
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView

/**
 * The hotel's notices, as the opener (timeline, hotel list, single hotel) leaves them in the activity's
 * SpecialNoteViewModel: a title bar whose back button goes back (ClickHandler kind 9) and one row per notice
 * (SpecialNoteItemAdapter).
 */
class SpecialNoteFragment : BaseAnimationFragment() {
    override val viewName: String = "SpecialNote"

    /**
     * Hides the activity's support action bar; the layout has its own navigation bar.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (activity as AppCompatActivity).supportActionBar?.hide()
        return inflater.inflate(R.layout.fragment_special_note, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so it is the instance the opener filled.
        val viewModel = ViewModelProvider(requireActivity()).get(SpecialNoteViewModel::class.java)
        val navigationBar = view.findViewById<NavigationBarView>(R.id.specialNoteNavigationBar)!!
        navigationBar.setCancel(null)
        // Back is taken through the bar's abort button.
        navigationBar.abortButton.setOnClickListener(ClickHandler(ClickHandler.specialNoteFragmentBackButton, this))
        val list = view.findViewById<RecyclerView>(R.id.specialNoteList)!!
        list.layoutManager = LinearLayoutManager(requireContext())
        // Missing notifications give an empty list instead of a failure.
        list.adapter = SpecialNoteItemAdapter(requireContext(), viewModel.notifications.orEmpty())
    }
}
