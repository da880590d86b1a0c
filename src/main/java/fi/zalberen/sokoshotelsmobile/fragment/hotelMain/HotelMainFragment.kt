/*
 * Drives the main hotel screen: a horizontal pager of stays that cover today, a draggable sheet
 * that lists every reservation, a randomly picked background image and a membership-expired
 * banner. observeViewModel merges several repository LiveData streams into one MediatorLiveData of
 * MergedData variants, and a single observer switches on the variant to update views, keep stored
 * mobile key data in step with the server and handle a pending deep link. A main-looper Handler
 * runs refreshWatchdog once a second from onResume until onPause. The watchdog draws the refresh
 * countdown bar and, once the current RefreshTimeoutClass interval has run out with no refresh in
 * progress, moves to the next longer interval and asks for a refresh. The sheet height, whether
 * dragged or animated through animateContainerHeight, feeds updateBackgroundScale and
 * updateDragLayout, which tie background scale, dimming and header padding to how far the sheet is
 * open.
 */
package fi.zalberen.sokoshotelsmobile.fragment.hotelMain

import android.animation.ValueAnimator
import app.ui.DragTouchListener
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.NavHostFragment
import android.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import androidx.recyclerview.widget.PagerSnapHelper

import fi.zalberen.sokoshotels.information.model.V1HotelDetails
import fi.zalberen.sokoshotels.interaction.model.V1Reservation
import fi.zalberen.sokoshotels.interaction.model.V1ReservationInfo
import fi.zalberen.sokoshotels.interaction.model.V1RoomStatus
import fi.zalberen.sokoshotels.loyalty.model.V1MembershipPeriodResp
import fi.zalberen.sokoshotels.permission.model.V1GetAllPermissionsResp
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.application.SokosHotelsApplication
import app.connectivity.BaseAnimationFragment
import app.connectivity.CombinedLiveData
import app.connectivity.DateUtils2
import app.connectivity.HotelUtils
import app.connectivity.OnSnapPositionChangeListener
import app.connectivity.SnapOnScrollListener
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import fi.zalberen.sokoshotelsmobile.databinding.FragmentHotelBinding
import app.main.getFragment
import app.connectivity.attachSnapHelperWithListener
import app.connectivity.HotelUtils.dpToPx
import app.connectivity.HotelUtils.getRoomNumbers
import app.connectivity.HotelUtils.getSafeAreaInsets as getSystemInsets
import app.connectivity.HotelUtils.hasPremiumRoomUpgrade as hasRoomUpgrade
import app.connectivity.KeyUtilsCallback
import app.connectivity.MobileKeysCallbackAdapter
import app.repository.DataWrapper
import fi.zalberen.sokoshotelsmobile.fragment.login.Login
import fi.zalberen.sokoshotelsmobile.fragment.timeline.ReservationTimelineViewModel
import fi.zalberen.sokoshotelsmobile.fragment.timeline.TimelineEnterState
import fi.zalberen.sokoshotelsmobile.model.TokenManager
import fi.zalberen.sokoshotelsmobile.overlay.InfoOverlayType
import androidx.lifecycle.LiveData
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils
import fi.zalberen.sokoshotelsmobile.utils.ReservationStorageUtils
import fi.zalberen.sokoshotelsmobile.utils.ShownRoomUpgradeData

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

import kotlin.math.floor

import com.google.gson.Gson

/**
 * Implements SwipeRefreshLayout.OnRefreshListener so both swipe containers send pull-to-refresh to
 * onRefresh; the unchecked-cast suppression covers the casts of repository results to LiveData of
 * DataWrapper in observeViewModel.
 */
@Suppress("UNCHECKED_CAST")
class HotelMainFragment : BaseAnimationFragment(),
    SwipeRefreshLayout.OnRefreshListener {

    val logTag = "HotelMainFragment"

    /**
     * Assigned in onViewCreated from the activity's ViewModelProvider, so it outlives this view
     * and is shared with anything else in the activity that asks for HotelMainViewModel; reading
     * it earlier throws.
     */
    lateinit var viewModel: HotelMainViewModel

    /**
     * Assigned in onCreateView; the watchdog, the animators and every observer branch read it, so
     * they must not run before the view exists.
     */
    lateinit var binding: FragmentHotelBinding
    /**
     * The mediator from the latest observeViewModel call, kept so the next call can detach
     * observers from it, because onResume builds a new mediator on every resume.
     */
    private var activeMediator: MediatorLiveData<MergedData>? = null

    /**
     * Created once in onCreate on the main looper, so refreshWatchdog and its view updates run on
     * the UI thread.
     */
    var handler: Handler? = null

    /**
     * Start of the refresh countdown; set when a refresh is requested and again when the
     * reservation list arrives, and compared with the current time by refreshWatchdog.
     */
    var lastRefreshTimeMillis: Long = 0
    /**
     * True from onResume or onRefresh until the HotelDetailsReservationInfos branch runs; while it
     * is true the watchdog never starts another refresh.
     */
    var refreshInProgress: Boolean = false

    var touchStartY: Int = 0
    var touchSlop: Int = 2

    /**
     * Shrinks the drag chevron and the notch padding as y nears the available height. Example with
     * getAvailableHeight() 2000: y 1950 gives screenCenterY -50 and progress 0.5, so the chevron
     * is half of 10 dp plus 1 px and the padding half the top inset plus 1; y 1900 or less takes
     * the else branch and sets both to 1 px.
     */
    fun updateDragLayout(y: Int) {
        val screenCenterY = y - getAvailableHeight()
        // Only the last 100 px band counts; progress runs from 1 at -100 down to 0 when y equals
        // the available height.
        if (screenCenterY > -100) {
            val progress = screenCenterY / -100F
            binding.allReservationsListSeparator.dragChevron.layoutParams?.height =
                ((1 - progress) * dpToPx(10) + 1).toInt()
            binding.reservationListNotchPadding.layoutParams?.height =
                ((1 - progress) * (view?.let { getSystemInsets(it).top } ?: 0)).toInt() + 1
        } else {
            binding.allReservationsListSeparator.dragChevron.layoutParams?.height = 1
            binding.reservationListNotchPadding.layoutParams?.height = 1
        }
        // Changing layoutParams.height in place does not lay the view out again by itself, so both
        // views request layout explicitly.
        binding.allReservationsListSeparator.dragChevron.refreshDrawableState()
        binding.allReservationsListSeparator.dragChevron.requestLayout()
        binding.reservationListNotchPadding.requestLayout()
    }

    /**
     * The event argument is ignored; any event starts the same refresh as a pull-to-refresh.
     */
    fun onEvent(event: Any?) {
        onRefresh()
    }

    /**
     * Resets the countdown, refreshes reservations through the repository, then asks the mobile
     * keys service for an endpoint update and reports success or failure to hotelNotifier; if
     * getMobileKeys() returns null only the reservation refresh happens.
     */
    fun requestMobileKeyEndpointUpdate() {
        // Resetting the time first keeps the watchdog, which checks each second, from firing again
        // while this request is under way.
        lastRefreshTimeMillis = System.currentTimeMillis()
        // The returned LiveData is not used here.
        stateController.reservationRepository.loginGatedRefresh(true)
        SokosHotelsApplication.instance.getMobileKeys()?.endpointUpdate(MobileKeysCallbackAdapter(object : KeyUtilsCallback {
            // Only logs and records an analytics event; no view state changes on success.
            override fun onComplete() {
                val currentEndpoint = MobileKeyUtils.getEndpointInfoJson()
                Log.d(logTag, "endpoint update ok: $currentEndpoint")
                stateController.hotelNotifier.logEvent(
                    "MobileKey", "EndpointUpdateSuccess"
                )
            }

            // Error code and cause come from the nested exception; if that is null, the safe call
            // yields null and toString() on a null receiver gives the text "null".
            override fun onFailure(error: MobileKeyUtils.MobileKeyUtilsException) {
                stateController.hotelNotifier.logError(
                    "MobileKey",
                    "EndpointUpdateFailed",
                    error.mobileKeysException?.errorCode.toString(),
                    error.mobileKeysException?.causeMessage
                )
                Log.d(logTag, "endpoint update failed $error")
            }
        }))
    }

    /**
     * Each call builds a new mediator whose sources are the membership, images, permissions,
     * device eligibility and reservation streams; the reservation stream adds hotel and
     * reservation detail sources in turn, and four relay LiveData combine into the
     * HotelsReservationsDetails variant.
     */
    fun observeViewModel() {
        MediatorLiveData<MergedData>().also { mediator ->
            activeMediator?.removeObservers(viewLifecycleOwner)
            activeMediator = mediator

            // Each plain source wraps its DataWrapper payload in one MergedData variant; a null
            // wrapper still emits the variant, with null inside.
            mediator.addSource(
                stateController.packageManager.membershipInfo(true) as LiveData<DataWrapper<V1MembershipPeriodResp>?>
            ) {
                mediator.value = MergedData.MembershipPeriod(it?.data)
            }

            mediator.addSource(
                stateController.locationRepository.appImages(false) as LiveData<DataWrapper<List<String>>?>
            ) {
                mediator.value = MergedData.ApplicationImages(it?.data)
            }

            mediator.addSource(
                stateController.permissionManager.permissions(false) as LiveData<DataWrapper<V1GetAllPermissionsResp>?>
            ) {
                mediator.value = MergedData.Permissions(it?.data)
            }

            // Local relays: the sources below write into them, and CombinedLiveData merges them
            // for the details branch.
            val hotelDetailsLiveData = MutableLiveData<Map<String, V1HotelDetails>?>()
            val reservationInfosLiveData = MutableLiveData<List<V1ReservationInfo>?>()
            val reservationDetailsLiveData = MutableLiveData<List<V1Reservation>?>()
            val deviceEligibilityLiveData = MutableLiveData<Boolean?>()

            // The destructuring lambda below gets the four values in the order they are passed
            // here.
            val mergedHotelAndReservationLiveData = CombinedLiveData(
                hotelDetailsLiveData,
                reservationInfosLiveData,
                reservationDetailsLiveData,
                deviceEligibilityLiveData
            )
            mergedHotelAndReservationLiveData.waitForAllSources = true

            // reservationInfos.orEmpty() turns a null list into an empty one because
            // HotelsReservationsDetails needs a non-null list.
            mediator.addSource(
                mergedHotelAndReservationLiveData
            ) { (hotelDetails, reservationInfos, reservationDetails, deviceEligibility) ->
                mediator.value = MergedData.HotelsReservationsDetails(
                    reservationInfos.orEmpty(), hotelDetails, reservationDetails, deviceEligibility
                )
            }

            // Feeds the eligibility relay used for mobileKeyEnabled; the DeviceEligibility variant
            // it also emits is a no-op in the observer.
            mediator.addSource(
                MobileKeyUtils.checkDeviceEligibility(requireContext())
            ) { eligibility ->
                deviceEligibilityLiveData.value = eligibility?.data
                mediator.value = MergedData.DeviceEligibility(eligibility?.data)
            }

            // Hotel details and reservation details are fetched for the received reservations
            mediator.addSource(
                stateController.reservationRepository.loginGatedRefresh(true) as LiveData<DataWrapper<List<V1ReservationInfo>>?>
            ) { resource ->
                val reservationInfos = resource?.data
                // Written before the nested sources are added, so the combined relay has the
                // reservation list when hotel and reservation details arrive.
                reservationInfosLiveData.value = reservationInfos
                // Drops null hotel ids and duplicates, for example ["A","B","A",null] becomes
                // ["A","B"], so each hotel is requested once.
                val hotelIds = reservationInfos?.mapNotNull { it.hotelId }?.distinct().orEmpty()
                // These nested sources are added each time the reservation source emits, with the
                // hotel ids of that emission.
                mediator.addSource(viewModel.getHotelDetails(hotelIds)) { hotelDetails ->
                    hotelDetailsLiveData.value = hotelDetails?.data
                    // Pairs the hotel details with the reservationInfos captured from the same
                    // emission; this variant fills the all-reservations list and ends a refresh
                    // cycle.
                    mediator.value =
                        MergedData.HotelDetailsReservationInfos(hotelDetails?.data, reservationInfos)
                }
                // Reservation details only feed the relay; they reach the UI through the combined
                // HotelsReservationsDetails variant.
                mediator.addSource(viewModel.getReservationDetails(reservationInfos.orEmpty())) { details ->
                    reservationDetailsLiveData.value = details?.data
                }
            }

            // One observer handles every variant; its fields keep the last value of some variants
            // for as long as this mediator lives. Each source overwrites the single mediator
            // value, and setValue delivers each variant to an active observer at once.
            mediator.observe(viewLifecycleOwner, object : Observer<MergedData> {
                var membershipPeriodData: MergedData.MembershipPeriod? = null
                var permissionsData: MergedData.Permissions? = null
                var applicationImagesData: MergedData.ApplicationImages? = null

                override fun onChanged(data: MergedData) {
                    when (data) {

                        is MergedData.ApplicationImages -> {
                            // The background is chosen only while viewModel.backgroundImageUrl is
                            // null, and the ViewModel is activity-scoped, so the same image is
                            // kept across resumes.
                            applicationImagesData = data
                            if (!applicationImagesData?.applicationImages.isNullOrEmpty()) {
                                val applicationImages = applicationImagesData?.applicationImages
                                if (applicationImages != null && viewModel.backgroundImageUrl == null) {
                                    // nextDouble() is in [0,1), so the index always falls inside
                                    // the list; with 4 images, 0.8 gives floor(3.2) = 3.
                                    val index =
                                        floor(SokosHotelsApplication.secureRandom!!.nextDouble() * applicationImages.size).toInt()
                                    viewModel.backgroundImageUrl = applicationImages[index]
                                    viewModel.backgroundImageUrl?.also {
                                        HotelUtils.loadImageFromUrl(
                                            it,
                                            binding.hotelViewBackgroundImage,
                                            {
                                                // Once the image has loaded, it gets the scale that
                                                // matches the current sheet height.
                                                updateBackgroundScale(
                                                    binding.allReservationsListContainer.layoutParams?.height ?: 0
                                                )
                                            },
                                            null, null
                                        )
                                    }
                                }
                            }
                        }

                        is MergedData.Permissions -> {
                            permissionsData = data
                            permissionsData?.applicationPermissions?.also {
                                // Checked only while logged in; a null permission or a null
                                // isSigned counts as not signed, because (null ?:
                                // false).equals(true).not() is true.
                                if (stateController.tokenManager.loginState.value == TokenManager.LoginState.LOGGED_IN) {
                                    if ((it.sokosHotelsMobileTermsOfUsePermission?.isSigned ?: false).equals(
                                            true
                                        ).not()
                                    ) {
                                        // The Login fragment in the activity's login container is
                                        // shown and switched to terms of use; nothing happens
                                        // unless the activity is MainActivity and the container
                                        // holds a Login.
                                        Log.w(logTag, "Current terms not accepted")
                                        (activity as? MainActivity)?.let { mainActivity ->
                                            (mainActivity.binding.loginContainer.getFragment<Fragment?>() as Login?)?.let { loginFragment ->
                                                val transaction =
                                                    mainActivity.supportFragmentManager.beginTransaction()
                                                transaction.show(loginFragment)
                                                transaction.commit()
                                                // Switching only when the current operation differs
                                                // keeps repeated permission emissions from
                                                // restarting the terms flow.
                                                if (loginFragment.currentOperation != Login.Operation.TERMS_OF_USE) {
                                                    loginFragment.changeOperation(Login.Operation.TERMS_OF_USE)
                                                } else {
                                                    Log.i(
                                                        loginFragment.logTag,
                                                        "ShowTermsOfUse requested even though currentOperation == TERMS_OF_USE. Ignored."
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        is MergedData.MembershipPeriod -> {
                            // The banner is hidden when the current period parses and the present
                            // moment is not after it; a null or blank period falls through to
                            // showing the banner.
                            membershipPeriodData = data
                            membershipPeriodData?.membershipPeriod?.also { membershipPeriodResp ->
                                val currentPeriod = membershipPeriodResp.currentPeriod
                                if (currentPeriod != null && !currentPeriod.isBlank()) {
                                    // Hidden before parsing, so the returns on the next two lines,
                                    // which leave onChanged through the inline lambda, keep the
                                    // banner hidden when the text is missing or does not parse.
                                    binding.membershipExpiredView.visibility = View.GONE
                                    val periodText = membershipPeriodResp.currentPeriod ?: return
                                    val periodEnd = DateUtils2.parseDate(periodText) ?: return
                                    val calendarTarget =
                                        Calendar.getInstance().apply {
                                            time = periodEnd
                                            timeZone =
                                                TimeZone.getTimeZone("EET")
                                        }
                                    val now = Calendar.getInstance().apply {
                                        time = Date()
                                        timeZone = TimeZone.getTimeZone("EET")
                                    }
                                    // Calendar comparison uses the millisecond instants, so the
                                    // banner stays hidden up to and including the period end.
                                    if (now <= calendarTarget) {
                                        return
                                    }
                                }
                                binding.membershipExpiredView.visibility = View.VISIBLE
                            }
                        }

                        is MergedData.ReservationInfos -> {
                        }

                        is MergedData.HotelsReservationsDetails -> {
                            // Builds the cards for today's pager only when both reservation
                            // details and the hotel map are non-empty; otherwise this emission
                            // changes nothing. A reservation becomes a card only with a hotel id,
                            // that hotel's details and a date range, but the mobile key steps
                            // below run for every reservation.
                            val reservationDetails = data.reservationDetails
                            val hotelDetailsMap = data.hotelDetails
                            val deviceEligibility = data.deviceEligibility
                            // Holds the id and end date of the first checked-in reservation that
                            // has a premium room upgrade.
                            var roomUpgrade: Pair<String?, String?>? = null
                            if (!reservationDetails.isNullOrEmpty() && !hotelDetailsMap.isNullOrEmpty()) {
                                val reservationList = emptyList<ReservationListData>().toMutableList()
                                for (reservation in reservationDetails) {
                                    val hotelId = reservation.info?.hotelId
                                    if (hotelId != null) {
                                        val hotelDetails = hotelDetailsMap[hotelId]
                                        if (hotelDetails != null) {
                                            val dateRange = reservation.info?.dateRange
                                            if (dateRange != null) {
                                                val listData = ReservationListData(hotelId = hotelId)
                                                // Dates are parsed in the hotel's own time zone,
                                                // with a fixed fallback zone when the hotel gives
                                                // none.
                                                val dates = DateUtils2.parseDateRange(
                                                    dateRange, hotelDetails.timeZone ?: "Europe/Helsinki"
                                                )
                                                listData.dateIntervalString =
                                                    DateUtils2.formatDateRangeShort(dates.first, dates.second)
                                                listData.reservation = reservation
                                                listData.originalReservationInfo = reservation.info
                                                listData.hotelDetails = hotelDetails
                                                listData.hotelId = hotelId
                                                listData.hotelName = hotelDetails.hotel?.name
                                                listData.hotelCity = hotelDetails.hotel?.address?.city
                                                listData.checkInEnabled = hotelDetails.isCiEnabled ?: false
                                                listData.checkOutEnabled = hotelDetails.isCoEnabled ?: false
                                                listData.checkInTime = hotelDetails.checkInTime
                                                listData.checkOutTime = hotelDetails.checkOutTime
                                                // The key button is enabled only when the hotel
                                                // enables mobile keys and the device is eligible;
                                                // null counts as false for both.
                                                listData.mobileKeyEnabled =
                                                    (hotelDetails.isMobilekeyEnabled ?: false) && (deviceEligibility ?: false)
                                                listData.dateIntervalString =
                                                    DateUtils2.formatDateRangeShort(dates.first, dates.second)
                                                listData.timeZone = hotelDetails.timeZone ?: "Europe/Helsinki"
                                                // Only the first reserved room is used; a
                                                // reservation without rooms gets UNDEFINED status
                                                // and a null room number.
                                                listData.roomStatus =
                                                    reservation.reservedRooms?.firstOrNull()?.status
                                                        ?: V1RoomStatus.UNDEFINED
                                                listData.roomNumber =
                                                    reservation.reservedRooms?.firstOrNull()?.roomNumber
                                                // The roomUpgrade == null check keeps the first
                                                // qualifying reservation and ignores later ones.
                                                if (hasRoomUpgrade(reservation) && roomUpgrade == null &&
                                                    listData.roomStatus == V1RoomStatus.CHECKEDIN
                                                ) {
                                                    roomUpgrade = Pair(reservation.info?.id, dateRange.endDate)
                                                }
                                                reservationList.add(listData)
                                            }
                                        }
                                    }

                                    // Keep the stored mobile key id in sync with the reservation
                                    val mobileKeyData = MobileKeyUtils.loadMobileKeyData()
                                    // Only an existing stored entry is updated, and only when the
                                    // server's key id differs from the stored one; a reservation
                                    // without a stored entry saves nothing here.
                                    reservation.info?.id?.let { id ->
                                        reservation.mobilekeyId?.let { mobilekeyId ->
                                            val shortData = mobileKeyData.reservations[id]
                                            if (shortData != null && shortData.mobileKeyId != mobilekeyId) {
                                                shortData.mobileKeyId = mobilekeyId
                                                mobileKeyData.reservations[id] = shortData
                                                MobileKeyUtils.saveMobileKeyData(mobileKeyData)
                                            }
                                        }
                                    }

                                    // Changed rooms of an active mobile key need a new activation
                                    val reservationId = reservation.info?.id
                                    // Applies only when the key endpoint is set up, keys are
                                    // enabled and this reservation's key is ACTIVE; the stored
                                    // data is loaded again for each check.
                                    if (reservationId != null && MobileKeyUtils.isMobileKeysEndpointSetup() &&
                                        MobileKeyUtils.loadMobileKeyData().enabled &&
                                        setOf(MobileKeyUtils.Companion.MobileKeyData.MobileKeyActivationStatus.ACTIVE)
                                            .contains(MobileKeyUtils.getMobileKeyActivationStatus(reservationId))
                                    ) {
                                        val storedRooms =
                                            MobileKeyUtils.loadMobileKeyData().reservations[reservationId]?.rooms?.toList()
                                                ?: emptyList()
                                        // Compared as ordered lists, so stored ["101","102"]
                                        // against current ["102","101"] counts as changed and
                                        // forces a new activation.
                                        if (storedRooms != getRoomNumbers(reservation)) {
                                            val updatedData = MobileKeyUtils.loadMobileKeyData()
                                            val id = reservation.info?.id!!
                                            // Rewrites the existing entry with the current ids,
                                            // dates and rooms and marks it ACTIVATION_NEEDED;
                                            // without an entry nothing is saved.
                                            updatedData.reservations[id]?.also {
                                                it.reservationId = id
                                                it.mobileKeyId = reservation.mobilekeyId ?: ""
                                                it.hotelId = reservation.info?.hotelId ?: ""
                                                it.endDate = reservation.info?.dateRange?.endDate!!
                                                it.startDate = reservation.info?.dateRange?.startDate!!
                                                it.rooms = getRoomNumbers(reservation).toTypedArray()
                                                it.mobileKeyStatus =
                                                    MobileKeyUtils.Companion.MobileKeyData.MobileKeyActivationStatus.ACTIVATION_NEEDED
                                                updatedData.reservations[id] = it
                                                MobileKeyUtils.saveMobileKeyData(updatedData)
                                            }
                                            // Drops the countdown to 10 seconds from the last
                                            // refresh, so the new key status is fetched soon.
                                            setRefreshTimeoutClass(RefreshTimeoutClass.SHORTEST)
                                        }
                                    }

                                    // A stay whose key is active or on its way takes its next set-up
                                    // step; ReservationSetupCallback then activates it, or syncs the
                                    // scanner's lock codes and the room labels with the keys.
                                    val keyStatus = MobileKeyUtils.getMobileKeyActivationStatus(reservationId)
                                    val keyStatuses = setOf(
                                        MobileKeyUtils.Companion.MobileKeyData.MobileKeyActivationStatus.ACTIVE,
                                        MobileKeyUtils.Companion.MobileKeyData.MobileKeyActivationStatus.ACTIVATION_NEEDED,
                                        MobileKeyUtils.Companion.MobileKeyData.MobileKeyActivationStatus.ACTIVATION_ONGOING)
                                    val reservationInfo = reservation.info
                                    // Runs for every reservation on every emission of this
                                    // variant, so progressSetupState can be called more than once
                                    // for the same stay while its status stays in the set.
                                    if (reservationInfo != null && keyStatus in keyStatuses) {
                                        MobileKeyUtils.progressSetupState(stateController,
                                            ReservationSetupCallback(this@HotelMainFragment, keyStatus, reservationInfo))
                                    }
                                }
                                // With no cards, the large book button and the expired content are
                                // shown; with cards, the plus button appears only when the
                                // membership banner is not visible.
                                if (reservationList.isEmpty()) {
                                    binding.bookRoomButton.visibility = View.VISIBLE
                                    binding.bookRoomPlusButton.visibility = View.GONE
                                    binding.membershipExpiredContentContainer.visibility = View.VISIBLE
                                } else {
                                    binding.bookRoomButton.visibility = View.GONE
                                    binding.membershipExpiredContentContainer.visibility = View.GONE
                                    if (binding.membershipExpiredView.visibility != View.VISIBLE) {
                                        binding.bookRoomPlusButton.visibility = View.VISIBLE
                                    }
                                    // Unless the sheet is fully expanded, it is animated to the
                                    // separator height.
                                    if ((binding.allReservationsListContainer.layoutParams?.height ?: 0) != getAvailableHeight()) {
                                        animateContainerHeight(getHeaderHeight())
                                    }
                                }
                                val todaysList = reservationList.filter { it.getStayDates()?.let { (start, end) -> start != null && end != null && DateUtils2.daysBetween(start, Date(), it.timeZone!!) >= 0 && DateUtils2.daysBetween(Date(), end, it.timeZone!!) >= 0 } ?: false }
                                val todaysAdapter =
                                    binding.todaysReservationsListRecyclerview.adapter as? HotelReservationItemAdapter
                                // The previous items are read before setReservations replaces
                                // them, so the fade direction can be chosen from the change.
                                val previousItems = todaysAdapter?.reservationListData ?: emptyList()
                                todaysAdapter?.setReservations(todaysList)
                                // Fades in when the first cards appear and out when the last ones
                                // go; otherwise alpha is set directly to match whether cards
                                // exist.
                                if (previousItems.size == 0 && todaysList.size > 0) {
                                    animateAlphaTransition(0F, 1F)
                                } else if (previousItems.size > 0 && todaysList.size == 0) {
                                    animateAlphaTransition(1F, 0F)
                                } else if (todaysList.size > 0) {
                                    binding.todaysReservationsListRecyclerview.alpha = 1F
                                } else {
                                    binding.todaysReservationsListRecyclerview.alpha = 0F
                                }
                                binding.todaysReservationsListSwipeContainer.setRefreshing(false)
                                // Reassigned on every emission; when the pager's target height
                                // changes, the sheet animates to the total header height.
                                binding.todaysReservationsListRecyclerview.onTargetHeightChangedListener = {
                                    animateContainerHeight(getTotalHeaderHeight())
                                }
                                // The dots are shown when more than one card was built in
                                // reservationList.
                                if (reservationList.size > 1) {
                                    binding.todaysReservationsListDotview.visibility = View.VISIBLE
                                    binding.todaysReservationsListDotview.adapterDataObserver.onChanged()
                                } else {
                                    binding.todaysReservationsListDotview.visibility = View.GONE
                                }
                                binding.todaysReservationsListDotview.requestLayout()
                                binding.todaysReservationsListDotview.forceLayout()
                                // The upgrade overlay appears once per reservation: ids already in
                                // the stored ShownRoomUpgradeData, read from default shared
                                // preferences, are skipped, and a blank id counts as already
                                // shown.
                                roomUpgrade?.also { (upgradeReservationId, endDate) ->
                                    if (upgradeReservationId != null && endDate != null) {
                                        val alreadyShown = if (!upgradeReservationId.isBlank()) {
                                            val applicationContext =
                                                SokosHotelsApplication.instance.applicationContext
                                            // A null parse result falls back to an empty
                                            // ShownRoomUpgradeData through the ?: default below.
                                            val shownData = Gson().fromJson(
                                                PreferenceManager.getDefaultSharedPreferences(applicationContext)
                                                    .getString("roomUpgradeDataStore", ""),
                                                ShownRoomUpgradeData::class.java
                                            )
                                            (shownData ?: ShownRoomUpgradeData()).shownRoomUpgrades
                                                .containsKey(upgradeReservationId)
                                        } else {
                                            true
                                        }
                                        if (!alreadyShown) {
                                            (activity as? MainActivity)?.showInfoOverlay(
                                                InfoOverlayType.ROOM_UPGRADE_RECEIVED,
                                                false
                                            ) {
                                                // The upgrade is recorded only from the overlay
                                                // callback, so until that runs it can be offered
                                                // again on a later emission.
                                                ReservationStorageUtils.storeRoomUpgrade(upgradeReservationId, endDate)
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        is MergedData.HotelDetailsReservationInfos -> {
                            // Fills the all-reservations list and closes the refresh cycle: the
                            // countdown restarts, refreshInProgress clears, the subtitle shows the
                            // count and the spinner stops. A reservation is skipped if it lacks a
                            // hotel id, that hotel's details or a date range.
                            val reservationInfos = data.reservationInfos
                            val hotelDetailsMap = data.hotelDetails
                            val reservationList = emptyList<ReservationListData>().toMutableList()
                            if (reservationInfos != null) {
                                for (reservationInfo in reservationInfos) {
                                    val hotelId = reservationInfo.hotelId
                                    // With a null hotel map every reservation is skipped, so the
                                    // list and the subtitle count are empty.
                                    if (hotelId == null || hotelDetailsMap == null) {
                                        continue
                                    }
                                    val hotelDetails = hotelDetailsMap[hotelId] ?: continue
                                    val dateRange = reservationInfo.dateRange ?: continue
                                    val listData = ReservationListData(hotelId = hotelId)
                                    val dates = DateUtils2.parseDateRange(
                                        dateRange, hotelDetails.timeZone ?: "Europe/Helsinki"
                                    )
                                    listData.dateIntervalString = DateUtils2.formatDateRangeShort(dates.first, dates.second)
                                    listData.originalReservationInfo = reservationInfo
                                    listData.hotelName = hotelDetails.hotel?.name
                                    listData.hotelCity = hotelDetails.hotel?.address?.city
                                    reservationList.add(listData)
                                }
                            }
                            (binding.allReservationsListRecyclerview.adapter as? ReservationListAdapter)?.apply {
                                // The adapter's whole item list is replaced, so every row is
                                // rebound.
                                items = reservationList
                                notifyDataSetChanged()
                            }
                            // This is the point where the watchdog treats a refresh as finished.
                            lastRefreshTimeMillis = System.currentTimeMillis()
                            refreshInProgress = false
                            binding.allReservationsListSeparator.subtitle = (
                                "${reservationList.size} ${getString(R.string.hotel_fragment_separator_subtitle)}"
                            )
                            binding.allReservationsListSwipeContainer.setRefreshing(false)
                            // A pending deep link is handled once: a matching reservation opens
                            // its timeline, otherwise the link opens in a browser through
                            // ACTION_VIEW, and both fields are cleared afterwards so a later
                            // emission does not repeat it.
                            viewModel.deepLinkReservationIdToLaunch?.also { reservationId ->
                                Log.i(
                                    logTag, "Searching deep link reservation $reservationId"
                                )
                                var reservationFound = false
                                for (reservation in reservationList) {
                                    if (reservation.originalReservationInfo?.id == viewModel.deepLinkReservationIdToLaunch) {
                                        Log.i(
                                            logTag,
                                            "Deep link reservation ${viewModel.deepLinkReservationIdToLaunch} found, opening..."
                                        )
                                        openReservationTimeline(
                                            reservation.originalReservationInfo?.hotelId ?: "",
                                            reservation.originalReservationInfo?.id ?: ""
                                        )
                                        reservationFound = true
                                        break
                                    }
                                }
                                if (reservationFound.not()) {
                                    Log.w(
                                        logTag,
                                        "Reservation ${viewModel.deepLinkReservationIdToLaunch} not found, open ${viewModel.deepLinkUri} in browser"
                                    )
                                    startActivity(
                                        Intent(
                                            Intent.ACTION_VIEW, viewModel.deepLinkUri
                                        )
                                    )
                                }
                                viewModel.deepLinkReservationIdToLaunch = null
                                viewModel.deepLinkUri = null
                            }
                        }

                        is MergedData.HotelDetailsMap -> {
                        }

                        is MergedData.DeviceEligibility -> {
                        }
                    }
                }
            })
        }
    }

    /**
     * One variant per source or combined source; the observer's when covers them all, and
     * ReservationInfos, HotelDetailsMap and DeviceEligibility are no-ops there.
     */
    sealed class MergedData {
        data class MembershipPeriod(
            val membershipPeriod: V1MembershipPeriodResp?,
        ) : MergedData()

        data class Permissions(
            val applicationPermissions: V1GetAllPermissionsResp?,
        ) : MergedData()

        data class ApplicationImages(
            val applicationImages: List<String>?,
        ) : MergedData()

        data class ReservationInfos(
            val reservationInfos: List<V1ReservationInfo>?,
        ) : MergedData()

        data class HotelDetailsReservationInfos(
            val hotelDetails: Map<String, V1HotelDetails>?,
            val reservationInfos: List<V1ReservationInfo>?,
        ) : MergedData()

        data class HotelDetailsMap(
            val hotelDetails: Map<String, V1HotelDetails>?,
        ) : MergedData() {
            constructor() : this(emptyMap())
        }

        data class DeviceEligibility(
            val eligibility: Boolean?,
        ) : MergedData()

        /**
         * reservationInfos is non-null; the mediator source converts null with orEmpty before
         * building this.
         */
        data class HotelsReservationsDetails(
            val reservationInfos: List<V1ReservationInfo>,
            val hotelDetails: Map<String, V1HotelDetails>?,
            val reservationDetails: List<V1Reservation>?,
            val deviceEligibility: Boolean?,
        ) : MergedData()
    }

    /**
     * Runs each second while resumed. progress is the share of the interval still left; with SHORT
     * (20 s) and a refresh 5 s ago it is 15000/20000 = 0.75, so the bar's percent width is 0.25.
     * Each idle expiry moves the interval up one step, 10, 20, 40, 60, 120 and then 300 seconds,
     * and LONG stays at LONG.
     */
    val refreshWatchdog: Runnable = object : Runnable {
        override fun run() {
            val nowMs = System.currentTimeMillis()
            val currentRefreshTimeoutMs = refreshTimeoutClass.seconds * 1000
            val progress =
                (lastRefreshTimeMillis + currentRefreshTimeoutMs - nowMs) / (currentRefreshTimeoutMs * 1F)
            val layoutParams = binding.refreshTimerIndicator.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.matchConstraintPercentWidth = 1F - progress
            binding.refreshTimerIndicator.layoutParams = layoutParams
            binding.refreshTimerIndicator.requestLayout()
            // Both conditions are needed: while refreshInProgress is true the countdown can pass
            // its end without starting another refresh.
            if (lastRefreshTimeMillis + currentRefreshTimeoutMs < nowMs && refreshInProgress.not()) {
                Log.d(logTag, "Refresh watchdog triggered: $nowMs")
                when (refreshTimeoutClass) {
                    RefreshTimeoutClass.SHORTEST -> RefreshTimeoutClass.SHORT
                    RefreshTimeoutClass.SHORT -> RefreshTimeoutClass.MEDIUM_SHORT
                    RefreshTimeoutClass.MEDIUM_SHORT -> RefreshTimeoutClass.MEDIUM
                    RefreshTimeoutClass.MEDIUM -> RefreshTimeoutClass.MEDIUM_LONG
                    RefreshTimeoutClass.MEDIUM_LONG -> RefreshTimeoutClass.LONG
                    RefreshTimeoutClass.LONG -> RefreshTimeoutClass.LONG
                }.apply {
                    setRefreshTimeoutClass(this)
                }
                requestMobileKeyEndpointUpdate()
            }
            // Posts itself again, so the chain runs until onPause removes the pending callback.
            handler?.postDelayed(this, 1000)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View {
        // Inflated without attaching to the parent; the fragment framework adds the returned root.
        binding = FragmentHotelBinding.inflate(inflater, group, false)
        (activity as MainActivity).showNavigationBar()
        return binding.root
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Made in onCreate rather than with the view, so one handler serves every view this
        // fragment creates.
        handler = Handler(Looper.getMainLooper())
    }

    override fun onPause() {
        super.onPause()
        // Stops the watchdog chain; onResume posts it again.
        handler?.removeCallbacks(refreshWatchdog)
    }

    /**
     * Puts the screen into a loading state: the subtitle is cleared, both spinners run, both lists
     * are emptied and refreshInProgress holds the watchdog off until data arrives. It then sets
     * the first sheet height after layout, wires touch handling, observes again, refreshes and
     * starts the watchdog.
     */
    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.setToolbarVisible(false)
        binding.allReservationsListSeparator.subtitle = ""
        binding.allReservationsListSwipeContainer.setRefreshing(true)
        binding.todaysReservationsListSwipeContainer.setRefreshing(true)
        refreshInProgress = true
        (binding.allReservationsListRecyclerview.adapter as? ReservationListAdapter)?.apply {
            items = null
            notifyDataSetChanged()
        }
        (binding.todaysReservationsListRecyclerview.adapter as? HotelReservationItemAdapter)?.setReservations(emptyList())

        // Container height depends on the measured views, so wait for the first layout
        view?.let { rootView ->
            rootView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removed at once so later layouts, for example during a drag, do not reset
                    // the sheet height.
                    rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // The sheet starts collapsed at the total header height, which needs the
                    // measured heights that exist only after layout.
                    binding.allReservationsListContainer.layoutParams?.height = getTotalHeaderHeight()
                    binding.allReservationsListContainer.requestLayout()
                }
            })
        }

        binding.expiredButton.setOnClickListener {
            // Hidden only until a membership emission shows it again.
            binding.membershipExpiredView.visibility = View.GONE
        }

        val sheetDrag = DragTouchListener(0, this)
        // updateDragLayout sees each event before the drag listener, and the lambda returns the
        // listener's result, which tells the view whether the event was consumed.
        binding.allReservationsListSeparator.setOnTouchListener { separator, event ->
            updateDragLayout(event.rawY.toInt())
            // DragTouchListener resizes the sheet and snaps it to the collapsed, half or expanded height.
            sheetDrag.onTouch(separator, event)
        }

        // Called on every resume, replacing the mediator from the previous resume.
        observeViewModel()

        stateController.reservationRepository.loginGatedRefresh(true)
        // The first tick comes one second after resume; lastRefreshTimeMillis starts at 0, so the
        // countdown begins already expired, but refreshInProgress blocks a refresh until the list
        // arrives and resets the time.
        handler?.postDelayed(
            refreshWatchdog, 1000
        )
        // viewName returns this value.
        currentScreenName = "Hotel"

        stateController.hotelNotifier.trackScreen(
            currentScreenName
        )
    }

    var currentScreenName = ""

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        (activity as AppCompatActivity).supportActionBar?.hide()
        (activity as MainActivity).showNavigationBar()
        // Activity scope keeps backgroundImageUrl and the deep link fields across view recreation;
        // stateController is handed to the ViewModel before any observer uses it.
        viewModel = ViewModelProvider(requireActivity()).get(HotelMainViewModel::class.java)
        viewModel.stateController = stateController

        val reservationListAdapter = ReservationListAdapter()
        // The clicked item is cast to ReservationListData, and ReservationSelectedFirst is invoked
        // with its hotel id and reservation id, empty when missing.
        reservationListAdapter.onItemClickListener = { item: Any, _: Any ->
            ReservationSelectedFirst(this)(
                (item as ReservationListData).originalReservationInfo?.hotelId ?: "",
                item.originalReservationInfo?.id ?: "",
            )
        }
        binding.allReservationsListRecyclerview.layoutManager = LinearLayoutManager(
            context
        )
        binding.allReservationsListRecyclerview.adapter = reservationListAdapter

        binding.todaysReservationsListRecyclerview.layoutManager = LinearLayoutManager(
            context, RecyclerView.HORIZONTAL, false
        )
        binding.todaysReservationsListSwipeContainer.setColorSchemeResources(
            R.color.sokos_hotels_punainen
        )
        val hotelReservationItemAdapter = HotelReservationItemAdapter(stateController)
        // CheckInSelected is used when checkIn is true, ReservationSelectedFirst otherwise; both
        // get the card's hotel id and reservation id.
        hotelReservationItemAdapter.onCheckedInCallback = { it, checkIn ->
            (if (checkIn) CheckInSelected(this) else ReservationSelectedFirst(this))(it.hotelId, it.originalReservationInfo?.id ?: "")
        }
        hotelReservationItemAdapter.onMobileKeyCallback = { it, _ ->
            ReservationSelectedSecond(this)(it.hotelId, it.originalReservationInfo?.id ?: "")
        }
        hotelReservationItemAdapter.onCheckOutCallback = CheckOutSelected(this)
        hotelReservationItemAdapter.onMobileKeyInfoCallback = ShowMobileKeyInfo(this)
        binding.todaysReservationsListRecyclerview.adapter = hotelReservationItemAdapter

        // PagerSnapHelper makes the horizontal list stop on one card at a time, and the snap
        // listener moves the dot indicator to the settled position.
        val snapHelper: SnapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding.todaysReservationsListRecyclerview)
        binding.todaysReservationsListRecyclerview.attachSnapHelperWithListener(
            snapHelper,
            SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL,
            object : OnSnapPositionChangeListener {
                override fun onSnapPositionChange(position: Int) {
                    binding.todaysReservationsListDotview.animatePageSelected(position)
                }
            }
        )

        // Let the dot indicator follow the adapter of today's reservations
        val indicator = binding.todaysReservationsListDotview
        val recyclerView: RecyclerView = binding.todaysReservationsListRecyclerview
        // The indicator observes the adapter for item changes, and the explicit onChanged makes it
        // count the items the adapter already has.
        indicator.attachToRecyclerView(recyclerView, snapHelper)
        recyclerView.adapter?.registerAdapterDataObserver(indicator.adapterDataObserver)
        indicator.adapterDataObserver.onChanged()

        binding.bookRoomButton.setOnClickListener {
            (activity as? MainActivity)?.openBooking()
        }

        binding.bookRoomPlusButton.setOnClickListener {
            (activity as? MainActivity)?.openBooking()
        }

        binding.allReservationsListSwipeContainer.setColorSchemeResources(
            R.color.sokos_hotels_punainen
        )
        // Both swipe containers use this fragment's onRefresh.
        binding.allReservationsListSwipeContainer.setOnRefreshListener(this)

        binding.todaysReservationsListSwipeContainer.setOnRefreshListener(this)

        stateController.hotelNotifier.trackScreen(
            currentScreenName
        )
    }

    /**
     * Watchdog intervals in seconds; the watchdog steps through them in declaration order.
     */
    enum class RefreshTimeoutClass(var seconds: Long) {
        SHORTEST(10), SHORT(20), MEDIUM_SHORT(40), MEDIUM(60), MEDIUM_LONG(120), LONG(300),
    }

    /**
     * The JvmName on the setter avoids a JVM signature clash between the generated property setter
     * and the explicit setRefreshTimeoutClass function below. The starting value is MEDIUM_LONG,
     * 120 seconds.
     */
    @set:JvmName("assignRefreshTimeoutClass") var refreshTimeoutClass: RefreshTimeoutClass = RefreshTimeoutClass.MEDIUM_LONG
    fun setRefreshTimeoutClass(rtc: RefreshTimeoutClass) {
        refreshTimeoutClass = rtc
    }

    /**
     * The activity-scoped timeline ViewModel is filled before navigating, so the destination can
     * read the hotel id, reservation id and NORMAL enter state when it opens.
     */
    fun openReservationTimeline(hotelId: String, reservationId: String) {
        ViewModelProvider(
            requireActivity()
        )[ReservationTimelineViewModel::class.java].apply {
            this.hotelId = hotelId
            this.reservationId = reservationId
            enterState = TimelineEnterState.NORMAL
        }
        HotelUtils.navigateWithDirections(NavHostFragment.findNavController(
            this
        ),
            ActionOnlyNavDirections(R.id.action_view_hotels_to_reservationTimelineFragment)
        )
    }

    /**
     * Gives haptic feedback, shows both spinners and marks a refresh in progress before requesting
     * the update, which also restarts the countdown.
     */
    override fun onRefresh() {
        Log.i(
            logTag, "Reservation list update requested"
        )
        binding.allReservationsListSwipeContainer.also {
            it.performHapticFeedback(
                16, 2
            )
        }
        binding.allReservationsListSwipeContainer.setRefreshing(true)
        binding.todaysReservationsListSwipeContainer.setRefreshing(true)
        refreshInProgress = true
        requestMobileKeyEndpointUpdate()
    }

    /**
     * Height of the background container below the top system inset, for example 2200 - 80 = 2120
     * px; the inset counts as 0 when the view is gone.
     */
    fun getAvailableHeight() = binding.hotelBackgroundContainer.height - (view?.let {
        getSystemInsets(it).top
    } ?: 0)

    fun getHeaderHeight() = (binding.allReservationsListSeparator.height)

    /** Where DragTouchListener last snapped the sheet: 0 expanded, 1 half, 2 collapsed. */
    var snapState = 2

    fun collapsedHeight() = getTotalHeaderHeight()

    fun expandedHeight() = getAvailableHeight()

    /**
     * Midpoint of collapsed and expanded, for example (400 + 2000) / 2 = 1200.
     */
    fun halfHeight() = (collapsedHeight() + expandedHeight()) / 2

    fun applySheetHeight(height: Int) = updateBackgroundScale(height)

    /**
     * Turns a sheet height into the y of the sheet's top edge within the background container:
     * container 2200 and sheet 1200 give 1000.
     */
    fun notifySheetHeight(height: Int) = updateDragLayout(binding.hotelBackgroundContainer.height - height)

    fun animateSheetTo(height: Int) = animateContainerHeight(height)

    /**
     * With cards in today's pager, the collapsed sheet is just the separator; without them it also
     * leaves room for two template rows, for example 120 + 2 * 150 = 420.
     */
    fun getTotalHeaderHeight(): Int {
        return (if ((binding.todaysReservationsListRecyclerview.adapter?.itemCount ?: 0) > 0) {
            getHeaderHeight()
        } else {
            ((binding.reservationListItemTemplate.height * 2) + getHeaderHeight())
        })
    }

    /**
     * progress is how far the sheet has moved from collapsed to expanded. With total header 400,
     * available 2000 and height 1200 it is 800/1600 = 0.5, so the scale is 1.05, the dim alpha 64
     * and the pager, dots and plus button half transparent. At 0 or below the scale is 1.1 with no
     * dim; at 1 or above the scale is 1, the dim 128 and those views are hidden.
     */
    fun updateBackgroundScale(height: Int) {
        val progress = (height.toFloat() - getTotalHeaderHeight()) /
            (getAvailableHeight().toFloat() - getTotalHeaderHeight())
        val scale = 1.1F - 0.1F * progress
        val views = arrayOf<View?>(binding.hotelViewBackgroundImage, binding.membershipExpiredBackgroundImage)
        for (view in views) {
            if (view != null) {
                if (progress <= 0F) {
                    view.scaleY = 1.1F
                    view.scaleX = 1.1F
                    binding.dimmableBackground.setBackgroundColor(Color.argb(0, 0, 0, 0))
                    binding.todaysReservationsListContainer.alpha = 1F
                    binding.todaysReservationsListDotview.alpha = 1F
                    binding.bookRoomPlusButton.alpha = 1F
                } else if (!(progress < 1F)) {
                    view.scaleX = 1F
                    view.scaleY = 1F
                    binding.dimmableBackground.setBackgroundColor(Color.argb(128, 0, 0, 0))
                    binding.todaysReservationsListContainer.alpha = 0F
                    binding.todaysReservationsListDotview.alpha = 0F
                    binding.bookRoomPlusButton.alpha = 0F
                } else {
                    view.scaleX = scale
                    view.scaleY = scale
                    binding.dimmableBackground.setBackgroundColor(Color.argb((128 * progress).toInt(), 0, 0, 0))
                    binding.todaysReservationsListContainer.alpha = 1F - progress
                    binding.todaysReservationsListDotview.alpha = 1F - progress
                    binding.bookRoomPlusButton.alpha = 1F - progress
                }
                view.refreshDrawableState()
                view.requestLayout()
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0x0
    }

    /**
     * Animates the sheet over 150 ms from its current layout height, or 0 without layout params,
     * to the target; each frame sets the height, requests layout and updates the background scale
     * so dimming follows the motion.
     */
    fun animateContainerHeight(targetHeight: Int) {
        ValueAnimator.ofInt(binding.allReservationsListContainer.layoutParams?.height ?: 0, targetHeight).apply {
            duration = 150
            addUpdateListener {
                val height = it.animatedValue as Int
                binding.allReservationsListContainer.layoutParams?.height = height
                binding.allReservationsListContainer.requestLayout()
                updateBackgroundScale(height)
            }
        }.start()
    }

    override val viewName: String get() {
        return currentScreenName
    }

    /**
     * Fades today's pager over 750 ms, starting from fromAlpha rather than the pager's current
     * alpha.
     */
    fun animateAlphaTransition(fromAlpha: Float, toAlpha: Float) {
        ValueAnimator.ofFloat(fromAlpha, toAlpha).apply {
            duration = 750
            addUpdateListener {
                binding.todaysReservationsListRecyclerview.alpha = (it.animatedValue as Float)
            }
        }.start()
    }
}
