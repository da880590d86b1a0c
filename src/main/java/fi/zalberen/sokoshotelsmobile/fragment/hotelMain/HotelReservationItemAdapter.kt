/*
 * Binds a list of reservations into RecyclerView rows, choosing from each item's room status and
 * timing which header, action button, mobile key panel, app review prompt and detail lines a row
 * shows. The host passes the list to setReservations and assigns the callback properties, which
 * row clicks then invoke with the bound item. onCreateViewHolder inflates the row, checks that
 * every required child exists, and stores the binding and the context that later binds read
 * strings and drawables from, so it must run before any bind. onBindViewHolder first hides and
 * clears every view so a recycled row keeps nothing from its previous item, then reveals only the
 * parts for the current case. Bluetooth listener ids registered during a bind are kept on the
 * holder and removed in onViewRecycled.
 */
package fi.zalberen.sokoshotelsmobile.fragment.hotelMain

import androidx.core.content.ContextCompat
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.format.DateUtils
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import app.connectivity.AppReviewState
import app.connectivity.ConnectivityMonitor
import app.connectivity.DateUtils2 as DateRangeUtils
import app.connectivity.HotelUtils
import fi.zalberen.sokoshotelsmobile.databinding.ReservationItemBinding
import fi.zalberen.sokoshotels.interaction.model.V1GuaranteeStatus
import fi.zalberen.sokoshotels.interaction.model.V1Reservation
import fi.zalberen.sokoshotels.interaction.model.V1RoomStatus
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils.Companion.MobileKeyData.MobileKeyActivationStatus
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.text.ParsePosition
import fi.zalberen.sokoshotelsmobile.application.SokosHotelsApplication
import app.repository.StateController
import androidx.viewbinding.ViewBindings as ViewFinder

/**
 * Row count and content come only from reservationListData, which setReservations replaces as a
 * whole before all rows are redrawn.
 */
class HotelReservationItemAdapter constructor(val stateControllerRef: StateController) :
    RecyclerView.Adapter<HotelReservationItemAdapter.HotelReservationItemViewHolder>() {

    /**
     * Tag used by every Log call in this adapter except the app review date message, which logs
     * under its own tag.
     */
    val logTag = "ReservationItemAdptr"

    /**
     * Invoked with (item, true) from the activated open-door button on the early check-in path,
     * and with (item, false) from any tap on a row's details layout.
     */
    var onCheckedInCallback: ((reservation: ReservationListData, checkIn: Boolean) -> Unit)? = null
    /**
     * Invoked with false from the mobile key panel when Bluetooth is available, and with true from
     * the info layout of the Bluetooth-driven header.
     */
    var onMobileKeyCallback: ((reservation: ReservationListData, displayMessage: Boolean) -> Unit)? = null
    /**
     * Receives the hotel id and reservation id from onCheckOutClicked; either one is an empty
     * string when reservationInfo or that field is null.
     */
    var onCheckOutCallback: ((hotelId: String, reservationId: String) -> Unit)? = null
    /**
     * Receives item.reservation as is, so a handler must accept null.
     */
    var onMobileKeyInfoCallback: ((reservation: V1Reservation?) -> Unit)? = null
    /**
     * Reassigned on every onCreateViewHolder call, so it refers only to the most recently created
     * row; each holder captures its own views when it is constructed.
     */
    lateinit var binding: ReservationItemBinding
    /**
     * Starts empty so getItemCount returns 0 until setReservations is called.
     */
    var reservationListData: List<ReservationListData> = emptyList()
    /**
     * onBindViewHolder fills the review prompt texts only while this is INITIAL; hideAppReview
     * sets it back to INITIAL.
     */
    var appReviewState = AppReviewState.INITIAL

    /**
     * Set from the parent in onCreateViewHolder; every bind helper reads strings and drawables
     * through it, so reading it before any holder exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    companion object{
        /**
         * Makes the view visible and loads its text through the view's own context, since inside
         * apply "context" resolves to the TextView; a null view leaves everything unchanged.
         */
        fun setTextFromResource(view: TextView?, textRId: Int){
            view?.apply {
                visibility = View.VISIBLE
            }
            view?.apply {
                text = context?.getText(textRId)
            }
        }
    }
    override fun getItemCount(): Int = reservationListData.size

    /**
     * Caches every row view from the binding once, so binds don't look up children again; the
     * nullable-safe calls on these fields elsewhere tolerate a binding that exposes them as
     * nullable.
     */
    inner class HotelReservationItemViewHolder constructor(mView: ReservationItemBinding) : RecyclerView.ViewHolder(mView.root){
        val headerLayout = mView.reservationItemHeaderContainer
        val headerTitle = mView.reservationItemHeaderTitle
        val headerDescription = mView.reservationItemHeaderDescription
        val reservationNumberTitle = mView.reservationItemHeaderReservationNumberTitle
        val reservationNumberText: TextView = mView.reservationItemHeaderReservationNumberBreadText
        val headerStatusText = mView.reservationItemHeaderCheckInText
        val actionButtonLayout = mView.reservationItemActionButtonContainer
        val actionButton = mView.reservationItemActionButton
        val settingsLinkText = mView.reservationItemSettingsLink
        val statusIcon = mView.reservationItemStatusIcon
        val infoIcon = mView.reservationItemHeaderInfoIcon
        val infoLayout = mView.reservationItemInfoContainer
        val mobileKeyLayout = mView.reservationItemMobileKeyContainer
        val mobileKeyIcon = mView.reservationItemMobileKeyIcon
        val mobileKeyInstructionText = mView.reservationItemMobileKeyText
        val mobileKeyInfoIcon = mView.reservationItemMobileKeyInfoIcon
        val detailsLayout = mView.reservationItemDetailsContainer
        val detailsHotelName = mView.reservationItemDetailsHotelName
        val roomNumberText = mView.reservationItemDetailsRoomNumber
        val datesText = mView.reservationItemDetailsDates
        val mobileKeyInfoLayout = mView.reservationItemMobileKeyInfoContainer
        val appReviewContainer : ConstraintLayout = mView.reservationItemAppReviewContainer
        val appReviewYesButton: Button = mView.reservationItemAppReviewYesButton
        val appReviewNoButton: Button = mView.reservationItemAppReviewButtonNoButton
        val appReviewDismissIcon: ImageView = mView.reservationItemAppReviewDismissIcon
        val appReviewQuestion: TextView = mView.reservationItemAppReviewQuestion
        /**
         * Id returned by the most recent registerBluetoothListener call for this row, used by
         * onViewRecycled to drop that callback; at most one registration happens per bind because
         * the two registering conditions exclude each other.
         */
        var listenerId : Int? = null
    }
    /**
     * After the reset, the row takes one of three branches: inside the check-in window or holding
     * a day room, past check-out, or otherwise; within each, the room status picks the header
     * texts.
     */
    override fun onBindViewHolder(
        holder: HotelReservationItemViewHolder,
        position: Int
    ) {
        // reset all views before binding
        val allTextViews = arrayOf(
            holder.roomNumberText,
            holder.datesText,
            holder.headerTitle,
            holder.headerDescription,
            holder.reservationNumberTitle,
            holder.reservationNumberText,
            holder.headerStatusText,
            holder.detailsHotelName,
            holder.mobileKeyInstructionText,
            holder.settingsLinkText
        )
        // Clearing text and hiding each text view makes every bind start from a blank row, because
        // holders are reused for different positions.
        allTextViews.forEach{ textView ->
            textView?.apply {
                text = ""
                visibility = View.GONE
            }
        }
        //other type views
        holder.actionButton?.apply {
            text = ""
            visibility = View.GONE
            isActivated = false
            // Dropping the listener stops a recycled button from invoking a callback with the item
            // this row showed before.
            setOnClickListener(null)
        }

        // Containers are hidden as well, so a branch that reveals a child must also reveal its
        // container or the child stays unseen.
        val allLayoutViews = arrayOf(holder.headerLayout, holder.actionButtonLayout, holder.mobileKeyLayout, holder.detailsLayout, holder.mobileKeyInfoLayout)
        allLayoutViews.forEach {  layoutView: ConstraintLayout? ->
            layoutView?.apply {
                visibility = View.GONE
            }
        }
        // INVISIBLE, unlike GONE, keeps the info icon's space in the header layout.
        holder.infoIcon?.visibility = View.INVISIBLE
        holder.statusIcon?.visibility = View.GONE

        // The position indexes the list held at the last setReservations call.
        val item = reservationListData[position]

        // app review request is offered on the first reservation only, once the stored request date has passed
        var isVisible = false
        // Only the first row can offer the review prompt, and only when it is RESERVED, CHECKEDIN
        // or inside its check-in window.
        if (position == 0 && (item.roomStatus == V1RoomStatus.RESERVED || item.roomStatus == V1RoomStatus.CHECKEDIN
                            || item.isWithinCheckInWindow())) {
            // A missing preference key yields "", which counts as no stored date and leaves the
            // prompt visible.
            val applicationContext = SokosHotelsApplication.instance.applicationContext
            val nextRequestDate = SokosHotelsApplication.getPreferences(applicationContext)
                .getString("nextAppReviewRequestDateTime", "")
            val now = Calendar.getInstance()
            // The zone set here does not affect the comparison below, because Date.before compares
            // epoch milliseconds.
            now.timeZone = TimeZone.getTimeZone("EET")
            now.time = Date()
            isVisible = true
            // With a stored date, the prompt stays visible only if that date is strictly before
            // now; an equal or later date hides it.
            if (!nextRequestDate.isNullOrEmpty()) {
                // parse with a ParsePosition returns null rather than throwing on bad input, and
                // the fallback to now then hides the prompt, since now is not before itself; the
                // pattern is read in the device's default time zone.
                val requestDate = SimpleDateFormat("yyyy-MM-dd HH:mm").parse(nextRequestDate, ParsePosition(0)) ?: now.time
                if (!requestDate.before(now.time)) {
                    Log.e("AppReviewUtils", "App Review date $requestDate")
                    isVisible = false
                }
            }
        }

        // When the prompt is visible, its three controls only hide it and reset the state; none of
        // them calls a host callback.
        if ( isVisible ){

            // Texts are filled only in the INITIAL state, but the click listeners below are
            // attached on every visible bind.
            if (appReviewState == AppReviewState.INITIAL) {

                holder.appReviewContainer.visibility = View.VISIBLE

                val appReviewTitle = holder.appReviewQuestion
                val laterBtn = holder.appReviewYesButton
                val otherBtn = holder.appReviewNoButton

                val titleStr = context.getString(R.string.app_preview_request_title)
                appReviewTitle.setText(titleStr)

                laterBtn.setText(context.getString(R.string.app_preview_request_later))

                otherBtn.setText(context.getString(R.string.app_preview_request_got_my_reservation))
            }

            val laterBtn = holder.appReviewYesButton
            val otherBtn = holder.appReviewNoButton
            laterBtn.setOnClickListener { hideAppReview(holder) }

            otherBtn.setOnClickListener { hideAppReview(holder) }

            val appReviewGiveView = holder.appReviewDismissIcon
            appReviewGiveView.setOnClickListener { hideAppReview(holder) }
        } else {
            // Every other row, or a first row failing the checks above, has the prompt hidden,
            // which also resets appReviewState to INITIAL.
            hideAppReview( holder )
        }

        // First branch: the stay is inside its check-in window or has a day room, so the header
        // and details are both shown and headerTitle carries the status line.
        if(item.isWithinCheckInWindowOrHasDayRoom()){

            val roomStatus1Msg = holder.headerStatusText
            val roomStatus2Msg = holder.headerDescription
            val hotelNameView = holder.headerTitle

            val allHotels = arrayOf<View?>( holder.headerLayout, holder.headerTitle, holder.detailsLayout, holder.detailsHotelName, holder.roomNumberText, holder.datesText)
            allHotels.forEach {  layoutView: View? ->
                layoutView?.apply {
                    visibility = View.VISIBLE
                }
            }

            // A null status is treated as UNDEFINED and lands in the empty else case, leaving only
            // the revealed but blank header.
            val status = item.roomStatus ?: V1RoomStatus.UNDEFINED

            when(status) {
                V1RoomStatus.RESERVED -> {

                    // check in available message
                    hotelNameView?.text = context.getString(R.string.hotel_reservation_room_status_you_have_reserved)
                    roomStatus2Msg?.visibility = View.VISIBLE
                    // The description shows the reservation's own check-in time, while
                    // headerStatusText states that check-in is available.
                    roomStatus2Msg?.text = context.getString(R.string.hotel_reservation_room_status_ready_to_arrive_checkin_available_at, item.checkInTime)
                    roomStatus1Msg?.visibility = View.VISIBLE
                    roomStatus1Msg?.text = context.getString(R.string.hotel_reservation_status_checkin_available)
                }
                V1RoomStatus.CHECKEDIN -> {
                    // already checked in.
                        if(item.isWithinCheckInWindow()){
                            hotelNameView?.text = context.getString(R.string.hotel_reservation_room_status_you_have_reserved_more)
                            roomStatus2Msg?.text = context.getString(R.string.hotel_reservation_status_already_checked_in, item.checkOutTime)
                            roomStatus2Msg?.visibility = View.VISIBLE
                        } else {
                            hotelNameView?.text = item.hotelDetails?.hotel?.name ?: ""
                        }
                }
                V1RoomStatus.CHECKEDOUT -> {
                    // Checked-out rows replace the header with the mobile key check-out texts from
                    // bindMobileKeyText.
                    bindMobileKeyText(holder, item)
                }
                else -> { }
            }

            // Details are bound after the header so bindReservationDetails can still hide or
            // rename the hotel name line per status.
            bindReservationDetails(holder, item)
        }
        else if(item.isCheckOutPassed()){
            val allHotels = arrayOf<View?>( holder.headerLayout, holder.headerTitle, holder.detailsLayout, holder.detailsHotelName, holder.roomNumberText, holder.datesText)
            allHotels.forEach {  layoutView: View? ->
                layoutView?.apply {
                    visibility = View.VISIBLE
                }
            }

            val roomStatus1Msg = holder.headerStatusText
            val roomStatus2Msg = holder.headerDescription
            val hotelNameView = holder.headerTitle

            val status = item.roomStatus ?: V1RoomStatus.UNDEFINED
            when(status) {
                V1RoomStatus.RESERVED -> {

                    hotelNameView?.text = context.getString(R.string.hotel_reservation_room_status_you_have_reserved)

                    roomStatus2Msg?.visibility = View.GONE
                    roomStatus1Msg?.visibility = View.VISIBLE
                    roomStatus1Msg?.text = context.getString(R.string.hotel_reservation_status_check_out_passed)
                }
                V1RoomStatus.CHECKEDIN -> {
                    hotelNameView?.text = item.hotelDetails?.hotel?.name ?: ""

                    roomStatus2Msg?.visibility = View.GONE
                    roomStatus1Msg?.visibility = View.VISIBLE
                    roomStatus1Msg?.text = context.getString(2132017759)
                }
                V1RoomStatus.CHECKEDOUT -> {
                    bindMobileKeyText(holder, item)
                }
                else -> { }

            }

            bindReservationDetails(holder, item)
        }
        else{
            // Third branch: not in the check-in window, no day room, and check-out not passed;
            // only RESERVED and CHECKEDIN build a header here.
            val status = item.roomStatus ?: V1RoomStatus.UNDEFINED
            val roomStatus2Msg = holder.statusIcon
            roomStatus2Msg?.visibility = View.GONE
            when (status) {
                V1RoomStatus.RESERVED -> {
                    // check in available message

                    val layoutViews2 = arrayOf<View?>( holder.headerLayout, holder.headerTitle, holder.headerDescription)
                    layoutViews2.forEach {  layoutView: View? ->
                        layoutView?.apply {
                            visibility = View.VISIBLE
                        }
                    }

                    val checkInPreMessage = holder.headerTitle
                    checkInPreMessage?.text = context.getString(R.string.hotel_reservation_room_status_you_have_reserved)

                    // Once check-in is available, the action container and the open-door button
                    // are shown; whether the button works depends on prepayment and the time
                    // below.
                    if (item.checkInAvailable) {
                        val checkOutAvail = holder.actionButtonLayout
                        checkOutAvail?.visibility = View.VISIBLE

                        val openDoor = holder.actionButton
                        openDoor?.visibility = View.VISIBLE
                        openDoor?.text = context.getString(R.string.hotel_reservation_open_door)

                        // Prepaid stays that are not virtual payments get a prepaid description
                        // and no button, although the action container itself stays visible.
                        if(item.isPrepaid && item.guaranteeStatus != V1GuaranteeStatus.VIRTUALPAYMENT){

                            holder.headerDescription?.text = context.getString(R.string.hotel_reservation_prepaid_description)
                            openDoor?.visibility = View.GONE
                        }
                        else{

                            // The first element of the stay dates pair is the check-in date; a
                            // null pair or a null first element leaves early check-in off.
                            val stayDates = item.getStayDates()

                            var oneDayReservationCheckOut = false
                            // early check in is possible once the check in day has reached 13:00 in the hotel's time zone
                            if ( stayDates != null ) {
                                val calPastCheckInDate = stayDates.first

                                if (calPastCheckInDate != null) {
                                    // Parsing "13:00" with a UTC formatter yields the epoch date
                                    // at 13:00 UTC, so time becomes 46,800,000 ms, the offset from
                                    // midnight to 13:00.
                                    val formatter: DateFormat = SimpleDateFormat("H:mm")
                                    val utc: TimeZone = TimeZone.getTimeZone("UTC")
                                    formatter.timeZone = utc

                                    // falls back to 12 hours when the time can not be parsed
                                    var time: Long = 43200000L
                                    val timestampDate = formatter.parse("13:00")
                                    if( timestampDate != null){
                                        time = timestampDate.time
                                    }

                                    // The offset is added onto the check-in Date itself; a
                                    // check-in date holding midnight UTC becomes 13:00 UTC of that
                                    // day.
                                    calPastCheckInDate.time =
                                        calPastCheckInDate.time + time

                                    // A hotel with no time zone falls back to Europe/Helsinki;
                                    // TimeZone.getTimeZone returns GMT for an id it does not
                                    // recognise.
                                    val tzid = item.hotelDetails?.timeZone ?: "Europe/Helsinki"
                                    val hotelZone = TimeZone.getTimeZone(tzid)

                                    // convert timestamp to hotel time zone
                                    val nowParts = HotelUtils.convertDateToTimeZone(
                                        calPastCheckInDate,
                                        hotelZone
                                    )

                                    // Early check-in opens only when the current time in the
                                    // hotel's zone is strictly after the converted 13:00 moment.
                                    oneDayReservationCheckOut = HotelUtils.currentDateInZone(hotelZone)
                                        .after(nowParts)
                                }
                            }

                            // Only this path activates the button and attaches
                            // onCheckedInCallback(item, true); otherwise the button shows the
                            // disabled background and keeps the null listener set during the
                            // reset.
                            if( oneDayReservationCheckOut ){
                                holder.headerDescription?.text = context.getString(R.string.hotel_reservation_status_early_checkin)
                                openDoor?.isActivated = true
                                openDoor?.background = ContextCompat.getDrawable(context, R.drawable.activate_background)
                                openDoor?.setOnClickListener { onCheckedInCallback?.invoke(item, true) }
                            }
                            else{
                                holder.headerDescription?.text = context.getString(R.string.hotel_reservation_room_status_ready_to_arrive_checkin_available_at, "13:00")
                                openDoor?.isActivated = false
                                openDoor?.background = ContextCompat.getDrawable(context, R.drawable.activate_background_disabled)
                            }
                        }
                    } else {
                        // Before check-in is available, the description shows the reservation's
                        // check-in time, or "15:00" when it is null.
                        holder.headerDescription?.text = context.getString(
                            R.string.hotel_reservation_room_status_ready_to_arrive_checkin_available_at,
                            item.checkInTime ?: "15:00"
                        )
                    }
                }
                // Checked-in rows show a mobile key state, an optional key pick-up code, and
                // either a check-out button, a Bluetooth-driven header or the hotel name.
                V1RoomStatus.CHECKEDIN -> {

                    val layoutViews2 = arrayOf<View?>( holder.headerLayout, holder.headerTitle)
                    layoutViews2.forEach {  layoutView: View? ->
                        layoutView?.apply {
                            visibility = View.VISIBLE
                        }
                    }

                    val hotelNameView = holder.headerTitle
                    val roomStatus2Msg = holder.headerDescription
                    val openDoor = holder.actionButton

                    // The key status is looked up only when isInternalErrorCode returns true and
                    // the reservation has an id; otherwise it is UNKNOWN, and the lookup itself
                    // may also return null.
                    val mobileKeyStatus: MobileKeyActivationStatus? =
                        if (MobileKeyUtils.isInternalErrorCode()) {
                            val hotelReservationId = item.reservation?.info?.id
                            if (hotelReservationId != null) MobileKeyUtils.getMobileKeyActivationStatus(
                                hotelReservationId
                            ) else MobileKeyActivationStatus.UNKNOWN
                        } else {
                            MobileKeyActivationStatus.UNKNOWN
                        }

                    // Any status in this list, or a passed check-out time, keeps the
                    // Bluetooth-driven mobile key views from being registered below.
                    val invalidStatuses = arrayOf(
                        MobileKeyActivationStatus.UNKNOWN,
                        MobileKeyActivationStatus.DISABLED,
                        MobileKeyActivationStatus.EXPIRED,
                        MobileKeyActivationStatus.ACTIVATION_FAILED
                    )

                    val mobileKeyInfoLayout = holder.mobileKeyInfoLayout
                    // The reservation number title and text stay hidden unless the key pick-up
                    // code is shown further down.
                    holder.reservationNumberTitle?.visibility = View.GONE

                    // Main reservation checkout button
                    val roomCheckOutLayout = holder.actionButtonLayout
                    val roomCheckOutDateMsg = holder.reservationNumberText
                    roomCheckOutDateMsg.visibility = View.GONE

                    // key pick up code is shown on the arrival day when the mobile key is not active
                    val dateRange = item.reservationInfo?.dateRange
                    if( dateRange != null ) {
                        // The date range is parsed in the reservation's zone, falling back to
                        // Europe/Helsinki, and its first element is the arrival date.
                        val range = DateRangeUtils.parseDateRange(dateRange, item.timeZone ?: "Europe/Helsinki")
                        val dateReservation1 = range.first

                        // DateUtils.isToday compares against today in the device's default time
                        // zone, not the hotel's.
                        if (dateReservation1 != null && DateUtils.isToday(
                                dateReservation1.time
                            )
                        ) {
                            // Comparing with true treats a missing hotel or a null flag as pick-up
                            // disabled.
                            val hasKeyPickUp = item.hotelDetails?.hotel?.isKeyPickUpEnabled == true

                            if (hasKeyPickUp && mobileKeyStatus != MobileKeyActivationStatus.ACTIVE) {

                                val checkOutKeyDescription = context.getString(R.string.mobile_key_data_code_msg)
                                // The label is upper-cased with Locale.ROOT so the result does not
                                // depend on the device language.
                                val checkOutKeyDescriptionToUpper = checkOutKeyDescription.uppercase(
                                    Locale.ROOT)

                                // groups the code in threes, e.g. "ABCDEF" -> "ABC DEF "
                                val txtKeyCode = item.reservationInfo?.id?.replace("...".toRegex(), "$0 ")

                                val mobilekeyCodeMsg =
                                    "$checkOutKeyDescriptionToUpper: $txtKeyCode"

                                setTextFromResource(
                                    holder.reservationNumberTitle, R.string.hotel_reservation_virtual_key_msg
                                )

                                roomCheckOutDateMsg.visibility = View.VISIBLE
                                roomCheckOutDateMsg.text = mobilekeyCodeMsg
                            }
                        }
                    }

                    // check out time of the last day, 14:00 in Helsinki time
                    val checkOutDate = item.getStayDates()?.second
                    // Check-out is taken as 14:00 on the last stay day after conversion to
                    // Europe/Helsinki, and counts as passed only when now in the reservation's
                    // zone is strictly after it; without stay dates it never counts as passed.
                    val checkOutTimePassed = if (checkOutDate != null) {
                        val helsinkiZone = TimeZone.getTimeZone("Europe/Helsinki")
                        val checkOutTime = DateRangeUtils.addTimeToDate(
                            HotelUtils.convertDateToTimeZone(checkOutDate, helsinkiZone),
                            "14:00"
                        )
                        HotelUtils.currentDateInZoneName(item.timeZone ?: "Europe/Helsinki")
                            .after(checkOutTime.first)
                    } else {
                        false
                    }

                    // The mobile key views may be shown only when the key status is outside the
                    // blocking list and check-out time has not passed.
                    val headerActive = !invalidStatuses.contains(mobileKeyStatus) && !checkOutTimePassed

                    // The callback receives Bluetooth availability and updates this holder's views
                    // whenever ConnectivityMonitor calls it, which can happen after this bind
                    // returns; the returned id lets onViewRecycled remove it.
                    if (headerActive && (item.isWithinCheckInWindow() || item.isCheckedInNow())) {
                        holder.listenerId = ConnectivityMonitor.connectivityRegistry.registerBluetoothListener { isAvailable: Boolean ->
                            val mkEnabledLayout = holder.mobileKeyLayout
                            mkEnabledLayout?.visibility = View.VISIBLE

                            val mkButtonInfo = holder.mobileKeyInfoIcon
                            val mkImgIcon = holder.mobileKeyIcon
                            val mkInstructionMsg = holder.mobileKeyInstructionText
                            // With Bluetooth on, the text and icon depend on whether the key is
                            // ACTIVE, and tapping the panel calls onMobileKeyCallback(item,
                            // false).
                            if (isAvailable) {
                                if (mobileKeyStatus == MobileKeyActivationStatus.ACTIVE) {
                                    setTextFromResource(mkInstructionMsg, R.string.hotel_reservation_mobilekey_ready_msg)
                                    mkImgIcon?.setImageDrawable( ContextCompat.getDrawable(context, R.drawable.ic_mobile_key_icon) )
                                } else {
                                    setTextFromResource(mkInstructionMsg, R.string.hotel_reservation_mobilekey_unknown_check_hadware_msg)
                                    mkImgIcon?.setImageDrawable( ContextCompat.getDrawable(context, R.drawable.ic_no_mobile_key_icon) )
                                }
                                mkButtonInfo?.setImageDrawable( ContextCompat.getDrawable(context, R.drawable.ic_mobile_key_info_active) )
                                mkEnabledLayout?.setOnClickListener { onMobileKeyCallback?.invoke(item, false) }
                            } else {
                                // With Bluetooth off, the panel shows the manual instructions and
                                // a tap opens the system Bluetooth settings instead of a callback.
                                setTextFromResource(mkInstructionMsg, R.string.hotel_reservation_mobilekey_manual_msg)
                                mkImgIcon?.setImageDrawable( ContextCompat.getDrawable(context, R.drawable.ic_mobilekey_menu_info) )
                                mkButtonInfo?.setImageDrawable( ContextCompat.getDrawable(context, R.drawable.ic_bluetooth_connect) )
                                mkEnabledLayout?.setOnClickListener {
                                    context.startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
                                }
                            }
                        }
                    }

                    // Inside the check-in window, guests not on direct billing or a business
                    // account get an active check-out button wired to onCheckOutClicked; those two
                    // guarantee types see the hotel name and a fixed status text instead.
                    if (item.isWithinCheckInWindow()) {
                        val guaranteeStatus = item.guaranteeStatus
                        if (guaranteeStatus != V1GuaranteeStatus.DIRECTBILLING
                            && guaranteeStatus != V1GuaranteeStatus.SBUSINESSACCOUNT) {
                            setTextFromResource(hotelNameView, R.string.hotel_reservation_room_status_you_have_reserved_more)
                            setTextFromResource(roomStatus2Msg, 2132017757)
                            setTextFromResource(openDoor, 2132017752)
                            roomCheckOutLayout?.visibility = View.VISIBLE
                            openDoor?.isActivated = true
                            openDoor?.background = ContextCompat.getDrawable(context, R.drawable.activate_background)
                            openDoor?.setOnClickListener { onCheckOutClicked(item) }
                        } else {
                            hotelNameView?.text = item.hotelDetails?.hotel?.name
                            setTextFromResource(roomStatus2Msg, 2132017750)
                        }
                    } else if (item.isCheckedInNow()) {
                        hotelNameView?.text = item.hotelDetails?.hotel?.name
                        setTextFromResource(roomStatus2Msg, 2132017750)
                    } else if (headerActive) {
                        holder.listenerId = ConnectivityMonitor.connectivityRegistry.registerBluetoothListener { isAvailable: Boolean ->
                            setTextFromResource(holder.headerTitle, 2132017761)
                            holder.actionButtonLayout?.visibility = View.VISIBLE
                            holder.infoIcon?.visibility = View.VISIBLE
                            holder.infoLayout?.setOnClickListener { onMobileKeyCallback?.invoke(item, true) }

                            val statusMsg = holder.headerDescription
                            val statusIcon = holder.statusIcon
                            // The status icon is shown in both cases; requestLayout after each
                            // image change lets the header resize to the new drawable.
                            if (isAvailable) {
                                statusIcon?.visibility = View.VISIBLE
                                if (mobileKeyStatus == MobileKeyActivationStatus.ACTIVE) {
                                    setTextFromResource(statusMsg, 2132017767)
                                    statusIcon?.setImageDrawable( ContextCompat.getDrawable(context, 2131231112) )
                                } else {
                                    setTextFromResource(statusMsg, R.string.hotel_reservation_mobilekey_unknown_check_hadware_msg)
                                    statusIcon?.setImageDrawable( ContextCompat.getDrawable(context, 2131231109) )
                                }
                                statusIcon?.requestLayout()
                            } else {
                                setTextFromResource(statusMsg, R.string.hotel_reservation_mobilekey_manual_msg)
                                if (statusIcon != null) {
                                    statusIcon.visibility = View.VISIBLE
                                    statusIcon.setImageDrawable( ContextCompat.getDrawable(context, 2131231056) )
                                    statusIcon.requestLayout()
                                }
                                // Only the Bluetooth-off case shows the settings link, which opens
                                // the system Bluetooth settings.
                                val settingsLink = holder.settingsLinkText
                                if (settingsLink != null) {
                                    settingsLink.visibility = View.VISIBLE
                                    setTextFromResource(settingsLink, 2132017768)
                                    settingsLink.setOnClickListener {
                                        context.startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
                                    }
                                    settingsLink.requestLayout()
                                }
                            }
                        }
                    } else {
                        // With no window, no current check-in and no usable key, the header falls
                        // back to the hotel name, or an empty string if it is missing.
                        val hotelName = item.hotelDetails?.hotel?.name ?: ""
                        hotelNameView?.visibility = View.VISIBLE
                        hotelNameView?.text = hotelName
                    }

                    // mobile key info is offered when the key is not usable yet
                    val roomStatus = item.roomStatus ?: V1RoomStatus.UNDEFINED
                    val failedStatuses = arrayOf(
                        MobileKeyActivationStatus.UNKNOWN,
                        MobileKeyActivationStatus.ACTIVATION_FAILED,
                        MobileKeyActivationStatus.DISABLED
                    )
                    var showMobileKeyInfo = false
                    // The mobile key info panel is considered only when a mobile key is offered,
                    // the stay is outside the window or day room case, check-out has not passed,
                    // and the room is CHECKEDIN or RESERVED.
                    if (item.mobileKeyAvailable && !item.isWithinCheckInWindowOrHasDayRoom() && !item.isCheckOutPassed()
                        && (roomStatus == V1RoomStatus.CHECKEDIN || roomStatus == V1RoomStatus.RESERVED)) {
                        // The key status starts as UNKNOWN and is replaced only when
                        // isInternalErrorCode returns true and the reservation id is present.
                        var keyStatus: MobileKeyActivationStatus? = MobileKeyActivationStatus.UNKNOWN
                        if (MobileKeyUtils.isInternalErrorCode()) {
                            val reservationId = item.reservation?.info?.id
                            if (reservationId != null) {
                                keyStatus = MobileKeyUtils.getMobileKeyActivationStatus(reservationId)
                            }
                        }
                        // The panel appears when the key status is UNKNOWN, ACTIVATION_FAILED or
                        // DISABLED, the guest is either not checked in now or inside the window,
                        // and isInternalErrorCode returns true.
                        showMobileKeyInfo = failedStatuses.contains(keyStatus)
                                && (!item.isCheckedInNow() || item.isWithinCheckInWindow())
                                && MobileKeyUtils.isInternalErrorCode()
                    }
                    if (showMobileKeyInfo) {
                        mobileKeyInfoLayout?.visibility = View.VISIBLE
                        // A tap passes the reservation to onMobileKeyInfoCallback through
                        // onMobileKeyInfoClicked.
                        mobileKeyInfoLayout?.setOnClickListener { onMobileKeyInfoClicked(item) }
                    }
                }
                V1RoomStatus.CHECKEDOUT -> {
                    bindMobileKeyText(holder, item)
                }
                else -> {
                    val status1 = item.roomStatus
                    val id1 = item.reservationInfo?.id
                    val message = "RoomStatus was $status1 in reservation $id1"
                    Log.d(logTag, message)
                }
            }

            // Details are bound in every case of this branch, including the logged one.
            bindReservationDetails(holder, item)
        }
    }

    /**
     * Logs the click, then forwards the hotel and reservation ids, each replaced by "" when
     * missing, so the callback never receives null.
     */
    fun onCheckOutClicked( item: ReservationListData ){
        Log.i(logTag, "Check out clicked ${item.reservationInfo?.id}, ${item.checkOutDate}")

        onCheckOutCallback?.invoke(item.reservationInfo?.hotelId ?: "" , item.reservationInfo?.id ?: "")

    }


    /**
     * Inflates the row layout by resource id, then resolves every child by id; a missing child
     * throws a NullPointerException naming its resource, so a broken layout fails at creation time
     * rather than during a bind.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        i: Int
    ): HotelReservationItemViewHolder {
        // inflate layoutController
        val view = LayoutInflater.from(parent.context).inflate(2131558501, parent, false)
        val rootLayout = view as ConstraintLayout

        // every child view of the layout is required
        fun <T : View> requireChild(id: Int): T =
            ViewFinder.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Lookups whose result is discarded still fail fast when that view is absent from the
        // layout.
        requireChild<Guideline>(2131362752)
        val actionButton = requireChild<Button>(2131363206)
        val actionButtonContainer = requireChild<ConstraintLayout>(2131363207)
        val appReviewNoButton = requireChild<Button>(2131363208)
        val appReviewContainer = requireChild<ConstraintLayout>(2131363209)
        val appReviewDismissIcon = requireChild<ImageView>(2131363210)
        val appReviewQuestion = requireChild<TextView>(2131363211)
        requireChild<LinearLayout>(2131363212)
        val appReviewYesButton = requireChild<Button>(2131363213)
        requireChild<ConstraintLayout>(2131363214)
        val headerCheckInText = requireChild<TextView>(2131363215)
        val headerDescription = requireChild<TextView>(2131363216)
        val headerContainer = requireChild<ConstraintLayout>(2131363217)
        val reservationNumberTitle = requireChild<TextView>(2131363218)
        val headerInfoIcon = requireChild<ImageView>(2131363219)
        requireChild<ImageView>(2131363220)
        val reservationNumberBreadText = requireChild<TextView>(2131363221)
        val headerTitle = requireChild<TextView>(2131363222)
        val infoContainer = requireChild<ConstraintLayout>(2131363223)
        val detailsContainer = requireChild<ConstraintLayout>(2131363224)
        val detailsHotelName = requireChild<TextView>(2131363225)
        requireChild<ImageView>(2131363226)
        val detailsDates = requireChild<TextView>(2131363227)
        val detailsRoomNumber = requireChild<TextView>(2131363228)
        val statusIcon = requireChild<ImageView>(2131363229)
        val mobileKeyInfoContainer = requireChild<ConstraintLayout>(2131363230)
        requireChild<ImageView>(2131363231)
        requireChild<ImageView>(2131363232)
        val mobileKeyContainer = requireChild<ConstraintLayout>(2131363233)
        val mobileKeyIcon = requireChild<ImageView>(2131363234)
        val mobileKeyInfoIcon = requireChild<ImageView>(2131363235)
        val mobileKeyText = requireChild<TextView>(2131363236)
        val settingsLink = requireChild<TextView>(2131363237)

        // Arguments must follow the ReservationItemBinding constructor's parameter order;
        // rootLayout fills the first two parameters.
        binding = ReservationItemBinding(
            rootLayout, rootLayout, actionButton,
            actionButtonContainer, appReviewNoButton, appReviewContainer, appReviewDismissIcon, appReviewQuestion,
            appReviewYesButton, headerCheckInText, headerDescription, headerContainer, reservationNumberTitle,
            headerInfoIcon, reservationNumberBreadText, headerTitle, infoContainer, detailsContainer,
            detailsHotelName, detailsDates, detailsRoomNumber, statusIcon, mobileKeyInfoContainer,
            mobileKeyContainer, mobileKeyIcon, mobileKeyInfoIcon, mobileKeyText, settingsLink
        )
        // Every bind helper reads resources through this context, so it must be set before the
        // holder is returned and bound.
        context = parent.context

        return HotelReservationItemViewHolder(binding)
    }

    /**
     * Removes the Bluetooth callback this holder registered, keyed by its stored id, so a reused
     * row stops receiving updates for its previous item.
     */
    override fun onViewRecycled(holder: HotelReservationItemViewHolder) {
        holder.listenerId?.let {
            ConnectivityMonitor.bluetoothCallbacks.remove(it)
        }
    }


    /**
     * Shows the header with the mobile key check-out title; the description depends on whether the
     * reservation carries a mobile key id.
     */
    fun bindMobileKeyText( viewHolder: HotelReservationItemViewHolder, item: ReservationListData ){

        val headerViews = arrayOf<View?>( viewHolder.headerLayout, viewHolder.headerTitle, viewHolder.headerDescription)
        headerViews.forEach {  layoutView: View? ->
            layoutView?.apply {
                visibility = View.VISIBLE
            }
        }
        viewHolder.headerTitle?.text = context.getString(R.string.hotel_reservation_room_status_check_out_mobile_key)

        val mobilekeyId = item.reservation?.mobilekeyId
        // A non-empty mobilekeyId gets the key-specific text and returns early; a null or empty id
        // falls through to the reservation-based text.
        if( mobilekeyId != null && mobilekeyId.isNotEmpty() ) {
            viewHolder.headerDescription?.text = context.getString(R.string.hotel_reservation_status_check_out_mobile_key_info_key)
            return
        }
        viewHolder.headerDescription?.text = context.getString(R.string.hotel_reservation_status_check_out_mobile_key_info_reservation)
    }

    /**
     * Shows the details container, dates and room number line, then hides or fills the hotel name
     * and room number according to status, room number and check-in timing.
     */
    fun bindReservationDetails( viewHolder: HotelReservationItemViewHolder, item: ReservationListData ){

        // The same three views are shown first and hidden again for CHECKEDOUT rows, whose details
        // stay collapsed.
        val layoutAppReview = arrayOfNulls<View?>(3)
        layoutAppReview[0] = viewHolder.detailsLayout
        layoutAppReview[1] = viewHolder.datesText
        layoutAppReview[2] = viewHolder.roomNumberText

        layoutAppReview.forEach {  layoutView: View? ->
            layoutView?.apply {
                visibility = View.VISIBLE
            }
        }

        val reservationStatus = item.roomStatus
        val checkInOutDetailsView = viewHolder.detailsHotelName
        when (reservationStatus) {
            V1RoomStatus.CHECKEDIN -> {

                val id1 = item.reservationInfo?.id
                // A null reservation id or a null lookup result both become UNKNOWN.
                val status = id1?.let { key ->
                    MobileKeyUtils.getMobileKeyActivationStatus(key) ?: MobileKeyActivationStatus.UNKNOWN } ?: MobileKeyActivationStatus.UNKNOWN


                // A checked-in row shows the hotel name when the guest is checked in now or the
                // key status is in this list; otherwise the name is hidden.
                val invalidStatuses = arrayOf(
                    MobileKeyActivationStatus.ACTIVE,
                    MobileKeyActivationStatus.ACTIVATION_ONGOING,
                    MobileKeyActivationStatus.ACTIVATION_NEEDED,
                    MobileKeyActivationStatus.ACTIVATION_NEEDED
                )

                if (( item.isCheckedInNow() || invalidStatuses.contains(status) )){
                    checkInOutDetailsView?.visibility = View.VISIBLE
                    checkInOutDetailsView?.text = item.hotelDetails?.hotel?.name ?: ""
                } else{
                    checkInOutDetailsView?.visibility = View.GONE
                }
            }
            V1RoomStatus.CHECKEDOUT -> {
                layoutAppReview.forEach {  layoutView: View? ->
                    layoutView?.apply {
                        visibility = View.GONE
                    }
                }
            }
            else -> {
                checkInOutDetailsView?.visibility = View.VISIBLE
                checkInOutDetailsView?.text = item.hotelDetails?.hotel?.name ?: ""
            }
        }

        // With no reservation or room list the count defaults to 1, and an empty list gives 0;
        // neither adds a "more rooms" suffix.
        val roomCount = item.reservation?.reservedRooms?.size ?: 1

        // The room number is shown when a room number exists outside the window or day room case
        // and the row is not checked out, or when a checked-in row has passed check-out.
        if(
            ( item.hasRoomNumber() &&
            !item.isWithinCheckInWindowOrHasDayRoom() &&
            item.roomStatus != V1RoomStatus.CHECKEDOUT ) ||
            ( item.roomStatus == V1RoomStatus.CHECKEDIN && item.isCheckOutPassed() ) ){
            bindRoomNumberText( viewHolder, item.roomNumber , roomCount)
        }
        else if( item.hasRoomNumber() && item.isWithinCheckInWindowOrHasDayRoom() && item.roomStatus == V1RoomStatus.CHECKEDIN ){
            if( !item.isWithinCheckInWindow() )
                checkInOutDetailsView?.visibility = View.GONE

            bindRoomNumberText( viewHolder, item.roomNumber , roomCount )

        }
        else{
            // Without a room number to show, the line is hidden; the hotel name is hidden for
            // checked-in rows and shown otherwise, and its text is refreshed either way.
            viewHolder.roomNumberText?.apply {
                visibility = View.GONE
            }

            if( item.roomStatus == V1RoomStatus.CHECKEDIN ){
                checkInOutDetailsView?.apply {
                    visibility = View.GONE
                }
            }
            else {
                checkInOutDetailsView?.apply {
                    visibility = View.VISIBLE
                }
            }

            checkInOutDetailsView?.apply {
                text = item.hotelDetails?.hotel?.let {
                    it.name
                } ?: ""
            }
        }

        viewHolder.datesText?.apply {
            // The dates line joins the stay dates text and the stay length text with a comma.
            text = "${item.stayDatesText}, ${item.stayLengthText}"
        }

        // The details tap reports (item, false); checked-out rows hide this layout, so they cannot
        // be tapped here.
        viewHolder.detailsLayout?.setOnClickListener { onCheckedInCallback?.invoke(item, false) }
    }

    /**
     * Hides the review prompt and resets the state, so the prompt texts are filled again at its
     * next visible bind.
     */
    fun hideAppReview( holder: HotelReservationItemViewHolder ){

        holder.appReviewContainer.visibility = View.GONE
        appReviewState = AppReviewState.INITIAL
    }

    /**
     * Logs the tap and passes the reservation, which may be null, to onMobileKeyInfoCallback.
     */
    fun onMobileKeyInfoClicked(item: ReservationListData){
        Log.i(logTag, "Mobilekey info clicked")
        onMobileKeyInfoCallback?.invoke( item.reservation )
    }

    /**
     * Shows text in the format "Room number X + 1 more room"
     */
    fun bindRoomNumberText(viewHolder: HotelReservationItemViewHolder, roomNumber: String? , roomCount: Int ) {
        var textValue = ""

        textValue = "${context.getString(R.string.hotel_reservation_room_number_text, roomNumber)}"
        val spannable = SpannableStringBuilder(textValue)

        // For 2 rooms the singular resource receives 1; for 3 or more the plural one receives
        // roomCount - 1, so 3 rooms give 2.
        if( roomCount > 1 ) {
            val extraRooms = if( roomCount == 2 ) R.string.hotel_reservation_room_number_additional_room_text
                else R.string.hotel_reservation_room_number_additional_rooms_text
            val additionalRoomsStr = " ${context.getString( extraRooms, roomCount - 1 )}"

            spannable.append( additionalRoomsStr )
            val textColor = ContextCompat.getColor( context, R.color.colorHotelFont)

            // The span covers the appended suffix including its leading space; a 14-character base
            // plus a 12-character suffix gives start 14 and end 26.
            val start = spannable.length - additionalRoomsStr.length
            val end = spannable.length
            val style = TextAppearanceSpan( context, R.style.TextCaptionGray )
            // Both spans use EXCLUSIVE_EXCLUSIVE, so text inserted at either edge later does not
            // take on the gray caption style or colour.
            spannable.setSpan( style, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE )
            spannable.setSpan( ForegroundColorSpan( textColor ), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE )
        }

        viewHolder.roomNumberText?.apply {
            text = spannable
            visibility = View.VISIBLE
        }
    }

    /**
     * Copies the incoming list with toList so later changes to the caller's list do not alter the
     * rows, then rebinds every row because no item-level change is reported.
     */
    fun setReservations( value: List<ReservationListData> ){

        this.reservationListData = value.toList()
        Log.i(logTag, "Reservation list updated, new reservation count: ${value.size}")
        notifyDataSetChanged()
    }

}
