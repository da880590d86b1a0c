/*
 * Shows one hotel reservation as a day-by-day timeline of check-in, check-out and facility
 * entries, with mobile-key, calendar and share controls around it. onCreateView builds the view
 * binding by looking up every required child view, and onResume then reads the hotel and
 * reservation IDs from an activity-scoped view model, wires the fixed click listeners, shows
 * loading views and calls fetchData. fetchData merges the family-name, hotel-details and
 * device-eligibility streams into one MediatorLiveData that is observed for the view's lifetime.
 * bindReservationData rebuilds the whole timeline list on every call, uses up the view model's
 * one-time enter state, and ends by setting up the calendar and share buttons.
 */
package fi.zalberen.sokoshotelsmobile.fragment.timeline

import androidx.core.content.ContextCompat as ColorLoader
import androidx.core.content.ContextCompat as ContextDrawables

import androidx.core.content.res.ResourcesCompat as DrawableLoader

import app.callback.DispatchRunnable

import androidx.viewbinding.ViewBindings as ViewFinder

import androidx.lifecycle.ViewModelProvider

import app.hotel.listeners.DispatchClickListener

import app.ui.ClickActionListener


import android.animation.ValueAnimator
import android.content.Intent
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.preference.PreferenceManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.MediatorLiveData

import app.timeline.listeners.HotelDetailsClickListener
import app.timeline.listeners.LiveDataCallback
import app.timeline.listeners.TimelineNoticeClickListener
import app.timeline.listeners.TimelineScrollListener

import app.repository.AnalyticsParam
import app.repository.ReservationData

import com.airbnb.lottie.LottieAnimationView

import app.connectivity.BaseAnimationFragment
import app.connectivity.DateUtils2
import app.connectivity.HotelUtils

import fi.zalberen.sokoshotels.information.model.V1HotelDetails
import fi.zalberen.sokoshotels.information.model.V1Promotion
import fi.zalberen.sokoshotels.interaction.model.V1GuaranteeStatus
import fi.zalberen.sokoshotels.interaction.model.V1RoomStatus
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.component.DownloadableImageView
import fi.zalberen.sokoshotelsmobile.component.ListSeparatorView
import fi.zalberen.sokoshotelsmobile.component.NavigationBarWhiteView
import fi.zalberen.sokoshotelsmobile.component.TopGradientBarView
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils.Companion.MobileKeyData

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.EnumSet
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

import kotlin.jvm.internal.Ref


import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams as ConstraintLayoutParams
import app.hotel.ui2.TimelineItemView
import app.hotel.ui2.TimelineMode

import app.ui2.MainLayoutBinding

/**
 * The fields below are filled in lifecycle order: binding in onCreateView, then viewModel, scroll,
 * hotelId and reservationId in onResume. Every method that touches binding or viewModel must
 * therefore run after those callbacks, or the lateinit access throws.
 */
class ReservationTimelineFragment : BaseAnimationFragment() {
    lateinit var binding: MainLayoutBinding
    /**
     * The mediator from the latest fetchData call. It is kept so that the next call can detach its
     * observers before building a new one.
     */
    private var activeMediator: MediatorLiveData<MergedData>? = null
    lateinit var viewModel: ReservationTimelineViewModel
    lateinit var scroll: NestedScrollView
    val logTag = "ReservationTimeline"
    override val viewName: String = "ReservationTimeline"
    /**
     * Holds viewModel.hotelId, set in onResume and read in fetchData.
     */
    var hotelId = ""
    /**
     * Copied from viewModel.reservationId in onResume. It is the key for the mobile-key room and
     * activation lookups and the label of the analytics event.
     */
    var reservationId = ""
    var animator: ValueAnimator = ValueAnimator.ofInt(0, 0)

    /**
     * Draws nothing unless the reservation is non-null and isCheckedIn is true, so on that path
     * the views keep whatever they showed before. Times are judged in the reservation's time zone,
     * with "Europe/Helsinki" used when none is given. deviceEligible only feeds the mobile-key
     * decision.
     */
    fun bindReservationData(reservation: ReservationData?, deviceEligible: Boolean) {
        if (reservation != null && reservation.isCheckedIn) {
            val timeZone = reservation.timeZone ?: "Europe/Helsinki"
            binding.containerFive.setOnClickListener(TimelineNoticeClickListener(this, 3))

            Log.i(logTag, "got all reservation timeline items $reservation")

            // The reservation ID is split into groups of three joined by a narrow no-break space,
            // so "1234567" becomes "123 456 7".
            binding.textThree.text = getString(2132017776) + ": " + reservation.reservationId.chunked(3).joinToString("\u202f")
            binding.textNine.text = reservation.dateText
            binding.imageBanner.placeHolderBackground = ContextDrawables.getDrawable(requireContext(), 2131230993)
            binding.imageBanner.imageUrl = reservation.imageUrl ?: reservation.hotelImageUrl

            binding.textFour.text = reservation.guestLastName

            // The first element of the pair is the room status. A room that is not checked in or
            // out hides the room container. If roomCount equals roomNumberCount (both null also
            // counts as equal), the room number is shown. Otherwise the pending-number texts are
            // shown, picked by whether exactly one room number exists.
            reservation.roomAndGuaranteeStatus?.let {
                val status = it.first
                if (status != V1RoomStatus.CHECKEDIN && status != V1RoomStatus.CHECKEDOUT) {
                    binding.containerSix.visibility = View.GONE
                } else if (reservation.roomCount == reservation.roomNumberCount) {

                    val startDate = reservation.checkInDate
                    val roomNumber = reservation.roomNumber
                    val reservationRoomCount = reservation.roomCount ?: 1

                    // The status test repeats the outer branch, so only the check-in date narrows
                    // it. Before that moment containerSix keeps its earlier visibility and
                    // textFive its earlier text.
                    if ((status == V1RoomStatus.CHECKEDIN || status == V1RoomStatus.CHECKEDOUT) &&
                        Date().after(startDate)) {

                        binding.containerSix.visibility = View.VISIBLE
                        val roomLabel = "" + getString(2132017819, roomNumber)
                        val spanBuilder = SpannableStringBuilder(roomLabel)

                        if (reservationRoomCount > 1) {
                            // The suffix counts the other rooms. With roomCount 2 one resource
                            // gets 1, and with 3 or more a second resource gets roomCount - 1, so
                            // 3 rooms gives 2.
                            val forMultiple = " " + getString(if (reservationRoomCount == 2) 2132017820 else 2132017821, reservationRoomCount - 1)
                            spanBuilder.append(forMultiple)
                            // The suffix is only styled while a context is attached; otherwise it
                            // is appended plain.
                            this.context?.let { context ->
                                val color = ColorLoader.getColor(context, 2131099777)
                                // The span covers just the appended suffix. A 10-character label
                                // followed by an 8-character suffix gives start 10 and end 18.
                                val start = spanBuilder.length - forMultiple.length
                                val end = spanBuilder.length
                                spanBuilder.setSpan(TextAppearanceSpan(context, 2132082972), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                spanBuilder.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                        }

                        binding.textFive.text = spanBuilder
                    }
                    binding.textSix.visibility = View.GONE
                } else {
                    binding.containerSix.visibility = View.VISIBLE
                    binding.textSix.visibility = View.VISIBLE
                    binding.textFive.visibility = View.VISIBLE

                    if (reservation.roomNumberCount == 1) {
                        binding.textFive.text = resources.getText(2132017828)
                        binding.textSix.text = resources.getText(2132017818)
                    } else {
                        binding.textFive.text = resources.getText(2132017829)
                        binding.textSix.text = resources.getText(2132017822)
                    }
                }
            }

            // True for every case except exactly one numbered room, including a null count. It
            // suppresses the mobile key and changes the check-in and check-out cards below.
            val onlyCheckDate = reservation.roomNumberCount != 1
            // True if any room's rate plan type is "DAYROOM". A null room list compares null ==
            // true and gives false, and an empty list folds to false.
            val isDayRoom = reservation.rooms?.map {
                it.ratePlan?.type == "DAYROOM"
            }?.fold(false) { acc, b -> acc || b } == true
            // The list is cleared first so that repeated binds do not stack duplicate cards.
            binding.listLayout.removeAllViews()

            val hotelDate: Date = HotelUtils.currentDateInZoneName(timeZone)
            // The loop's first day index is the number of days since arrival in the hotel's zone.
            // Before arrival (negative) or for a day room it starts at 0. With arrival 3 days ago
            // and 5 nights, only indexes 3 and 4 are drawn, and once the days passed reach the
            // night count nothing is drawn.
            val daysSinceArrival = reservation.stayDates?.let {
                DateUtils2.daysBetween(it.start, hotelDate, timeZone)
            } ?: 0
            val dateIterator = if (daysSinceArrival < 0 || isDayRoom) 0 else daysSinceArrival
            // All must hold: guaranteed, childCount exactly 1, not a day room, deviceEligible, and
            // the mobile key API initialized.
            val guarantee = reservation.isGuaranteed == true && !onlyCheckDate && !isDayRoom && deviceEligible &&
                MobileKeyUtils.isMobileKeysApiInitialized()
            // With no status the value is UNDEFINED, which the card overrides below treat like
            // "not checked in or out".
            val status = reservation.roomAndGuaranteeStatus?.first ?: V1RoomStatus.UNDEFINED

            // Both mobile-key containers are hidden first, and at most one of them is shown again.
            if (reservation.isGuaranteed == true) {
                val roomsServer = reservation.rooms
                binding.containerTwo.visibility = View.GONE
                binding.containerOne.visibility = View.GONE
                val deviceId = MobileKeyUtils.loadMobileKeyData().deviceId ?: ""
                // An endpoint that is not set up counts as an unsupported device, whatever
                // deviceEligible says.
                val supportedDevice = if (MobileKeyUtils.isMobileKeysEndpointSetup()) deviceEligible else false
                // Compares the room numbers stored for the reservationId field, set in onResume,
                // with the reservation's room numbers.
                val roomSetsMatch = MobileKeyUtils.getRoomsForReservation(reservationId) == roomsServer?.mapNotNull { it.roomNumber }
                val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MobileKeyUtils.getContext())
                // A preference that was never stored reads as false, and that counts as not ready
                // in the test below.
                val bugsAddressed = sharedPreferences.getBoolean("mobileKeyActivationStatusStoreKey", false)

                val activationStatus = MobileKeyUtils.getMobileKeyActivationStatus(reservationId)
                // isEnabled is false only for the four listed statuses, so a null or any other
                // status counts as enabled.
                val isEnabled = listOf(
                    MobileKeyData.MobileKeyActivationStatus.UNKNOWN,
                    MobileKeyData.MobileKeyActivationStatus.DISABLED,
                    MobileKeyData.MobileKeyActivationStatus.EXPIRED,
                    MobileKeyData.MobileKeyActivationStatus.ACTIVATION_FAILED
                ).contains(
                    activationStatus).let { !it }

                // Shown only for a room that is reserved or checked in and passes the guarantee
                // test. The clickable containerTwo appears when the status is not enabled or any
                // of the room match, device ID, device support or preference checks fails; only
                // when all of them pass is containerOne shown.
                if (guarantee && (status == V1RoomStatus.RESERVED || status == V1RoomStatus.CHECKEDIN)) {
                    if (!isEnabled || (isEnabled && (!roomSetsMatch || deviceId.isEmpty() || !supportedDevice || !bugsAddressed))) {
                        binding.containerTwo.visibility = View.VISIBLE
                        binding.containerTwo.setOnClickListener(DispatchClickListener(13, this, status))
                    } else {
                        binding.containerOne.visibility = View.VISIBLE
                    }
                }
            }

            val banner = binding.containerThree
            val title = binding.textTwo
            val description = binding.labelView
            // A non-NORMAL enter state shows the banner once. The layout listener is added before
            // the banner is made visible, so it sees the layout pass that follows.
            if (viewModel.enterState != TimelineEnterState.NORMAL) {
                val listener = WaitForLayoutListener(banner, banner)
                banner.viewTreeObserver.addOnGlobalLayoutListener(listener)

                (activity as? MainActivity)?.setBackDisabled(false)
                binding.containerFour.visibility = View.GONE
                banner.visibility = View.VISIBLE

                when (viewModel.enterState) {
                    TimelineEnterState.NEW_RESERVATION -> {
                        // Logs the new-reservation event with the reservation and hotel IDs copied
                        // in onResume.
                        stateController.hotelNotifier.trackEvent("Action", "Reservation", reservationId, "sh_hotel",
                            null, hotelId, null, EnumSet.of(AnalyticsParam.Label))

                        title.text = getString(2132017808)
                        description.text = getString(2132017809)
                        setCheckInText(guarantee)
                    }

                    TimelineEnterState.FROM_CHECKIN -> {
                        title.text = getString(2132017799)
                        val calendar = Calendar.getInstance()
                        calendar.timeZone = TimeZone.getTimeZone(timeZone)
                        // The description is picked by the hour in the hotel's zone: 15:00 or
                        // later takes one string and earlier hours the other.
                        description.text = if (calendar.get(Calendar.HOUR_OF_DAY) >= 15) getString(2132017801)
                        else getString(2132017800)
                        setCheckInText(guarantee)
                    }

                    TimelineEnterState.CHECKIN_ERROR -> {
                        title.text = getString(2132017802)
                        description.text = getString(2132017803)
                    }

                    TimelineEnterState.FROM_CHECKOUT_WITHOUT_MOBILEKEY -> {
                        title.text = getString(2132017804)
                        description.text = getString(2132017805)
                    }

                    TimelineEnterState.FROM_CHECKOUT_WITH_MOBILEKEY -> {
                        title.text = getString(2132017804)
                        description.text = getString(2132017805)
                        binding.containerFour.visibility = if (guarantee) View.VISIBLE else View.GONE
                        if (guarantee) {
                            // The part between the asterisks is shown in bold
                            val parts = getString(2132017816).split("*")
                            val builder = SpannableStringBuilder()
                            builder.append(parts[0])
                            val span = StyleSpan(1)
                            val start = builder.length
                            builder.append(parts[1])
                            builder.setSpan(span, start, builder.length, 17)
                            builder.append(parts[2])
                            binding.textOne.text = builder
                        }
                    }

                    TimelineEnterState.CHECKOUT_ERROR -> {
                        title.text = getString(2132017806)
                        description.text = getString(2132017807)
                    }
                    else -> {}
                }
            }

            // Resetting here means later binds, such as data refreshes, do not show the banner or
            // send the event again.
            viewModel.enterState = TimelineEnterState.NORMAL
            val adultCount = reservation.nights
            // adultCount holds the number of nights, so the loop walks day indexes from
            // dateIterator up to nights - 1.
            for (item in dateIterator until adultCount) {
                var checkOutTime = ""
                // A date separator is added for the day only when the stay's start date is known.
                reservation.stayDates?.start?.let { date ->
                    val timeItem = ListSeparatorView(requireContext())

                    // Adds whole days in milliseconds to the start instant: day index 2 adds
                    // 172800000 ms.
                    val newDate = Date(date.time + 86400000L * item)
                    val format = SimpleDateFormat("EEEE d.M.yyyy", Locale.getDefault())
                    // Formatted in EET rather than in timeZone; "EEEE d.M.yyyy" gives the full
                    // weekday name and an unpadded day and month.
                    format.timeZone = TimeZone.getTimeZone("EET")

                    timeItem.titleString = "" + format.format(newDate)
                    val iconImage = timeItem.iconImage
                    iconImage.setImageDrawable(DrawableLoader.getDrawable(resources, 2131231059, null))
                    timeItem.background = DrawableLoader.getDrawable(resources, 2131230903, null)
                    binding.listLayout.addView(timeItem)
                }

                // Index 0 is only reached when the loop started there, so the check-in card
                // appears only before or on the arrival day.
                if (item == 0) {
                    val checkInItem = TimelineItemView(requireContext())
                    checkInItem.layoutParams = ConstraintLayoutParams(-1, -2)
                    checkInItem.setBackgroundColor(ColorLoader.getColor(requireContext(), 2131100437))
                    // Stays "13:00" unless the room is not checked in and check-in is not enabled
                    // (false or null). In that case the reservation's check-in time is used,
                    // falling back to "15:00".
                    var checkInTime = "13:00"
                    reservation.roomAndGuaranteeStatus?.first?.let { roomStatus ->
                        if (roomStatus != V1RoomStatus.CHECKEDIN && roomStatus != V1RoomStatus.CHECKEDOUT) {
                            if (reservation.checkInEnabled == true) {
                                // The button starts inactive and is enabled only once the opening
                                // moment, twelve hours after the stored start, is earlier than
                                // now.
                                checkInItem.setMode(TimelineMode.BUTTON)
                                checkInItem.button.setOnClickListener(TimelineNoticeClickListener(this, 4))
                                checkInItem.button.text = getString(2132017792)
                                checkInItem.setButtonActive(false)
                                reservation.stayDates?.start?.let { date ->
                                    val now = Calendar.getInstance()
                                    now.timeZone = TimeZone.getTimeZone(timeZone)
                                    // Check-in opens twelve hours after the start of the arrival day
                                    val opening = Calendar.getInstance()
                                    opening.timeZone = TimeZone.getTimeZone(timeZone)
                                    opening.time = date
                                    opening.timeInMillis = opening.timeInMillis + 43200000L
                                    checkInItem.setButtonActive(opening.time.before(now.time))
                                }
                            } else {
                                checkInItem.setMode(TimelineMode.DEFAULT)
                                checkInTime = reservation.checkInTime?.second ?: "15:00"
                            }
                        } else {
                            // When the room is checked in or out the card shows OK, and its notice
                            // depends on roomCount being above 0 (a null count counts as 0).
                            checkInItem.setMode(TimelineMode.OK)
                            if ((reservation.roomCount ?: 0) > 0) {
                                checkInItem.notice = getString(2132017794)
                            } else {
                                checkInItem.notice = getString(2132017822)
                            }
                        }
                    }
                    // This runs after the status branch and overrides its mode for a disabled
                    // check-in, several rooms or a day room. The notice is added only while the
                    // room is not checked in or out.
                    if (reservation.checkInEnabled == false || onlyCheckDate || isDayRoom) {
                        checkInItem.setMode(if (status != V1RoomStatus.CHECKEDIN && status != V1RoomStatus.CHECKEDOUT) TimelineMode.DEFAULT else TimelineMode.OK)
                        if (status != V1RoomStatus.CHECKEDIN && status != V1RoomStatus.CHECKEDOUT) {
                            checkInItem.notice = getString(2132017791)
                        }
                    }
                    checkInItem.title = getString(2132017793)
                    // A day room shows no time. Several rooms show check-in time to guarantee
                    // time, and otherwise the chosen checkInTime is used, for example "13:00" and
                    // "18:00" give "13:00 – 18:00" with thin spaces.
                    val timeText = if (isDayRoom) {
                        ""
                    } else if (onlyCheckDate) {
                        (reservation.checkInTime?.second ?: "") + "\u2009\u2013\u2009" + (reservation.guaranteeTime?.second ?: "")
                    } else {
                        checkInTime + "\u2009\u2013\u2009" + (reservation.guaranteeTime?.second ?: "")
                    }
                    checkInItem.time = timeText
                    binding.listLayout.addView(checkInItem)
                }

                // The last day index gets the check-out card. With 1 night, index 0 gets both the
                // check-in and check-out cards.
                if (item == (reservation.nights) - 1) {
                    val checkOutItem = TimelineItemView(requireContext())
                    checkOutItem.layoutParams = ConstraintLayoutParams(-1, -2)
                    checkOutItem.setBackgroundColor(ColorLoader.getColor(requireContext(), 2131100437))
                    checkOutItem.button.text = getString(2132017796)
                    checkOutItem.button.setOnClickListener(TimelineNoticeClickListener(this, 5))
                    // This can only become true on the checked-in, check-out-enabled path where
                    // both window ends are known. It then forces the override below.
                    var checkOutExpired = false
                    reservation.roomAndGuaranteeStatus?.first?.let { roomStatus ->
                        if (roomStatus == V1RoomStatus.CHECKEDOUT) {
                            checkOutItem.setMode(TimelineMode.OK)
                        } else if (roomStatus == V1RoomStatus.CHECKEDIN) {
                            if (reservation.checkOutEnabled == true) {
                                checkOutItem.setMode(TimelineMode.BUTTON)
                                val now = Calendar.getInstance()
                                now.timeZone = TimeZone.getTimeZone(timeZone)
                                val checkOutOpens = reservation.checkOutStart?.first
                                val checkOutCloses = reservation.defaultCheckOutTime?.first
                                if (checkOutOpens != null && checkOutCloses != null) {
                                    // The button is visible and active only inside the window:
                                    // after checkOutStart and not after defaultCheckOutTime. If
                                    // either end is null, the button keeps the state that setMode
                                    // left.
                                    checkOutExpired = now.time.after(checkOutCloses)
                                    checkOutItem.setButtonActive(checkOutOpens.before(now.time) && !checkOutExpired)
                                    checkOutItem.button.visibility =
                                        if (checkOutOpens.before(now.time) && !checkOutExpired) View.VISIBLE else View.INVISIBLE
                                }
                            } else {
                                checkOutItem.setMode(TimelineMode.DEFAULT)
                            }
                        } else {
                            // Any status other than checked in or checked out shows an inactive
                            // button.
                            checkOutItem.setMode(TimelineMode.BUTTON)
                            checkOutItem.setButtonActive(false)
                        }
                    }
                    val guaranteeStatus = reservation.roomAndGuaranteeStatus?.second
                    // Overrides the mode set above for a disabled check-out, several rooms, a day
                    // room, an expired window, or direct-billing and business-account guarantees.
                    if (reservation.checkOutEnabled == false || onlyCheckDate || isDayRoom || checkOutExpired ||
                        guaranteeStatus == V1GuaranteeStatus.DIRECTBILLING || guaranteeStatus == V1GuaranteeStatus.SBUSINESSACCOUNT) {
                        checkOutItem.setMode(if (status == V1RoomStatus.CHECKEDOUT) TimelineMode.OK else TimelineMode.DEFAULT)
                        if (status != V1RoomStatus.CHECKEDOUT) {
                            checkOutItem.notice = getString(2132017795)
                        }
                    }
                    checkOutItem.title = getString(2132017797)
                    if (!isDayRoom) {
                        // For day rooms checkOutTime stays the empty string set at the top of the
                        // iteration.
                        checkOutTime = (reservation.checkOutStart?.second ?: "") + "\u2009\u2013\u2009" + (reservation.checkOutTime?.second ?: "")
                    }
                    checkOutItem.time = checkOutTime
                    binding.listLayout.addView(checkOutItem)
                }

                // Facility entries are the timeline items whose dayIndex equals the current day
                // index, added after that day's check-in and check-out cards.
                val dayItems = reservation.timeline.filter { it.dayIndex == item }
                dayItems.forEachIndexed { index, itemData ->
                    val facilityItem = TimelineItemView(requireContext())
                    facilityItem.layoutParams = ConstraintLayoutParams(-1, -2)
                    facilityItem.setBackgroundColor(ColorLoader.getColor(requireContext(), 2131100437))
                    facilityItem.setButtonActive(false)
                    facilityItem.title = itemData.title
                    // The full-day range is replaced before the hyphens, so "00:00-00:00" becomes
                    // "24h" and "07:00-10:00" becomes "07:00 – 10:00".
                    facilityItem.time = itemData.openingTime.replace("00:00-00:00", "24h").replace("-", "\u2009\u2013\u2009")
                    // Only the last facility of the day is flagged as the last item.
                    if (index + 1 == dayItems.size) {
                        facilityItem.setLastItem(true)
                    }
                    // A facility URL turns the item into a link, and a failed parse falls back to
                    // a plain item. Without a URL, facility info gives an arrow item and no info
                    // gives a plain one.
                    if (!itemData.facilityInfo?.url.isNullOrEmpty()) {
                        try {
                            val uri = Uri.parse(itemData.facilityInfo?.url)
                            facilityItem.setMode(TimelineMode.LINK)
                            facilityItem.setOnClickListener(DispatchClickListener(14, uri, this))
                        } catch (e: Exception) {
                            facilityItem.setMode(TimelineMode.DEFAULT)
                        }
                    } else {
                        val facility = itemData.facilityInfo
                        if (facility != null) {
                            facilityItem.setMode(TimelineMode.ARROW)
                            facilityItem.setOnClickListener(DispatchClickListener(15, this, facility))
                        } else {
                            facilityItem.setMode(TimelineMode.DEFAULT)
                        }
                    }
                    binding.listLayout.addView(facilityItem)
                }
                // These are set inside the loop, so when the loop has no iterations the loading
                // views keep the state onResume gave them.
                binding.animationTwo.visibility = View.GONE
                binding.animationThree.visibility = View.GONE
                binding.imageTwo.visibility = View.VISIBLE
            }
            // Both setups run after the list on every successful bind and read only the
            // reservation.
            setupCalendarButton(reservation)
            setupShareButtons(reservation)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: android.os.Bundle?): View {
        // Inflated without attaching to the parent; the fragment machinery adds the returned root.
        val view = inflater.inflate(2131558630, group, false)
        // Holds the ID of the view being looked up, so a missing one can be reported
        var id = 2131362559
        // Each lookup either yields the view or leaves the run block early. At that point id still
        // holds the ID that failed, which the exception after the block reports. Lookups whose
        // result is discarded only check that the view exists.
        run {
            val promotionsContainer = ViewFinder.findChildViewById(view, id) as LinearLayout? ?: return@run
            id = 2131362560
            val promotionsLayout = ViewFinder.findChildViewById(view, id) as ConstraintLayout? ?: return@run
            id = 2131362561
            ViewFinder.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131363139
            val lottieAnimation = ViewFinder.findChildViewById(view, id) as LottieAnimationView? ?: return@run
            id = 2131363180
            val calendarButton = ViewFinder.findChildViewById(view, id) as Button? ?: return@run
            id = 2131363181
            val calendarLayout = ViewFinder.findChildViewById(view, id) as ConstraintLayout? ?: return@run
            id = 2131363259
            val timelineButton = ViewFinder.findChildViewById(view, id) as Button? ?: return@run
            id = 2131363260
            ViewFinder.findChildViewById(view, id) as LinearLayout? ?: return@run
            id = 2131363261
            val secondaryButton = ViewFinder.findChildViewById(view, id) as Button? ?: return@run
            id = 2131363262
            val detailsButton = ViewFinder.findChildViewById(view, id) as Button? ?: return@run
            id = 2131363263
            val infoText = ViewFinder.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131363264
            val timelineContainer = ViewFinder.findChildViewById(view, id) as LinearLayout? ?: return@run
            val root = view as ConstraintLayout
            id = 2131363266
            ViewFinder.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131363267
            val mobileKeyButton = ViewFinder.findChildViewById(view, id) as ConstraintLayout? ?: return@run
            id = 2131363268
            val mobileKeyLayout = ViewFinder.findChildViewById(view, id) as ConstraintLayout? ?: return@run
            id = 2131363269
            ViewFinder.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131363270
            ViewFinder.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131363271
            ViewFinder.findChildViewById(view, id) as ImageView? ?: return@run
            id = 2131363272
            ViewFinder.findChildViewById(view, id) as ImageView? ?: return@run
            id = 2131363273
            ViewFinder.findChildViewById(view, id) as ImageView? ?: return@run
            id = 2131363274
            ViewFinder.findChildViewById(view, id) as ImageView? ?: return@run
            id = 2131363275
            val navigationBar = ViewFinder.findChildViewById(view, id) as NavigationBarWhiteView? ?: return@run
            id = 2131363276
            val reservationTimelineNotice = ViewFinder.findChildViewById(view, id) as ConstraintLayout? ?: return@run
            id = 2131363277
            val noticeCloseIcon = ViewFinder.findChildViewById(view, id) as ImageView? ?: return@run
            id = 2131363278
            val reservationTimelineNoticeDescription = ViewFinder.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131363279
            val noticeDivider = ViewFinder.findChildViewById(view, id) as ConstraintLayout? ?: return@run
            id = 2131363280
            ViewFinder.findChildViewById(view, id) as ImageView? ?: return@run
            id = 2131363281
            ViewFinder.findChildViewById(view, id) as ImageView? ?: return@run
            id = 2131363282
            val mobileKeyNoticeText = ViewFinder.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131363283
            val reservationTimelineNoticeTitle = ViewFinder.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131363284
            val hotelName = ViewFinder.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131363285
            val guestName = ViewFinder.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131363286
            val hotelImage = ViewFinder.findChildViewById(view, id) as DownloadableImageView? ?: return@run
            id = 2131363287
            ViewFinder.findChildViewById(view, id) as ConstraintLayout? ?: return@run
            id = 2131363288
            val banner = ViewFinder.findChildViewById(view, id) as ConstraintLayout? ?: return@run
            id = 2131363289
            val timelineBottomImage = ViewFinder.findChildViewById(view, id) as ImageView? ?: return@run
            id = 2131363290
            val checkInLayout = ViewFinder.findChildViewById(view, id) as ConstraintLayout? ?: return@run
            id = 2131363291
            val checkInLabel = ViewFinder.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131363292
            val checkInButton = ViewFinder.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131363293
            val reservationTimelineScrollview = ViewFinder.findChildViewById(view, id) as NestedScrollView? ?: return@run
            id = 2131363294
            val hotelNotificationText = ViewFinder.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131363295
            val hotelNotificationLink = ViewFinder.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131363296
            val hotelNotificationLinkLayout = ViewFinder.findChildViewById(view, id) as LinearLayout? ?: return@run
            id = 2131363297
            val hotelNotificationLayout = ViewFinder.findChildViewById(view, id) as ConstraintLayout? ?: return@run
            id = 2131363298
            val hotelNotificationArrow = ViewFinder.findChildViewById(view, id) as ImageView? ?: return@run
            id = 2131363299
            val hotelAddress = ViewFinder.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131363300
            val topBar = ViewFinder.findChildViewById(view, id) as TopGradientBarView? ?: return@run
            id = 2131363301
            val headerImage = ViewFinder.findChildViewById(view, id) as DownloadableImageView? ?: return@run
            id = 2131363302
            ViewFinder.findChildViewById(view, id) as ConstraintLayout? ?: return@run
            id = 2131363348
            val loadingAnimationTop = ViewFinder.findChildViewById(view, id) as LottieAnimationView? ?: return@run
            id = 2131363556
            ViewFinder.findChildViewById(view, id) as ImageView? ?: return@run
            id = 2131363661
            val loadingAnimationBottom = ViewFinder.findChildViewById(view, id) as LottieAnimationView? ?: return@run
            // The arguments must follow MainLayoutBinding's constructor order, since several
            // neighbours share a type and a swap would still compile.
            binding = MainLayoutBinding(
                root, promotionsContainer, promotionsLayout,
                lottieAnimation, calendarButton, calendarLayout, timelineButton,
                secondaryButton, detailsButton, infoText, timelineContainer,
                mobileKeyButton, mobileKeyLayout, navigationBar, reservationTimelineNotice, noticeCloseIcon,
                reservationTimelineNoticeDescription, noticeDivider, mobileKeyNoticeText,
                reservationTimelineNoticeTitle, hotelName, guestName,
                hotelImage, banner, timelineBottomImage,
                checkInLayout, checkInLabel, checkInButton, reservationTimelineScrollview,
                hotelNotificationText, hotelNotificationLink, hotelNotificationLinkLayout, hotelNotificationLayout,
                hotelNotificationArrow, hotelAddress, topBar, headerImage, loadingAnimationTop,
                loadingAnimationBottom
            )
            return root
        }
        // Reached only when a required view is missing. Its resource name makes the failure point
        // clear.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onResume() {
        super.onResume()
        // The view model is scoped to the activity, so hotelId, reservationId and enterState are
        // shared with whatever set them before this fragment resumed.
        viewModel = ViewModelProvider(requireActivity()).get(ReservationTimelineViewModel::class.java)
        scroll = binding.scrollView
        // The header height is converted from px to dp, with 0 when there are no layout params.
        // The collapse threshold is 72% of it, so a 200 dp header gives 144.
        val headerHeight = binding.imageBannerTwo.layoutParams?.let { HotelUtils.pxToDp(it.height) } ?: 0
        val threshold = headerHeight * 0.72f
        scroll.setOnScrollChangeListener(TimelineScrollListener(threshold, this, headerHeight))
        // Both IDs must be non-empty; otherwise resuming throws rather than showing an empty
        // timeline.
        if (!viewModel.hotelId.isNullOrEmpty() && !viewModel.reservationId.isNullOrEmpty()) {
            (activity as? MainActivity)?.setBottomNavVisible(false)
            binding.imageBanner.clipToOutline = true
            viewModel.hotelId?.let { hotelId = it }
            viewModel.reservationId?.let { reservationId = it }
            binding.gradientBar.leftIconImage.setOnClickListener(TimelineNoticeClickListener(this, 0))
            binding.navigationBar.onCancelClicked = NavigateOnClickCallback(this)
            binding.iconView.setOnClickListener(TimelineNoticeClickListener(this, 1))
            binding.buttonFour.setOnClickListener(TimelineNoticeClickListener(this, 2))
            // The back callback is tied to viewLifecycleOwner, so it is removed when the view is
            // destroyed.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressCallback(this))
            // The banners are hidden and the loading animations shown until bindReservationData
            // hides the animations again.
            binding.containerThree.visibility = View.GONE
            binding.containerFour.visibility = View.GONE
            binding.animationTwo.visibility = View.VISIBLE
            binding.animationThree.visibility = View.VISIBLE
            binding.imageTwo.visibility = View.INVISIBLE
            fetchData()
            return
        }
        throw Exception("ReservationTimeline input data missing")
    }

    /**
     * The calendar card is shown only when all details are present and the reservation is not a
     * day room; otherwise it stays hidden.
     */
    fun setupCalendarButton(reservation: ReservationData) {
        val reservationCode = reservation.reservationId
        // The day-room test here reads the reservation's own rate plan, while bindReservationData
        // checks the rate plans of the rooms.
        val isDayRoom = reservation.ratePlan?.type == "DAYROOM"
        // For day rooms the start is the stay start plus 7 hours and the end is the inclusive stay
        // end plus 18 hours. Other reservations use the first element of the check-in and
        // check-out pairs.
        val startTime: Date? = if (isDayRoom) {
            reservation.stayDates?.start?.let { date ->
                val calendar = GregorianCalendar()
                calendar.time = date
                calendar.add(Calendar.HOUR, 7)
                calendar.time
            }
        } else {
            reservation.checkInTime?.first
        }
        val endTime: Date? = if (isDayRoom) {
            reservation.stayDates?.endInclusive?.let { date ->
                val calendar = GregorianCalendar()
                calendar.time = date
                calendar.add(Calendar.HOUR, 18)
                calendar.time
            }
        } else {
            reservation.checkOutTime?.first
        }
        // The labels are the computed Date values for day rooms and the second element of the
        // pairs otherwise, hence the type Any?.
        val startLabel: Any? = if (isDayRoom) startTime else reservation.checkInTime?.second
        val endLabel: Any? = if (isDayRoom) endTime else reservation.checkOutTime?.second
        val timeZone = reservation.timeZone
        val hotelName = reservation.hotel?.name
        val phoneNumber = reservation.phone?.number
        val street = reservation.hotel?.address?.street
        val postCode = reservation.hotel?.address?.postCode
        val city = reservation.hotel?.address?.city
        val country = reservation.hotel?.address?.country
        val notes = reservation.specialRequests
        // The card is hidden first, so a reservation that lacks data clears a card shown by an
        // earlier bind.
        binding.cardLayout.visibility = View.GONE
        if (startTime != null && endTime != null && startLabel != null && endLabel != null && timeZone != null &&
            hotelName != null && phoneNumber != null && !isDayRoom) {
            binding.cardLayout.visibility = View.VISIBLE
            binding.buttonOne.setOnClickListener(HotelDetailsClickListener(hotelName, street, postCode, city, country,
                this, reservationCode, startLabel, endLabel, phoneNumber, notes, startTime, endTime, timeZone))
        }
    }

    /**
     * Builds a plain-text share intent wrapped in a chooser and attaches it to both share icons.
     * Without dates or a hotel name no listener is set.
     */
    fun setupShareButtons(reservation: ReservationData) {
        val reservationCode = reservation.reservationId
        val dates = reservation.dateText
        val hotelName = reservation.hotel?.name
        if (dates != null && hotelName != null) {
            val intent = Intent()
            intent.action = "android.intent.action.SEND"
            intent.type = "text/plain"
            intent.putExtra("android.intent.extra.TITLE", hotelName)
            val roomCount = reservation.rooms?.size ?: 0
            var roomsText = ""
            // Room headers are added only when there are two or more rooms. Each pass extends the
            // whole text, so two rooms produce "H1:\nT1\nG1\n\nH2:\nT2\nG2\n\n", and a single room
            // has no header.
            reservation.rooms?.forEachIndexed { index, room ->
                if (roomCount > 1) {
                    val roomHeader = getString(2132017819, (index + 1).toString())
                    roomsText = roomsText + roomHeader + ":\n"
                }
                var roomText = roomsText + room.title + "\n"
                val configuration = room.configuration
                if (configuration != null) {
                    roomText = roomText + stateController.reservationManager.formatGuestCounts(
                        listOf(configuration), false)
                }
                roomsText = roomText + "\n\n"
            }
            // The hotel name is upper-cased in the default locale before being formatted with the
            // dates, room text and reservation code.
            val shareText = getString(2132017824, hotelName.uppercase(Locale.getDefault()), dates, roomsText, reservationCode)
            intent.putExtra("android.intent.extra.TEXT", shareText)
            val chooser = Intent.createChooser(intent, hotelName)
            // The same chooser and listener type is attached to both share icons.
            for (view in listOf(binding.gradientBar.rightIconImage, binding.navigationBar.abortButton)) {
                view.setOnClickListener(ClickActionListener(this, reservation, chooser, 2))
            }
        }
    }

    fun fetchData() {
        // Clears the bottom bar before new data arrives.
        binding.bottomBar.removeAllViews()
        viewModel = ViewModelProvider(requireActivity()).get(ReservationTimelineViewModel::class.java)
        // The IDs are copied at call time, so the observers keep the values current at this call
        // even if the fields change later.
        val hotelId = this.hotelId
        val currentReservationId = reservationId
        // Detaches the previous mediator's observers, so repeated calls do not leave several
        // observers delivering into the fragment.
        activeMediator?.removeObservers(viewLifecycleOwner)
        // One mediator receives all sources. Each source gets its own observer wrapper, and three
        // of them are given the mediator itself.
        val mediator = MediatorLiveData<MergedData>()
        activeMediator = mediator
        val profile = stateController.packageManager.familyName(true) as androidx.lifecycle.LiveData<Any?>
        mediator.addSource(profile, LiveDataCallback(27, FamilyNameObserver(mediator, this, hotelId, currentReservationId) as (Any?) -> Any?))
        val hotelDetails = stateController.locationRepository.details(hotelId, true) as androidx.lifecycle.LiveData<Any?>
        mediator.addSource(hotelDetails, LiveDataCallback(28, HotelDetailsObserver(mediator) as (Any?) -> Any?))
        val deviceEligibility = MobileKeyUtils.checkDeviceEligibility(requireContext())
        mediator.addSource(deviceEligibility, LiveDataCallback(0, DeviceEligibilityObserver(mediator) as (Any?) -> Any?))
        val reservationRef = Ref.ObjectRef<Any?>()
        val deviceEligibleRef = Ref.ObjectRef<Any?>()
        // The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed. It
        // receives the current elements of the two Ref holders created just above.
        mediator.observe(viewLifecycleOwner, LiveDataCallback(26, MergedDataObserver(reservationRef.element as ReservationData?, deviceEligibleRef.element as Boolean?, this) as (Any?) -> Any?))
    }

    /**
     * Shows containerFour with a bold middle section only when guaranteed; otherwise it hides it.
     * The resource needs at least two asterisks, as in the check-out banner.
     */
    fun setCheckInText(isGuaranteed: Boolean) {
        binding.containerFour.visibility = if (isGuaranteed) View.VISIBLE else View.GONE
        if (isGuaranteed) {
            // The part between the asterisks is shown in bold
            val parts = getString(2132017817).split("*")
            val builder = SpannableStringBuilder()
            builder.append(parts[0])
            val span = StyleSpan(1)
            val start = builder.length
            builder.append(parts[1])
            builder.setSpan(span, start, builder.length, 17)
            builder.append(parts[2])
            binding.textOne.text = builder
        }
    }

    /**
     * Only the first hotel notification is used. The link row appears only when expanded and that
     * notification has non-empty link text.
     */
    fun setHotelNotification(details: V1HotelDetails, expanded: Boolean) {
        if (expanded) {
            binding.textSeven.text = details.hotel?.notifications?.firstOrNull()?.text
            // Posted, so the runnable runs from the view's message queue after the new text has
            // been set.
            binding.textSeven.post(DispatchRunnable(16, this))
        } else {
            // The fixed resource string is used while a context is attached; the notification text
            // is used only when context is null.
            binding.textSeven.text = context?.getString(2132017918)
                ?: details.hotel?.notifications?.firstOrNull()?.text
            binding.containerSeven.isClickable = true
            binding.iconThree.visibility = View.VISIBLE
        }
        val linkText = details.hotel?.notifications?.firstOrNull()?.linkText
        if (linkText != null && linkText.length > 0 && expanded) {
            binding.textEight.text = details.hotel?.notifications?.firstOrNull()?.linkText
            binding.layoutSeven.visibility = View.VISIBLE
        } else {
            binding.layoutSeven.visibility = View.GONE
        }
        // Both click targets get fresh listeners on each call, replacing those from earlier calls.
        binding.containerSeven.setOnClickListener(HotelDetailsClickListener(this, details))
        binding.textEight.setOnClickListener(HotelDetailsClickListener(details, this, 3))
    }

    /**
     * The value types that the mediator combines, one subtype per kind of incoming data, each
     * carrying a possibly null value.
     */
    sealed class MergedData {
        data class DeviceEligibility(val eligible: Boolean?) : MergedData()

        data class FamilyName(val familyName: String?) : MergedData()

        data class HotelDetails(val hotelDetails: V1HotelDetails?) : MergedData()

        data class HotelPromotions(val promotions: List<V1Promotion>?) : MergedData()

        data class HotelShortName(val hotelShortName: String?) : MergedData()

        data class Reservation(val reservationData: ReservationData?) : MergedData()
    }

    companion object {
        val TIMELINE_INDEX = 0
    }
}
