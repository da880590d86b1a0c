/*
 * Shows whether a mobile key can be activated for the reservation chosen through
 * MobileKeyInfoViewModel, and offers the activate button when it can. onCreateView binds the views
 * by hand. Each onResume hides the activation layout and rebuilds the data chain in fetchData,
 * where the reservation, hotel details and device eligibility flow into one MediatorLiveData as
 * MergedData values. One observer keeps the latest value of each kind and passes all three to
 * updateMobileKeyView on every change. That method either shows the activation layout, logs a
 * NotSendingReason or leaves the screen as it is. The activation callbacks reach back in through
 * binding, logTag, stateController, reservationId, enableActionButtons and updateMobileKeyView.
 */
package fi.zalberen.sokoshotelsmobile.fragment.mobilekey

import app.hotel.listeners.DispatchClickListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.LiveData
import androidx.viewbinding.ViewBindings
import app.connectivity.BaseAnimationFragment
import app.connectivity.DateUtils2
import app.connectivity.HotelUtils
import app.connectivity.TripleMerger
import app.repository.AnalyticsParam
import app.repository.DataWrapper
import connectivity.NotSendingReason
import databinding.FragmentMobileKeyInfoBinding
import debug.DebugClickListener
import fi.zalberen.sokoshotels.information.model.V1HotelDetails
import fi.zalberen.sokoshotels.interaction.model.V1Reservation
import fi.zalberen.sokoshotels.interaction.model.V1RoomStatus
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils.Companion.MobileKeyData
import app.observers.ClickHandler
import navigation.NavigationHelper
import fi.zalberen.sokoshotelsmobile.application.SokosHotelsApplication
import java.util.EnumSet

class MobileKeyInfoFragment : BaseAnimationFragment() {

    val logTag: String = "MobileKeyInfoFragment"
    override val viewName: String = "MobileKeyInfoView"

    /**
     * Read once in onCreate. When it is null, no reservation is fetched and no NotSendingReason is
     * ever logged.
     */
    var reservationId: String? = null
        private set

    /**
     * Assigned only in onCreateView once every required view is found. The callbacks and
     * enableActionButtons read it without checking.
     */
    lateinit var binding: FragmentMobileKeyInfoBinding
    /**
     * Holds the mediator from the latest fetchData call, so the next call can remove its observers
     * first. Without this, repeated resumes would leave older observers redrawing the view.
     */
    private var activeMediator: MediatorLiveData<MergedData>? = null

    // keeping merged data in a sealed class
    sealed class MergedData {
        data class Reservation(val reservation: V1Reservation?) : MergedData()
        data class HotelDetails(val hotelDetails: V1HotelDetails?) : MergedData()
        data class DeviceEligibility(val eligible: Boolean?) : MergedData()
    }

    companion object {
        /**
         * Sets both activated and clickable on the button. The callbacks call it when setup or
         * activation ends.
         */
        @JvmStatic
        fun enableActionButtons(fragment: MobileKeyInfoFragment) {
            fragment.binding.activateButton.isActivated = true
            fragment.binding.activateButton.isClickable = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to the activity, so this reads the value that another screen on
        // the same activity stored.
        reservationId =
            ViewModelProvider(requireActivity())[MobileKeyInfoViewModel::class.java].mobileKey
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(2131558481, container, false)
        val root = view as ConstraintLayout
        // id of the view that is looked up next, reported if it is missing
        var missingId = 2131362774
        // Each lookup leaves this labelled block on null with missingId already naming that view,
        // so the throw below reports the first missing child. Some views are only checked for
        // presence and are not passed to the binding.
        run lookup@{
            val loadingLayout =
                ViewBindings.findChildViewById(view, 2131362774) as ConstraintLayout? ?: return@lookup
            missingId = 2131362788
            val activateButton =
                ViewBindings.findChildViewById(view, 2131362788) as Button? ?: return@lookup
            missingId = 2131362789
            val activationLayout =
                ViewBindings.findChildViewById(view, 2131362789) as ConstraintLayout? ?: return@lookup
            missingId = 2131362790
            ViewBindings.findChildViewById(view, 2131362790) as TextView? ?: return@lookup
            missingId = 2131362791
            val contentLayout =
                ViewBindings.findChildViewById(view, 2131362791) as ConstraintLayout? ?: return@lookup
            missingId = 2131362792
            val infoLayout =
                ViewBindings.findChildViewById(view, 2131362792) as ConstraintLayout? ?: return@lookup
            missingId = 2131362793
            ViewBindings.findChildViewById(view, 2131362793) as ImageView? ?: return@lookup
            missingId = 2131362794
            ViewBindings.findChildViewById(view, 2131362794) as TextView? ?: return@lookup
            missingId = 2131362795
            val navigationBar =
                ViewBindings.findChildViewById(view, 2131362795) as NavigationBarView? ?: return@lookup
            missingId = 2131362796
            ViewBindings.findChildViewById(view, 2131362796) as ScrollView? ?: return@lookup
            missingId = 2131363083
            ViewBindings.findChildViewById(view, 2131363083) as TextView? ?: return@lookup
            missingId = 2131363495
            ViewBindings.findChildViewById(view, 2131363495) as TextView? ?: return@lookup
            missingId = 2131363496
            val debugText =
                ViewBindings.findChildViewById(view, 2131363496) as TextView? ?: return@lookup

            binding = FragmentMobileKeyInfoBinding(
                root,
                loadingLayout,
                activateButton,
                activationLayout,
                contentLayout,
                infoLayout,
                navigationBar,
                debugText,
            )
            (activity as AppCompatActivity).supportActionBar?.hide()
            // Reservation mode is switched on only when an id is present and the host is a
            // MainActivity.
            if (reservationId != null) {
                val mainActivity = activity as? MainActivity
                mainActivity?.setReservationMode(true)
            }
            return binding.root
        }
        // Reached only when a lookup above failed.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId),
        )
    }

    override fun onResume() {
        super.onResume()
        // Stays hidden after every resume until updateMobileKeyView decides to show it again.
        binding.activationLayout.visibility = View.GONE
        fetchData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set up the navigation bar cancel button
        binding.navigationBar.setCancel {
            NavigationHelper.findNavController(this).navigateUp()
        }

        binding.infoLayout.setOnClickListener(ClickHandler(13, this))

        if (listOf("dev", "qa, preprod").contains("prod")) {
            binding.debugText.setOnClickListener(DebugClickListener())
        }
    }

    /**
     * Builds a new mediator on each call. Sources are added only when isInternalErrorCode()
     * returns true. Otherwise the mediator has no sources, the observer never fires and the
     * activation layout stays hidden.
     */
    private fun fetchData() {
        val mediator = MediatorLiveData<MergedData>()
        activeMediator?.removeObservers(viewLifecycleOwner)
        activeMediator = mediator

        if (MobileKeyUtils.isInternalErrorCode()) {
            // first load all necessary data: hotel details, reservation details and device eligibility
            val liveData1 = MutableLiveData<V1HotelDetails?>()
            val liveData2 = MutableLiveData<V1Reservation?>()
            val liveData3 = MutableLiveData<Boolean?>()

            // combine all the data into one
            val mergedLiveData = TripleMerger(liveData1, liveData2, liveData3) as LiveData<Triple<V1HotelDetails?, V1Reservation?, Boolean?>?>

            // Eligibility reaches the triple through postValue, so liveData3 takes the new value
            // only after the main thread runs the posted task.
            val deviceEligibility = MobileKeyUtils.checkDeviceEligibility(requireContext())
            mediator.addSource(deviceEligibility) { data ->
                liveData3.postValue(data?.data)
            }
            // observe the merged live data
            mediator.addSource(mergedLiveData) { data ->
                if (data != null) {
                    val hotelDetails = data.first
                    val reservation = data.second
                    val deviceEligible = data.third
                    // Only a complete triple is re-emitted, as three values in the order hotel
                    // details, reservation, eligibility. Each triggers a redraw, and only the
                    // third redraw sees all three new values.
                    if (hotelDetails != null && reservation != null && deviceEligible != null) {
                        mediator.value = MergedData.HotelDetails(hotelDetails)
                        mediator.value = MergedData.Reservation(reservation)
                        mediator.value = MergedData.DeviceEligibility(deviceEligible)
                    }
                }
            }
            reservationId?.let { reservationId ->
                val liveDataReservation = stateController.reservationRepository.reservations(
                    listOf(reservationId),
                    true,
                ) as LiveData<DataWrapper<List<V1Reservation?>>?>
                // first() throws NoSuchElementException if the list is empty or holds only nulls.
                mediator.addSource(liveDataReservation) { resource ->
                    resource?.data?.let { reservations ->
                        val reservation = reservations.filterNotNull().first()
                        mediator.value = MergedData.Reservation(reservation)
                        liveData2.postValue(reservation)
                        // HotelDetails(null) clears the hotel slot from any earlier emission. The
                        // eligibility read from liveData3.value may still be null while a
                        // postValue is pending.
                        mediator.value = MergedData.HotelDetails(null)
                        mediator.value = MergedData.DeviceEligibility(liveData3.value)

                        // Hotel details are fetched only when the reservation has a hotel id.
                        // loadData gets a lambda taking the forced flag, and only non-null details
                        // are emitted.
                        reservation.info?.hotelId?.let { hotelId ->
                            // fetch hotel details from information service
                            loadData(
                                { forced -> stateController.locationRepository.details(hotelId, forced) as LiveData<*> },
                            ) { details: V1HotelDetails? ->
                                if (details != null) {
                                    mediator.value = MergedData.HotelDetails(details)
                                    liveData1.postValue(details)
                                }
                            }
                        }
                    }
                }
            }
        }

        // set mobile key view by combining data sources
        val mobileKeyViewObserver = object : Observer<MergedData> {
            // The latest value of each kind. All three start null, so early redraws pass nulls for
            // the inputs not yet seen.
            var reservation: MergedData.Reservation? = null
            var hotelDetails: MergedData.HotelDetails? = null
            var deviceEligibility: MergedData.DeviceEligibility? = null

            // Every change stores its slot and redraws with all three slots, so a later value
            // never drops an earlier one.
            override fun onChanged(value: MergedData) {
                when (value) {
                    is MergedData.Reservation -> {
                        reservation = value
                        updateMobileKeyView(
                            reservation?.reservation,
                            hotelDetails?.hotelDetails,
                            deviceEligibility?.eligible,
                        )
                    }
                    is MergedData.HotelDetails -> {
                        hotelDetails = value
                        updateMobileKeyView(
                            reservation?.reservation,
                            hotelDetails?.hotelDetails,
                            deviceEligibility?.eligible,
                        )
                    }
                    is MergedData.DeviceEligibility -> {
                        deviceEligibility = value
                        updateMobileKeyView(
                            reservation?.reservation,
                            hotelDetails?.hotelDetails,
                            deviceEligibility?.eligible,
                        )
                    }
                }
            }
        }

        // Tied to the view lifecycle, so updates stop once the view is destroyed.
        mediator.observe(
            viewLifecycleOwner,
            mobileKeyViewObserver,
        )
    }

    /**
     * Does nothing when the reservation is null. All times are taken in the reservation's own
     * zone.
     */
    fun updateMobileKeyView(
        reservation: V1Reservation?,
        hotelDetails: V1HotelDetails?,
        deviceEligibility: Boolean?,
    ) {
        reservation?.let {
            // Falls back to a fixed zone when the reservation has none.
            val timeZone = reservation.info?.timeZone ?: "Europe/Helsinki"
            val now = HotelUtils.currentDateInZoneName(timeZone)
            val checkOutTime = hotelDetails?.checkOutTime
            val isAfterCheckoutTime: Boolean
            val isPastRoomNumberDisplayTime: Boolean
            val dateRange = reservation.info?.dateRange
            if (dateRange != null) {
                // The pair is used as start date first and end date second.
                val stayDates = DateUtils2.parseDateRange(dateRange, timeZone)
                // if hotel details are not available, default to 12:00
                val checkOutDate = stayDates.second
                    ?.let { DateUtils2.addTimeToDate(it, checkOutTime ?: "12:00") }
                    ?.first
                // Checkout is the end date plus the hotel's checkOutTime, or 12:00 without
                // details. For example, with "11:00" the flag turns true after 11:00 on the end
                // date. When no checkout moment can be computed, the flag is true, which blocks
                // activation.
                isAfterCheckoutTime = checkOutDate?.let { now.after(it) } ?: true
                val roomNumberDisplayTime = stayDates.first
                    ?.let { DateUtils2.addTimeToDate(it, "13:00") }
                    ?.first
                // Activation opens at 13:00 on the start date. If that moment is unknown, it
                // counts as not yet reached.
                isPastRoomNumberDisplayTime = roomNumberDisplayTime?.let { now.after(it) } ?: false
            } else {
                // Without a date range, both flags are set to values that block activation.
                isPastRoomNumberDisplayTime = false
                isAfterCheckoutTime = true
            }
            // retrieve the device id, endpoint setup state, and activation status
            val deviceId = MobileKeyUtils.loadMobileKeyData().deviceId
            val isEndpointSetUp = MobileKeyUtils.isMobileKeysEndpointSetup()
            // Compares the rooms stored for reservationId with the reservation's room numbers. The
            // result is false when reservationId is null.
            val roomAvailable =
                reservationId?.let { MobileKeyUtils.getRoomsForReservation(it) } ==
                    HotelUtils.findReservationRoomNumbers(reservation)
            // Reads the stored activation flag, which defaults to false when absent.
            val isActivated =
                SokosHotelsApplication.getPreferences(MobileKeyUtils.getContext()).getBoolean(
                    "mobileKeyActivationStatusStoreKey",
                    false,
                )
            // For example, ACTIVATION_NEEDED makes the flag below true, while DISABLED or
            // ACTIVATION_FAILED makes it false.
            val mobileKeyActivationStatus =
                MobileKeyUtils.getMobileKeyActivationStatus(reservationId)
            // true when the status is none of the unknown, disabled, expired or failed statuses
            val activationStatusIsInFailureState =
                mobileKeyActivationStatus !in
                    listOf(
                        MobileKeyData.MobileKeyActivationStatus.UNKNOWN,
                        MobileKeyData.MobileKeyActivationStatus.DISABLED,
                        MobileKeyData.MobileKeyActivationStatus.EXPIRED,
                        MobileKeyData.MobileKeyActivationStatus.ACTIVATION_FAILED,
                    )
            // The checks run in order, and the first one that fails gives false. They need exactly
            // one room, checked in, with a non-empty room number, before checkout, after 13:00 on
            // arrival day, a device that is eligible (true), and hotel details present. Then
            // isInternalErrorCode() decides. A null room list gives false.
            val canActivateMobileKey =
                reservation.reservedRooms?.let { rooms ->
                    when {
                        rooms.size != 1 -> false
                        rooms.first()?.status != V1RoomStatus.CHECKEDIN -> false
                        rooms.first()?.roomNumber?.isEmpty() ?: true -> false
                        isAfterCheckoutTime -> false
                        !isPastRoomNumberDisplayTime -> false
                        deviceEligibility == null || deviceEligibility == false -> false
                        hotelDetails == null -> false
                        else -> MobileKeyUtils.isInternalErrorCode()
                    }
                }
                    ?: false

            // update status screen based on availability of mobile key
            binding.activationLayout.visibility = View.GONE
            // This reduces to canActivateMobileKey and (the flag is false, or the room is
            // unavailable, or there is no device id, or the endpoint is not set up, or not
            // activated). For example, DISABLED shows the layout whenever activation is possible.
            // ACTIVATION_NEEDED with everything set up and activated hides it.
            if (canActivateMobileKey && (
                    !activationStatusIsInFailureState ||
                        (
                            activationStatusIsInFailureState &&
                                (
                                    !roomAvailable || deviceId.isNullOrEmpty() || !isEndpointSetUp ||
                                        !isActivated
                                )
                        )
                )
            ) {
                // show the activation view and its button
                binding.activationLayout.visibility = View.VISIBLE
                // The listener is replaced on every redraw that shows the layout and carries the
                // current reservation. The "Shown" event is tracked on each such redraw.
                binding.activateButton.setOnClickListener(DispatchClickListener(5, this, reservation))
                stateController.hotelNotifier.trackEvent(
                    "MobileKey",
                    "Activation",
                    "Shown",
                    reservation.info?.hotelId,
                    EnumSet.of(AnalyticsParam.Property),
                )
            } else if (!activationStatusIsInFailureState && !canActivateMobileKey) {
                // log the reason the mobile key is not available
                when {
                    (reservation.reservedRooms?.size ?: 0) > 1 -> {
                        // Logging happens only when the status is UNKNOWN, DISABLED, EXPIRED or
                        // ACTIVATION_FAILED. Reasons are tried in the same order as
                        // canActivateMobileKey, only the first match is logged, and nothing is
                        // logged without a reservationId.
                        reservationId?.let { reservationId ->
                            MobileKeyUtils.logMobileKeyNotSent(
                                stateController,
                                reservationId,
                                NotSendingReason.MULTI_ROOM_RESERVATION,
                            )
                        }
                    }
                    // A null or empty room list also lands here, because firstOrNull gives a null
                    // status.
                    reservation.reservedRooms?.firstOrNull()?.status != V1RoomStatus.CHECKEDIN -> {
                        reservationId?.let { reservationId ->
                            MobileKeyUtils.logMobileKeyNotSent(
                                stateController,
                                reservationId,
                                NotSendingReason.NOT_CHECKED_IN,
                            )
                        }
                    }
                    // A null room number does not match here and falls through to the later
                    // reasons.
                    reservation.reservedRooms?.first()?.roomNumber?.isEmpty() == true -> {
                        reservationId?.let { reservationId ->
                            MobileKeyUtils.logMobileKeyNotSent(
                                stateController,
                                reservationId,
                                NotSendingReason.ROOM_NUMBER_NOT_AVAILABLE,
                            )
                        }
                        return
                    }
                    isAfterCheckoutTime -> {
                        reservationId?.let { reservationId ->
                            MobileKeyUtils.logMobileKeyNotSent(
                                stateController,
                                reservationId,
                                NotSendingReason.CHECK_OUT_TIME_PASSED,
                            )
                        }
                    }
                    !isPastRoomNumberDisplayTime -> {
                        reservationId?.let { reservationId ->
                            MobileKeyUtils.logMobileKeyNotSent(
                                stateController,
                                reservationId,
                                NotSendingReason.ROOM_NUMBER_SHOWN_TIME_NOT_PASSED,
                            )
                        }
                    }
                    // Only a false eligibility is logged. A null one falls through, and if the
                    // hotel details exist and isInternalErrorCode() is true, no reason is logged
                    // at all.
                    deviceEligibility == false -> {
                        reservationId?.let { reservationId ->
                            MobileKeyUtils.logMobileKeyNotSent(
                                stateController,
                                reservationId,
                                NotSendingReason.DEVICE_IS_NOT_ELIGIBLE,
                            )
                        }
                    }
                    hotelDetails == null -> {
                        reservationId?.let { reservationId ->
                            MobileKeyUtils.logMobileKeyNotSent(
                                stateController,
                                reservationId,
                                NotSendingReason.HOTEL_INFO_NOT_AVAILABLE,
                            )
                        }
                    }
                    // This is the last reason. When none of the branches matches, nothing is
                    // logged.
                    !MobileKeyUtils.isInternalErrorCode() -> {
                        reservationId?.let { reservationId ->
                            MobileKeyUtils.logMobileKeyNotSent(
                                stateController,
                                reservationId,
                                NotSendingReason.MOBILE_KEY_NOT_ENABLED,
                            )
                        }
                    }
                }
            }
        }
    }
}
