/*
 * Shows SCard benefit promotions for one hotel over a date range. onCreateView inflates and checks
 * the layout and builds a HotelReservationRepository binding. onViewCreated fills hotelId and the
 * dates from the activity-scoped HotelSCardBenefitsViewModel. Each onResume then calls fetchData,
 * which merges the promotions and hotel-details streams into one MediatorLiveData handled by
 * HotelSCardBenefitsObserver. fetchData reads hotelId, startDate and endDate with !!, so they must
 * be set before the first resume. When the view is destroyed, the promotion held by
 * HotelContentViewModel is cleared.
 */
package fi.zalberen.sokoshotelsmobile.fragment.hotelSCardBenefits

import androidx.viewbinding.ViewBindings as c_2
import androidx.lifecycle.ViewModelProvider as l_2
import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.repository.DataWrapper
import app.connectivity.BaseAnimationFragment
import app.connectivity.HotelUtils
import bindings.HotelReservationRepository
import androidx.appcompat.app.AppCompatActivity as i_2
import fi.zalberen.sokoshotels.information.model.V1DateRange
import fi.zalberen.sokoshotels.information.model.V1HotelDetails
import fi.zalberen.sokoshotels.information.model.V1Promotion
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView
import fi.zalberen.sokoshotelsmobile.fragment.hotelContentView.HotelContentViewModel
import fi.zalberen.sokoshotelsmobile.fragment.hotelInfo.HotelSCardBenefitsViewModel
import java.util.Date
import navigation.NavigationHelper

class HotelSCardBenefitsFragment : BaseAnimationFragment() {

    /**
     * Set in onCreateView; being lateinit, it throws if read before the view is created.
     */
    lateinit var binding: HotelReservationRepository
    private val logTag = "HotelSCardBenefits"

    /**
     * Passed to both repository calls in fetchData; onViewCreated replaces it with
     * viewModel.cardNumber whenever that is non-null.
     */
    var hotelId: String? = null
    private var startDate: Date? = null
    private var endDate: Date? = null
    /**
     * Set at the start of onResume; viewName throws if it is read before the first resume.
     */
    private lateinit var analyticsViewTag: String
    /**
     * The mediator from the latest fetchData call, kept so the next call can detach the observer
     * registered on it.
     */
    private var activeMergedData: MediatorLiveData<MergedData>? = null

    /**
     * Tags each mediator value with its source, so one LiveData can carry either result, told
     * apart by subtype.
     */
    sealed class MergedData {
        data class HotelDetails(val hotelDetails: V1HotelDetails?) :
            MergedData()
        data class HotelPromotions(val promotions: List<V1Promotion>?) :
            MergedData()
    }

    /**
     * Builds a new mediator on every call, fed by two repository sources, and observes it for the
     * current view lifecycle.
     */
    private fun fetchData() {
        val mergedLiveData = MediatorLiveData<MergedData>()
        // Removes only observers tied to viewLifecycleOwner; on the first call activeMergedData is
        // null and nothing is removed.
        activeMergedData?.removeObservers(viewLifecycleOwner)
        activeMergedData = mergedLiveData

        // Both dates are formatted with HotelUtils.formatDateInEet; !! throws NullPointerException
        // if either date is still null.
        val dateRange = V1DateRange().apply {
            startDate = HotelUtils.formatDateInEet(this@HotelSCardBenefitsFragment.startDate!!)
            endDate = HotelUtils.formatDateInEet(this@HotelSCardBenefitsFragment.endDate!!)
        }

        mergedLiveData.addSource(
            stateController.locationRepository.getPromotions(hotelId!!, dateRange),
            { t ->
                t?.data?.let {
                    // Because of the safe calls, a null wrapper neither emits nor logs.
                    mergedLiveData.setValue(MergedData.HotelPromotions(it))
                }
                // A response with both data and an error keeps its data. On error without data,
                // an empty list still gives the observer a promotions result.
                if (t?.error != null) {
                    // Logs at debug level, with fallback text when the error has no localized
                    // message.
                    Log.d(logTag, t.error?.localizedMessage ?: "error message missing?")
                    if (t.data == null) {
                        mergedLiveData.setValue(MergedData.HotelPromotions(emptyList()))
                    }
                }
            }
        )

        // Unlike promotions, every emission is forwarded, including a null wrapper or one without
        // data; hotelDetails is then null.
        mergedLiveData.addSource(
            stateController.locationRepository.details(hotelId!!, true) as LiveData<DataWrapper<V1HotelDetails>>,
            {
                mergedLiveData.setValue(MergedData.HotelDetails(it?.data))
            }
        )

        // Bound to viewLifecycleOwner, so LiveData drops this observer when the view is destroyed.
        mergedLiveData.observe(viewLifecycleOwner, HotelSCardBenefitsObserver(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? MainActivity)?.setBottomNavVisible(true)

        // Scoped to the host activity, so values another screen of that activity put into this
        // ViewModel are visible here.
        val viewModel = l_2(requireHostActivity()).get(HotelSCardBenefitsViewModel::class.java)

        // check all needed params for fragment are present
        if (viewModel.cardNumber.isNullOrEmpty() && hotelId.isNullOrEmpty()) {
            // Thrown only when neither cardNumber nor hotelId is non-empty; either one is enough
            // to continue, and the date checks follow the same pattern.
            throw Exception("Hotel id missing")
        }
        if (viewModel.validFrom == null && startDate == null) {
            throw Exception("Start date missing")
        }
        if (viewModel.validUntil == null && endDate == null) {
            throw Exception("End date missing")
        }

        // write fragment parameters to variables
        viewModel.cardNumber?.let {
            // Non-null ViewModel values take precedence over the fragment's own fields.
            this.hotelId = it
            // Sent only when cardNumber is non-null; hotelId now equals it, so the view name and
            // the last argument carry the same value.
            AnalyticsTracker.trackView(stateController.hotelNotifier, "SCardBenefits - $hotelId", null, it)
        }
        viewModel.validFrom?.let {
            this.startDate = it
        }
        viewModel.validUntil?.let {
            this.endDate = it
        }

        // Navigates up one destination when the binding's cancel callback fires.
        binding.cancelclick.onCancelClicked = {
            NavigationHelper.findNavController(this).navigateUp()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Ten child views are looked up; the root and six of those views go into the binding.
        val view = inflater.inflate(2131558477, container, false)
        // every view the layout requires must be present, otherwise the missing one is reported
        var id = 2131362573
        val listLayout = c_2.findChildViewById<LinearLayout>(view, id)
        if (listLayout != null) {
            val root = view as ConstraintLayout
            id = 2131362575
            val firstLayout = c_2.findChildViewById<ConstraintLayout>(view, id)
            if (firstLayout != null) {
                id = 2131362576
                val secondLayout = c_2.findChildViewById<ConstraintLayout>(view, id)
                if (secondLayout != null) {
                    id = 2131362577
                    val thirdLayout = c_2.findChildViewById<ConstraintLayout>(view, id)
                    if (thirdLayout != null) {
                        id = 2131362578
                        if (c_2.findChildViewById<ImageView>(view, id) != null) {
                            id = 2131362579
                            if (c_2.findChildViewById<TextView>(view, id) != null) {
                                id = 2131362580
                                val titleText = c_2.findChildViewById<TextView>(view, id)
                                if (titleText != null) {
                                    id = 2131362856
                                    val navigationBar = c_2.findChildViewById<NavigationBarView>(view, id)
                                    if (navigationBar != null) {
                                        id = 2131363420
                                        if (c_2.findChildViewById<ImageView>(view, id) != null) {
                                            id = 2131363439
                                            if (c_2.findChildViewById<ScrollView>(view, id) != null) {
                                                binding = HotelReservationRepository(
                                                    root, listLayout, firstLayout, secondLayout, thirdLayout,
                                                    titleText, navigationBar
                                                )
                                                (activity as i_2).supportActionBar?.hide()
                                                // The action bar is hidden only on this path,
                                                // because a missing view throws before it.
                                                return binding.root
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id names the failed lookup; for example, a missing navigation bar reports the resource
        // name of 2131362856.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onResume() {
        // Set before super.onResume(), so the superclass already sees this name; a null hotelId
        // gives "SCardBenefits - null".
        analyticsViewTag = "SCardBenefits - $hotelId"
        // fetchData follows on every resume, so returning to the screen requests both sources
        // again and replaces the previous mediator.
        super.onResume()
        // get hotel promotions and details
        fetchData()
    }

    override val viewName: String
        get() = analyticsViewTag

    override fun onDestroyView() {
        // Clears the promotion on the activity-scoped HotelContentViewModel each time this
        // fragment's view goes away.
        super.onDestroyView()
        val viewModel = l_2(requireActivity()).get(HotelContentViewModel::class.java)
        viewModel.promotion = null
    }
}
