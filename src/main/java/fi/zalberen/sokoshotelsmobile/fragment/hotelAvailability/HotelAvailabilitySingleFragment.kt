/*
 * Shows one hotel and lets the user pick a rate for each guest configuration in turn.
 * onViewCreated resolves the hotel id, then two loads run: hotel details feed showHotel, and the
 * room availabilities feed showRooms. showRooms lists the rooms of currentIndex() and subscribes
 * each available room to its own rate plan source, kept in rateSources so the next listing
 * detaches them. A rate row from rateView calls chooseRoom when selected, which adds the room to
 * the reservation manager's roomConfigurationsSource. currentIndex, showRooms and chooseRoom all
 * read that map and packagesSource, so the chosen count drives the shown configuration, the price
 * button and the move to packages.
 */
package fi.zalberen.sokoshotelsmobile.fragment.hotelAvailability

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.callback.DispatchRunnable
import app.connectivity.BaseAnimationFragment
import app.connectivity.HotelUtils
import app.hotel.ui.AvailabilityClickListener
import app.hotel.ui.SpecialNoteClickListener
import app.hotel.ui2.RoomPriceItemView
import app.observers.ResultObserver
import app.repository.DataWrapper
import app.repository.HotelAvailabilityData
import app.repository.RoomRateData
import app.repository.SelectedRoom
import fi.zalberen.sokoshotels.information.model.V1HotelDetails
import fi.zalberen.sokoshotels.information.model.V1Room
import fi.zalberen.sokoshotels.interaction.model.V1AvailableHotel
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.component.DownloadableImageView
import fi.zalberen.sokoshotelsmobile.databinding.FragmentHotelAvailabilitySingleBinding
import fi.zalberen.sokoshotelsmobile.fragment.roomDescription.RoomDescriptionViewModel
import navigation.NavigationHelper

/**
 * One hotel of the availability search and its rooms (HotelAvailabilitySingleViewModel.query is the hotel id, else
 * the booking's hotel). The rooms are chosen one guest configuration at a time: the screen lists the room types of
 * the first configuration without a chosen room, each available one with its rates; choosing a rate stores the
 * room, rate and rate plan under that configuration's index, and once every configuration has its room the
 * package selection follows. A room's title or image opens its description.
 */
class HotelAvailabilitySingleFragment : BaseAnimationFragment() {
    lateinit var binding: FragmentHotelAvailabilitySingleBinding
    lateinit var viewModel: HotelAvailabilitySingleViewModel
    /**
     * Set by showHotel; null until the hotel details have arrived.
     */
    var hotelDetails: V1HotelDetails? = null
    /**
     * Resolved once in onViewCreated; empty when neither the query nor an earlier room selection
     * names a hotel.
     */
    private var hotelId = ""
    /**
     * False keeps the description collapsed to three lines.
     */
    private var expanded = false
    val logTag = "HotelAvailabilitySingle"
    override val viewName: String = logTag

    // Rate sources of the rooms shown, detached when the rooms are listed again
    private val rateSources = mutableListOf<Pair<LiveData<*>, Observer<Any?>>>()

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * The activity's support action bar is hidden; this screen has its own navigation bar.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHotelAvailabilitySingleBinding.inflate(inflater, container, false)
        (activity as AppCompatActivity).supportActionBar?.hide()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so query and isFirstLoad outlive this fragment's view.
        viewModel = ViewModelProvider(requireActivity())[HotelAvailabilitySingleViewModel::class.java]
        val reservationManager = stateController.reservationManager
        // The query wins; otherwise the hotel stored by an earlier chooseRoom is used.
        hotelId = viewModel.query ?: reservationManager.roomSelection.value ?: ""
        // A hotel opened from the list starts its room choice anew.
        if (viewModel.isFirstLoad) {
            // Cleared before the reset, so a view recreated later keeps the rooms already chosen.
            viewModel.isFirstLoad = false
            // An empty map makes currentIndex return 0, so choosing starts again at the first
            // configuration.
            reservationManager.roomConfigurationsSource.value = emptyMap()
        }

        binding.navigationBar.onCancelClicked = {
            NavigationHelper.findNavController(this).navigateUp()
        }
        binding.hotelInfoButton.setOnClickListener(AvailabilityClickListener(this, 0))
        binding.scardBenefitsButton.setOnClickListener(AvailabilityClickListener(this, 1))
        binding.dismissButton.setOnClickListener(AvailabilityClickListener(this, 2))
        binding.mobileKeyButton.setOnClickListener(AvailabilityClickListener(this, 3))
        // Each tap flips between three lines and the full text, turning the indicator 180° when
        // expanded.
        binding.expandButton.setOnClickListener {
            expanded = !expanded
            binding.descriptionText.maxLines = if (expanded) Int.MAX_VALUE else 3
            binding.expandIndicator.rotation = if (expanded) 180f else 0f
        }

        // Stays inactive until showRooms finds a room chosen for every configuration.
        binding.priceView.active = false
        binding.priceView.onButtonClicked = { openPackages() }
        reservationManager.totalPrice.observe(viewLifecycleOwner, ResultObserver(this, 1))

        // The source is cast to a function of hotel id and refresh flag; a wrapper without data
        // leaves the header unchanged.
        @Suppress("UNCHECKED_CAST")
        observeWithSource(reservationManager.hotelDetailsSource as Function2<String, Boolean, LiveData<DataWrapper<V1HotelDetails>>>, hotelId) { details ->
            details.data?.let { showHotel(it) }
        }
        // All configurations' rooms come in one list; null is treated as no rooms, and showRooms
        // keeps only the current index.
        loadData({ refresh: Boolean -> reservationManager.roomAvailabilities(hotelId, refresh) }) { rooms: List<HotelAvailabilityData>? ->
            showRooms(rooms ?: emptyList())
        }
    }

    private fun showHotel(details: V1HotelDetails) {
        hotelDetails = details
        val hotel = details.hotel
        binding.navigationBar.titleString = hotel?.name ?: ""
        binding.addressText.text = listOfNotNull(hotel?.address?.street,
            listOfNotNull(hotel?.address?.postCode, hotel?.address?.city).joinToString(" ")).joinToString(", ")
        binding.addressText.setOnClickListener(SpecialNoteClickListener(details, this, 2))
        binding.descriptionText.text = details.description ?: ""
        // Posted to the view so it runs after this text has been set.
        binding.descriptionText.post(DispatchRunnable(3, this))
        val notifications = hotel?.notifications.orEmpty()
        // The notice strip is gone without notifications; with several it shows a generic text,
        // with one its own text.
        binding.dismissibleView.visibility = if (notifications.isEmpty()) View.GONE else View.VISIBLE
        binding.noticeText.text = if (notifications.size > 1) getString(R.string.special_notes_text) else notifications.firstOrNull()?.text
        binding.noticeText.setOnClickListener(SpecialNoteClickListener(this, details))
        // A null flag counts as disabled.
        binding.mobileKeyButton.visibility = if (details.isMobilekeyEnabled == true) View.VISIBLE else View.GONE
    }

    /** The room index being chosen: the first guest configuration without a room, else the last one. */
    private fun currentIndex(): Int {
        val configurations = stateController.reservationManager.packagesSource.value?.size ?: 1
        val chosen = stateController.reservationManager.roomConfigurationsSource.value?.size ?: 0
        // Example: with 3 configurations and 1 chosen this gives min(1, 2) = 1; with all 3 chosen
        // it stays at 2. With an empty packages list it is min(chosen, -1), raised to 0.
        return minOf(chosen, configurations - 1).coerceAtLeast(0)
    }

    private fun showRooms(rooms: List<HotelAvailabilityData>) {
        val reservationManager = stateController.reservationManager
        val index = currentIndex()
        val configurations = reservationManager.packagesSource.value?.size ?: 1
        // The index is zero-based, so index 1 is shown as the second of the configurations.
        binding.roomTitle.text = getString(R.string.hotel_single_room_title, index + 1, configurations,
            reservationManager.formatRoomGuestCounts(index))
        // Active only once the chosen rooms reach the number of configurations.
        binding.priceView.active = (reservationManager.roomConfigurationsSource.value?.size ?: 0) >= configurations
        // Without this, the earlier observers would stay on the view lifecycle and keep filling
        // rows that are removed below.
        rateSources.forEach { (source, observer) -> source.removeObserver(observer) }
        rateSources.clear()
        binding.roomsContainer.removeAllViews()
        // Only the rooms of the configuration being chosen are listed.
        for (room in rooms.filter { it.roomConfiguration == index }) {
            val row = layoutInflater.inflate(R.layout.hotel_single_room, binding.roomsContainer, false)
            row.findViewById<DownloadableImageView>(R.id.hotelSingleRoomImage)!!.imageUrl = room.imageUrl
            row.findViewById<TextView>(R.id.hotelSingleRoomTitle)!!.text = room.roomLabel
            // Both the image and the title open the room's description.
            for (id in listOf(R.id.hotelSingleRoomImage, R.id.hotelSingleRoomTitle)) row.findViewById<View>(id)!!.setOnClickListener { openDescription(room) }
            val rates = row.findViewById<LinearLayout>(R.id.hotelSingleRoomRates)!!
            // Added before the availability check, so an unavailable room still shows, with its
            // not-available marker.
            binding.roomsContainer.addView(row)
            if (room.available != true) {
                row.findViewById<View>(R.id.hotelSingleRoomNotAvailable)!!.visibility = View.VISIBLE
                continue
            }
            // Rate plans are asked per hotel, room type and configuration index.
            val source = reservationManager.getRatePlans(Triple(hotelId, room.roomType, index), false)
            val observer = Observer<Any?> { value ->
                val wrapper = value as DataWrapper<*>?
                wrapper?.error?.let { showError(it) }
                @Suppress("UNCHECKED_CAST")
                (wrapper?.data as Pair<List<RoomRateData>, V1AvailableHotel?>?)?.let { (rateList, hotel) ->
                    rates.removeAllViews()
                    // Each emission replaces the room's rate rows; an error in the wrapper is
                    // shown as well.
                    rateList.forEach { rate -> rates.addView(rateView(rate, hotel)) }
                }
            }
            @Suppress("UNCHECKED_CAST")
            (source as LiveData<Any?>).observe(viewLifecycleOwner, observer)
            // Kept so the next showRooms can remove this observer.
            rateSources.add(Pair(source, observer))
        }
    }

    private fun rateView(rate: RoomRateData, hotel: V1AvailableHotel?): RoomPriceItemView {
        val item = RoomPriceItemView(requireContext())
        item.titleString = rate.priceLabel
        if (rate.suppressRate != true) {
            // The price is in hundredths: 12900 becomes 129.0. A null price shows as 0; a
            // suppressed rate shows no price.
            HotelUtils.setPriceTextWithDefaults((rate.price ?: 0L) / 100.0, item.price, rate.currency, "", null, 24)
        }
        item.setAboutPrice(rate.priceCurrencyEstimate)
        item.priceIncludesString = rate.priceIncludes
        item.setCancellationTermsBulletString(rate.cancellationTerms)
        item.advancePaymentRequired = rate.depositNeeded
        // The deposit title and terms are set only when a deposit is needed.
        if (rate.depositNeeded) {
            item.paymentTitleString = getString(R.string.room_price_item_deposit_title)
            item.paymentTermsString = getString(R.string.room_price_item_deposit_terms)
        }
        item.configuration = rate.roomConfiguration
        item.setType(rate.rateType)
        // The selection keeps this rate and the hotel's availability answer for chooseRoom.
        item.onSelected = { chooseRoom(rate, hotel) }
        return item
    }

    /** Stores the room, its rate and rate plan under the rate's room index; the packages follow once every room is chosen. */
    private fun chooseRoom(rate: RoomRateData, hotel: V1AvailableHotel?) {
        val reservationManager = stateController.reservationManager
        // The room is looked up by the rate's configuration index, then by room type.
        val room = hotel?.availableRoomConfigurations?.getOrNull(rate.roomConfiguration)
            ?.availableRooms?.firstOrNull { it.type == rate.roomType } ?: return
        val roomRate = room.rates?.firstOrNull { it.ratePlan == rate.rateType } ?: return
        // If the room, its rate or the rate plan is missing, nothing is stored and no navigation
        // happens.
        val ratePlan = hotel.ratePlans?.get(rate.rateType) ?: return
        Log.i(logTag, "Room chosen: ${rate.roomConfiguration} ${rate.roomType} ${rate.rateType}")
        // Stored so onViewCreated can fall back to this hotel when there is no query.
        reservationManager.roomSelection.value = hotelId
        // Adding under the same index replaces an earlier choice, so the map size counts distinct
        // configurations.
        reservationManager.roomConfigurationsSource.value =
            (reservationManager.roomConfigurationsSource.value.orEmpty() + (rate.roomConfiguration to SelectedRoom(room, roomRate, ratePlan)))
        // Example: with 2 configurations, the first choice leaves the size at 1; the second makes
        // it 2 and packages open.
        if (reservationManager.roomConfigurationsSource.value!!.size >= (reservationManager.packagesSource.value?.size ?: 1)) {
            openPackages()
        }
    }

    /** Hands the room's id (its place in the hotel's room list), title and description to the room description and opens it. */
    private fun openDescription(room: HotelAvailabilityData) {
        @Suppress("UNCHECKED_CAST")
        val hotelRooms = ((stateController.reservationManager.hotelInformationRepo.rooms(hotelId, false) as LiveData<*>).value as DataWrapper<*>?)?.data as List<V1Room>?
        val roomId = hotelRooms.orEmpty().indexOfFirst { it.type == room.roomType }
        ViewModelProvider(requireActivity())[RoomDescriptionViewModel::class.java].also {
            it.roomId = roomId
            it.roomTitle = room.roomLabel
            it.description = hotelRooms?.getOrNull(roomId)?.description
        }
        // Navigates by destination id; the ids reach the description through its view model.
        NavigationHelper.findNavController(this).navigate(R.id.roomDescriptionFragment)
    }

    /**
     * Called by the price button and by chooseRoom once every configuration has a room.
     */
    private fun openPackages() {
        HotelUtils.navigateWithDirections(NavigationHelper.findNavController(this),
            HotelAvailabilitySingleFragmentDirections.actionHotelAvailabilitySingleToPackages())
    }
}
