/*
 * Hotel search screen with a text box over a list of categories and hotels. onCreateView inflates
 * the binding, and onViewCreated creates the view model and the list adapter. defineData runs on
 * every resume, so it relies on both already existing. It loads categories and hotels into the
 * view model, which rebuilds its items, and the list is refreshed. Each edit of the search text
 * sets viewModel.searchText and refilters the items. The list is then refreshed, and either the
 * list or the no-results view is shown. The header height is extended by the display cutout's top
 * inset.
 */
package fi.zalberen.sokoshotelsmobile.fragment.hotelSearch

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.connectivity.BaseAnimationFragment
import app.connectivity.HotelUtils
import androidx.lifecycle.LiveData
import databinding.FragmentHotelSearchBinding as HotelReservationRepository
import fi.zalberen.sokoshotels.information.model.V1Hotel
import fi.zalberen.sokoshotels.information.model.V1SearchCategory
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import app.ui.listeners.EditorActionListener
import search.SearchClickListener

class HotelSearchFragment : BaseAnimationFragment(), TextWatcher, HotelSearchListItemClicked {

    val logTag = "HotelSearchFragment"
    val screenName: String = "HotelSearch"
    /**
     * Assigned in onCreateView, and any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: HotelReservationRepository

    override val viewName: String
        get() = screenName

    /**
     * Assigned in onViewCreated. The callbacks that use it (onTextChanged, refreshResults,
     * defineData) rely on that having happened first.
     */
    lateinit var viewModel: HotelSearchViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = HotelReservationRepository.inflate(inflater, container, false)
        (activity as AppCompatActivity).supportActionBar?.hide()
        activity?.run {
            // ADJUST_RESIZE shrinks the window when the keyboard opens, so the list stays above
            // the keyboard instead of being covered by it.
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

        (activity as? MainActivity)?.setBottomNavVisible(true)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes categories and hotels each time the screen comes
        // back into view.
        defineData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this)[HotelSearchViewModel::class.java]

        // The adapter starts with allItems. refreshResults later replaces its items with
        // filteredItems.
        val adapter = HotelSearchListAdapter(viewModel.allItems).apply {
            listener = this@HotelSearchFragment
        }
        binding.hotelSearchList.run {
            layoutManager = LinearLayoutManager(this@HotelSearchFragment.context)
            this.adapter = adapter
        }
        // ViewModelProvider returns the same instance for the same owner and class, so this
        // reassigns the view model created above rather than a new one.
        this@HotelSearchFragment.viewModel = ViewModelProvider(this).get(HotelSearchViewModel::class.java)
        binding.run {
            searchEditText.run {
                // The fragment is its own TextWatcher. Only onTextChanged does any work.
                addTextChangedListener(this@HotelSearchFragment)
            }
            cancelButton.setOnClickListener(SearchClickListener(this@HotelSearchFragment, 0))
            clearButton.setOnClickListener(SearchClickListener(this@HotelSearchFragment, 1))

            // The keyboard is requested only if the field actually took focus. SHOW_IMPLICIT marks
            // the request as not explicitly made by the user.
            if (searchEditText.requestFocus()) {
                val imm: InputMethodManager = activity?.applicationContext?.getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager
                imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT)
            }
            searchEditText.setOnEditorActionListener(EditorActionListener(1, this@HotelSearchFragment))
        }
        // Extend the header below the display cutout
        view.post {
            val topSafeInset: Int = view.rootWindowInsets?.displayCutout?.safeInsetTop ?: 0
            // rootWindowInsets is read after the view is attached; without a cutout the inset is 0
            // and the header stays at 100dp. With a 40px cutout inset, the height is 100dp in pixels plus
            // 40.
            binding.searchHeader.layoutParams.run {
                (this as ConstraintLayout.LayoutParams).height = HotelUtils.dpToPx(100) + topSafeInset
                // Assigning layoutParams back requests a new layout. Changing height on the
                // existing params alone would not relayout the header.
                binding.searchHeader.layoutParams = this
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    fun defineData() {
        // Categories and hotels load independently. Each non-null result is copied into a new
        // ArrayList, and then the whole item set is rebuilt and redrawn. The screen therefore
        // updates when either source arrives and is complete once both have. A null result leaves
        // the previous data in place and skips the rebuild.
        loadData({ stateController.locationRepository.categories(it) as LiveData<*> }) { data: List<V1SearchCategory>? ->
            data
                ?.let { viewModel.categories = ArrayList(it) }
                ?.also {
                    viewModel.rebuildData()
                    refreshResults()
                }
        }

        loadData({ stateController.locationRepository.hotels(it) as LiveData<*> }) { data: List<V1Hotel>? ->
            data
                ?.let { viewModel.hotels = ArrayList(it) }
                ?.also {
                    viewModel.rebuildData()
                    refreshResults()
                }
        }
    }

    override fun afterTextChanged(s: Editable?) = Unit

    fun hideKeyboard() {
        // The window token comes from whatever view currently has focus in the activity.
        val imm = activity?.applicationContext?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(activity?.currentFocus?.windowToken, 0)
    }

    /**
     * refreshResults does not refilter. It shows filteredItems as last computed, and it does
     * nothing if the list has no HotelSearchListAdapter.
     */
    fun refreshResults() {
        (binding.hotelSearchList.adapter as? HotelSearchListAdapter)
            ?.let { adapter ->
                viewModel.filteredItems.also { items ->
                    Log.i(adapter.tag, "Hotel search data updated ${items.size}")
                    adapter.items = items
                    // notifyDataSetChanged redraws every row, since the new list is not diffed
                    // against the old one.
                    adapter.notifyDataSetChanged()
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Drawing the system bar background with a translucent status bar lets the content extend
        // under the status bar. The header height set in onViewCreated is sized for that area.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity?.window?.let {
            it.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            )
        }
    }

    /**
     * This runs on every keystroke. If typing narrows the results to 0 items, the list becomes
     * invisible and the no-results view becomes visible.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        viewModel.searchText = s.toString()
        viewModel.updateFilteredList()
        // The count is read right after filtering, so both visibility calls agree with the items
        // just handed to the adapter.
        val newCount = viewModel.filteredItems.size
        refreshResults()
        HotelUtils.setVisibleOrInvisible(binding.hotelSearchList, newCount > 0)
        HotelUtils.setVisibleOrInvisible(binding.hotelSearchNoResults, newCount == 0)
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
