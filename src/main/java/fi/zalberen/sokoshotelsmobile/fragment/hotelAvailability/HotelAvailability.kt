/*
 * Shows availability for the hotels selected in the reservation manager and lets the user open one
 * hotel, cancel, or abort the search. When the view is created, adapter click handlers are wired
 * to write the chosen hotel into an activity-scoped single-hotel view model and then navigate.
 * Each resume calls fetchData, which merges five LiveData sources into one MediatorLiveData of
 * tagged MergedData values. The observer keeps the latest value of each kind and rebinds the
 * adapter only once list, customer info, eligibility and details are all present. The first error
 * of each fetch goes to showError, which maps server error codes to dialog types.
 */
package fi.zalberen.sokoshotelsmobile.fragment.hotelAvailability

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import navigation.NavigationHelper
import androidx.recyclerview.widget.LinearLayoutManager
import app.connectivity.BaseAnimationFragment
import app.connectivity.ServerErrorException
import app.connectivity.HotelUtils
import fi.zalberen.sokoshotels.information.model.V1HotelDetails
import fi.zalberen.sokoshotels.interaction.model.V1Error
import fi.zalberen.sokoshotels.loyalty.model.V1CustomerInfoResp
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils
import app.main.DialogType
import fi.zalberen.sokoshotelsmobile.databinding.FragmentHotelAvailabilityBinding
import androidx.lifecycle.LiveData
import app.repository.AvailabilityData
import app.repository.DataWrapper

class HotelAvailability : BaseAnimationFragment() {

    private lateinit var binding: FragmentHotelAvailabilityBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is kept in a field because fetchData later reads the recycler view's adapter
        // through it.
        binding = FragmentHotelAvailabilityBinding.inflate(inflater, container, false)
        (activity as AppCompatActivity).supportActionBar?.hide()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each return to this screen builds a new mediator and triggers a
        // new availability refresh.
        fetchData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val vm = ViewModelProvider(this)[HotelAvailabilityViewModel::class.java]

        val adapter = HotelListAdapter(stateController, requireActivity())
        // The view model is scoped to the activity, so the values set here are still there after
        // navigating to the single-hotel screen; this path sets only the query.
        adapter.imageClickListener = { hotelId ->
            Log.i(logTag, "Hotel selected: $hotelId")
            ViewModelProvider(requireActivity())[HotelAvailabilitySingleViewModel::class.java].also { single ->
                single.isFirstLoad = true
                single.query = hotelId
            }
            HotelUtils.navigateWithDirections(NavigationHelper.findNavController(this), HotelAvailabilityDirections.actionHotelAvailabilitySingle())

        }

        // Unlike the image click, this also passes the loaded availability entry as uiState and
        // sets isRefreshing.
        adapter.roomClickListener = { availabilityData ->
            Log.i(logTag, "Hotel room selected: ${availabilityData.hotelId}")
            ViewModelProvider(requireActivity())[HotelAvailabilitySingleViewModel::class.java].also { single ->
                single.isFirstLoad = true
                single.query = availabilityData.hotelId
                single.isRefreshing = true
                single.uiState = availabilityData
            }
            HotelUtils.navigateWithDirections(NavigationHelper.findNavController(this), HotelAvailabilityDirections.actionHotelAvailabilitySingle())
        }

        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(this@HotelAvailability.context)
            binding.recyclerView.adapter = adapter
        }

        val nav = binding.navigationBar
        // Titles with soft hyphens so that long words can wrap
        val promotionCodeMapping = mapOf(
            "P\u00e4\u00e4kaupunkiseutu" to "P\u00e4\u00e4kaupunki\u00adseutu",
            "Kylpyl\u00e4hotellit" to "Kylpyl\u00e4\u00adhotellit",
            "Hiihtokohteet" to "Hiihto\u00adkohteet"
        )
        // The search label is shown as is, unless it exactly matches a key in
        // promotionCodeMapping. In that case the hyphenated form replaces it.
        nav.titleString = stateController.reservationManager.searchLabel
        // For example, a label of "Hiihtokohteet" becomes the soft-hyphenated form, while any
        // other label, or a null one, stays as it was.
        nav.titleString?.also { title -> promotionCodeMapping[title]?.also { nav.titleString = it } }

        // Room configurations are cleared to an empty map before going back up.
        nav.onCancelClicked = {
            stateController.reservationManager.roomConfigurationsSource.value = mapOf()
            Navigation.findNavController(nav).navigateUp()
        }

        nav.abortButton.visibility = View.VISIBLE
        // Abort resets the reservation manager, passing false, and then goes to the list
        // destination instead of just popping back.
        nav.onAbortClicked = {
            stateController.reservationManager.reset(false)
            HotelUtils.navigateWithDirections(Navigation.findNavController(nav), HotelAvailabilityDirections.actionHotelAvailabilityList())
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

    private val logTag = "HotelAvailability"
    /**
     * Holds the mediator from the latest fetchData so its observer can be removed when the next
     * fetch starts; otherwise each resume would stack another observer on the view lifecycle.
     */
    private var activeMediator: MediatorLiveData<MergedData>? = null
    override val viewName: String
        get() = logTag

    /**
     * Only ServerErrorException changes errorType and navigationDirections; codes compare
     * case-insensitively, so "blacklisted_promotion_code" gives
     * BLACKLISTED_RESERVATION_CODE_ERROR. Any other Throwable goes to super with whatever values
     * were set before.
     */
    override fun showError(t: Throwable) {
        Log.i(logTag, "error in availability: $t")
        if (t is ServerErrorException) {
            errorType = when {
                t.errorCode.equals(V1Error.INVALID_PROMOTION_CODE.toString(), ignoreCase = true) -> {
                    DialogType.RESERVATION_CODE_ERROR
                }

                t.errorCode.equals("BLACKLISTED_PROMOTION_CODE", ignoreCase = true) -> {
                    DialogType.BLACKLISTED_RESERVATION_CODE_ERROR
                }

                else -> {
                    DialogType.GENERAL_ERROR
                }
            }
            navigationDirections = HotelAvailabilityDirections.actionHotelAvailabilityRoom()

        }
        super.showError(t)
    }

    /**
     * Each subtype wraps one source's value, so a single mediator can carry differently typed
     * results and the observer can tell them apart by type.
     */
    private sealed class MergedData {
        data class CustomerInfo(val customerInfo: V1CustomerInfoResp?) : MergedData()
        data class Error(val error:Throwable) : MergedData()
        data class HotelList(val hotelListItems: List<AvailabilityData?>?) : MergedData()
        data class DeviceEligibility(val eligible: Boolean?) : MergedData()
        data class HotelDetailsMap(val hotelDetails: Map<String, V1HotelDetails>?) : MergedData()
    }

    fun fetchData() {
        val mediator = MediatorLiveData<MergedData>()
        stateController.reservationManager.selectedHotelIds.also { hotelListSource ->
            mediator.addSource(hotelListSource) { list ->
                Log.i(logTag, "Selected hotels $list")
                // A new map is built for each emission of selected ids and is only published when
                // its size equals the list size. With ids A, B and C, the map is emitted when the
                // third distinct id answers. An empty list publishes nothing, so the adapter is
                // not updated.
                val hotelsMap = mutableMapOf<String, V1HotelDetails>()
                list?.forEach { hotelId ->
                    observeWithSource(stateController.reservationManager.hotelDetailsSource as Function2<String, Boolean, LiveData<DataWrapper<V1HotelDetails>>>, hotelId) { wrapper ->
                        val detailsResponse = wrapper.data
                        // A wrapper with no data or no hotel id is skipped. The key is the id from
                        // the response, not the requested one.
                        detailsResponse?.hotel?.id?.let { id ->
                            hotelsMap[id] = detailsResponse
                            if (hotelsMap.size == list.size) {
                                mediator.value = MergedData.HotelDetailsMap(hotelsMap)
                            }
                        }
                    }
                }
            }
        }
        // refresh() is called before the source is added, so each fetch asks for fresh
        // availability rather than only replaying the cached value.
        stateController.reservationManager.selectedHotelsAvailability.also { it.refresh() }.also { hotelList ->
            mediator.addSource(hotelList) { value -> val data = value as DataWrapper<List<AvailabilityData?>>?
                data?.error?.let { error-> mediator.value = MergedData.Error(error) }
                data?.data?.let { liveData ->
                    mediator.value = MergedData.HotelList(liveData)
                }
            }
        }

        MobileKeyUtils.checkDeviceEligibility(requireContext()).also {
            // Emissions with null data are ignored, so eligibility stays unset until a real value
            // arrives.
            mediator.addSource(it) { data -> data?.data?.let { liveData->
                mediator.value = MergedData.DeviceEligibility(liveData)
            } }
        }

        (stateController.packageManager.customerInfo(false) as LiveData<DataWrapper<V1CustomerInfoResp>?>).also { customerInfo ->
            mediator.addSource(customerInfo) { data -> data?.let { mergedData->
                mediator.value = MergedData.CustomerInfo(mergedData.data)
            } }
        }

        // These locals are captured by the observer below and are new for each fetchData call, so
        // a new fetch starts with nothing cached from the previous one.
        var availabilityData: MergedData.HotelList? = null
        var customerData: MergedData.CustomerInfo? = null
        var errorData: MergedData.Error? = null
        var eligibilityData: MergedData.DeviceEligibility? = null
        var hotelDetailsData: MergedData.HotelDetailsMap? = null

        // The old mediator is unhooked first, so only the newest fetch drives the adapter.
        activeMediator?.removeObservers(viewLifecycleOwner)
        activeMediator = mediator
        mediator.observe(viewLifecycleOwner) { merged ->
            when (merged) {
                is MergedData.HotelList -> availabilityData = merged
                is MergedData.CustomerInfo -> customerData = merged
                is MergedData.DeviceEligibility -> eligibilityData = merged
                is MergedData.Error -> if (errorData == null) {
                    // Only the first error of this fetch opens a dialog; later errors are dropped
                    // because errorData is never cleared.
                    errorData = merged
                    showError(merged.error)
                }
                is MergedData.HotelDetailsMap -> hotelDetailsData = merged
            }

            // The nested chain means the adapter is touched only once all four values have arrived
            // and customerInfo is non-null; until then, each emission just updates its cached
            // value.
            availabilityData?.also {
                customerData?.customerInfo?.also {customerInfo->
                    eligibilityData?.also {eligibility ->
                        hotelDetailsData?.also { hotelDetailsMap ->
                            (binding.recyclerView.adapter as? HotelListAdapter)?.also { adapter->
                                val showEuroPrices = eligibility.eligible ?: false
                                // A null hotel list is shown as empty, and a missing eligibility
                                // value counts as false.
                                val hotelList = it.hotelListItems ?: listOf()
                                val hotelDetails = hotelDetailsMap.hotelDetails!!
                                Log.i(adapter.logTag, "hotel list updated ${hotelList.size}")
                                // Refresh the list only when something actually changed
                                if (adapter.items != hotelList
                                    || adapter.customerInfo != customerInfo || adapter.showEuroPrices != showEuroPrices
                                    || adapter.hotelDetailsById != hotelDetails
                                ) {
                                    adapter.items = hotelList
                                    adapter.customerInfo = customerInfo
                                    adapter.showEuroPrices = showEuroPrices
                                    adapter.hotelDetailsById = hotelDetails
                                    // All four adapter fields are replaced together, so the whole
                                    // list is redrawn rather than individual rows.
                                    adapter.notifyDataSetChanged()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
