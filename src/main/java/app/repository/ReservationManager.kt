/*
 * Keeps the state of a room reservation request and turns reservation and hotel responses into
 * display data. The request parameters are held in DedupLiveData sources: dates, guest
 * configurations, hotel ids, selected rooms and membership. Derived LiveData and MemoFunction
 * lookups combine these sources with the two repositories. buildRoomBookings and
 * applyReservationDetails fill RoomBooking and ReservationData objects from a V1Reservation, the
 * hotel rooms, facilities and details. The formatting helpers read strings from the application
 * resources and depend on languageCode, which resetParameters sets during construction and again
 * on every reset.
 */
package app.repository

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations

import fi.zalberen.sokoshotels.information.model.V1Facility
import fi.zalberen.sokoshotels.information.model.V1HotelDetails
import fi.zalberen.sokoshotels.information.model.V1OpeningTimes
import fi.zalberen.sokoshotels.information.model.V1Room
import fi.zalberen.sokoshotels.interaction.model.V1BabyBedType
import fi.zalberen.sokoshotels.interaction.model.V1Contact
import fi.zalberen.sokoshotels.interaction.model.V1Currency
import fi.zalberen.sokoshotels.interaction.model.V1GuaranteeStatus
import fi.zalberen.sokoshotels.interaction.model.V1Membership
import fi.zalberen.sokoshotels.interaction.model.V1Package
import fi.zalberen.sokoshotels.interaction.model.V1Reservation
import fi.zalberen.sokoshotels.interaction.model.V1RoomConfiguration
import fi.zalberen.sokoshotels.interaction.model.V1RoomStatus
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.application.SokosHotelsApplication

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import java.util.TimeZone

import app.connectivity.DateUtils2 as DateUtils
import app.connectivity.DedupLiveData
import app.connectivity.HotelUtils
import app.connectivity.MemoFunction
import app.connectivity.MemoFunctions
import app.connectivity.TextUtils2
import app.livedata.RefreshableLiveData
import app.reservation.HotelReservationRepository
import app.dispatch.TaggedDispatcher
import kotlin.reflect.full.isSubclassOf

/**
 * Holds the parameters of a room reservation request and formats
 * reservation details for display.
 */
class ReservationManager(
    val hotelInformationRepo: HotelInfoRepository,
    val hotelReservationRepo: HotelReservationRepository
) {

    /**
     * Current reservation id
     */
    var reservationId: String? = null

    /**
     * Hotel id whose booking is reset on [reset]
     */
    var bookingHotelId: String? = null

    /**
     * Emits the selected arrival and departure dates
     */
    val stayDatesSource = DedupLiveData<ClosedRange<Date>>(ClosedRange::class.isSubclassOf(Enum::class))

    /**
     * Emits the guest configurations of the rooms
     */
    val packagesSource = DedupLiveData<List<V1RoomConfiguration>>(
        mutableListOf(), List::class.isSubclassOf(Enum::class))

    /**
     * Emits the guest counts of each room
     */
    val roomGuestCounts: LiveData<List<String>> = Transformations.map(packagesSource) { configurations ->
        configurations.map { formatGuestCounts(listOf(it), false) }
    }

    /**
     * Emits the latest membership data, when it is available
     */
    val membershipSource = DedupLiveData<AvailabilityParameters>(
        AvailabilityParameters(V1Membership.SCARD), AvailabilityParameters::class.isSubclassOf(Enum::class))

    /**
     * Emits the selected hotel ids
     */
    val selectedHotelIds = DedupLiveData<List<String>>(emptyList(), List::class.isSubclassOf(Enum::class))

    /**
     * Name of the hotel or category chosen in the hotel search for [selectedHotelIds]
     */
    var searchLabel: String? = null

    /**
     * Emits the selected rooms by room index
     */
    val roomConfigurationsSource = DedupLiveData<Map<Int, SelectedRoom>>(
        emptyMap(), Map::class.isSubclassOf(Enum::class))

    /**
     * Contact details of reservation
     */
    val contact = V1Contact()

    /**
     * Guest names by room index
     */
    val roomMap = linkedMapOf<Int, Pair<String?, String?>>()

    /**
     * Nationality answer by room index (NationalitySelection writes it, CreateReservationFragment reads it)
     */
    val guestMap = linkedMapOf<Int, fi.zalberen.sokoshotelsmobile.fragment.nationalitySelection.NationalitySelectionOptionView.NationalityOption>()

    /**
     * Emits room or hotel id
     */
    val roomSelection = DedupLiveData<String>(null, String::class.isSubclassOf(Enum::class))

    var checkOutInfo = CheckOutInfo()

    val logTag = "ReservationManager"

    /**
     * Language code used in formatted texts
     */
    var languageCode = ""

    /**
     * This block must stay below stayDatesSource, packagesSource and languageCode. Initializers
     * run in declaration order, and resetParameters writes all three, so moving it higher would
     * touch properties that are not initialized yet. It also replaces the empty languageCode set
     * above.
     */
    init {
        // resetParameters sets stayDatesSource, which getPackages reads with a non-null assertion,
        // so that call depends on this block having run.
        resetParameters()
    }

    /**
     * Emits the guest names of the selected rooms
     */
    val guestNames: LiveData<List<String>> = Transformations.map(roomConfigurationsSource) { rooms ->
        rooms.values.map { room ->
            listOfNotNull(room.contact?.name?.firstName, room.contact?.name?.lastName).joinToString(" ")
        }
    }

    /**
     * Emits the total price and currency of the selected rooms and their packages
     */
    @Suppress("UNCHECKED_CAST")
    val totalPrice: LiveData<Pair<Long, V1Currency>> =
        Transformations.map(roomConfigurationsSource as LiveData<Any?>, TaggedDispatcher(24)) as LiveData<Pair<Long, V1Currency>>

    /**
     * This one store is shared by roomAvailabilities, availabilitySource and every getRatePlans
     * call, and it receives this manager as its last argument.
     */
    val hotelAvailabilityStore = RatePlanLiveDataFactory(0, linkedMapOf<String, Any>(), this)

    /**
     * Combines roomConfigurationsSource, the hotel rooms of hotelInformationRepo and
     * hotelAvailabilityStore, then maps the result through an AvailabilityCombiner.
     * availabilitySource and reservationDetails are built on top of it.
     */
    val roomAvailabilities: MemoFunction = MemoFunctions.map(
        MemoFunction(
            linkedMapOf(), roomConfigurationsSource, hotelInformationRepo.rooms, hotelAvailabilityStore, 1),
        AvailabilityCombiner(this, 1))

    /**
     * getPackages invokes this lookup with a Pair of hotel id and stay date range as its key.
     */
    val packageRequests: MemoFunction =
        MemoFunctions.map(hotelReservationRepo.packages, ResultMappers.packages)

    val hotelDetailsSource: MemoFunction =
        MemoFunctions.map(hotelInformationRepo.details, ResultMappers.hotelDetails)

    /**
     * Nests hotel details around the pair of hotelAvailabilityStore and roomAvailabilities, then
     * maps the combined result with ResultMappers.availability, which also receives this manager.
     */
    val availabilitySource: MemoFunction =
        MemoFunctions.map(MemoFunction(linkedMapOf(), hotelInformationRepo.details,
            MemoFunction(linkedMapOf(), hotelAvailabilityStore, roomAvailabilities, 1), 1), ResultMappers.availability(this))

    /**
     * Pairs hotel details with roomAvailabilities and hands the pair to a ReservationDetailsLoader
     * that holds this manager.
     */
    val reservationDetails: MemoFunction = MemoFunctions.map(
        MemoFunction(linkedMapOf(), hotelInformationRepo.details, roomAvailabilities, 1),
        ReservationDetailsLoader(this))

    /**
     * Availability of the selected hotels, reloaded when the refresh trigger changes
     */
    val selectedHotelsAvailability: RefreshableLiveData = run {
        // Both mediator callbacks skip values while initializing is true, and the flag is cleared
        // at once after both sources are added. From then on, every change of selectedHotelIds or
        // refreshTrigger is forwarded.
        val loader = AvailabilityCombiner(this, 0)
        val mediator = MediatorLiveData<List<String>>()
        val refreshTrigger = DedupLiveData(false, Boolean::class.isSubclassOf(Enum::class))
        var initializing = true
        mediator.addSource(selectedHotelIds) { value -> if (!initializing) mediator.value = value }
        // A refreshTrigger change re-emits the current hotel ids, so the switchMap below calls the
        // loader again for the same hotels.
        mediator.addSource(refreshTrigger) { if (!initializing) mediator.value = selectedHotelIds.value }
        initializing = false
        // switchMap drops the loader LiveData of the previous hotel list whenever a new list
        // arrives. The loader is always called with true as its second argument.
        val packageDetails = Transformations.switchMap(mediator) { loader(it, true) as LiveData<DataWrapper<*>> }
        RefreshableLiveData(11, refreshTrigger, packageDetails)
    }

    val minibarItems: MemoFunction =
        MemoFunctions.map(hotelInformationRepo.minibar, ResultMappers.minibarItems)

    val hotelFacilities: MemoFunction =
        MemoFunctions.map(hotelInformationRepo.facilities, ResultMappers.facilities)

    /**
     * Builds the room booking list from a reservation response, the hotel rooms and card details
     */
    internal fun buildRoomBookings(
        previousBookings: List<RoomBooking>,
        reservation: V1Reservation?,
        rooms: List<V1Room>?,
        cardInfo: AvailabilityData?
    ): List<RoomBooking> {
        // Works on a copy of previousBookings, and the entries are reused by index below. Fields
        // this method does not set, such as ratePlanTitle when the rate plan has no title, keep
        // their earlier values.
        var bookings = previousBookings.toMutableList()

        // create bookings from the reserved rooms
        if (reservation != null) {
            // Every booking gets the same date text. It is empty when the reservation has no date
            // range.
            val datePrefix = reservation.info?.dateRange?.let {
                val dates = DateUtils.parseDateRange(it, "EET")
                DateUtils.formatDateRange(dates.first, dates.second)
            } ?: ""

            reservation.reservedRooms?.forEachIndexed { index, room ->
                val roomBooking = bookings.getOrNull(index) ?: RoomBooking(reservation.info?.id ?: "")
                roomBooking.type = room.type ?: ""

                roomBooking.totalPrice = reservation.totalPrice
                roomBooking.currency = reservation.currency ?: V1Currency.EUR
                roomBooking.editable = reservation.isEditable() ?: false
                roomBooking.isGDSOTA = reservation.isIsGDSOTA() ?: false
                var cxlAllowed = true
                val hotelTimeZone = HotelUtils.getHotelTimeZoneId(reservation.info?.hotelId)
                val hotelNow = HotelUtils.currentDateInZoneName(hotelTimeZone)
                // Cancellation is decided over all reserved rooms, so each booking of the
                // reservation gets the same cancellable value. Every room must be RESERVED, need
                // no deposit, be before its cancellation time, and have one of the five listed
                // guarantee statuses.
                reservation.reservedRooms?.forEach { reservedRoom ->
                    cxlAllowed = cxlAllowed &&
                                 reservedRoom.status == V1RoomStatus.RESERVED
                    cxlAllowed = cxlAllowed && reservedRoom.ratePlan?.isDepositNeeded() != true
                    cxlAllowed = cxlAllowed && (reservedRoom.ratePlan?.cancellationTime?.let {
                        // Cancellation is allowed only before the cancellation time of the hotel
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").run {
                            timeZone = TimeZone.getTimeZone(hotelTimeZone)
                            parse(it) }?.let { hotelNow.before(it) && cxlAllowed }
                            ?: cxlAllowed } ?: cxlAllowed)
                    // A missing guarantee status counts as NOTGUARANTEED. Any status outside the
                    // five listed, such as VIRTUALPAYMENT, makes the whole reservation
                    // non-cancellable.
                    cxlAllowed = cxlAllowed && when (reservedRoom.guaranteeStatus ?: V1GuaranteeStatus.NOTGUARANTEED) {
                        V1GuaranteeStatus.COGUARANTEED,
                        V1GuaranteeStatus.GUARANTEED,
                        V1GuaranteeStatus.GUARANTEEHOLD,
                        V1GuaranteeStatus.DIRECTBILLING,
                        V1GuaranteeStatus.NOTGUARANTEED -> cxlAllowed
                        else -> false
                    }
                }
                roomBooking.cancellable = cxlAllowed
                // Rates are suppressed on every booking when any room of the reservation has a
                // rate plan that suppresses them.
                roomBooking.suppressRate = reservation.reservedRooms?.any { it.ratePlan?.isSuppressRate() == true } == true
                roomBooking.virtualPayment = room.guaranteeStatus == V1GuaranteeStatus.VIRTUALPAYMENT
                roomBooking.statusText = ""
                val bookedStatuses = listOf(V1RoomStatus.RESERVED, V1RoomStatus.CHECKEDOUT)
                // Guaranteed rooms are prepaid
                var prepaid = false
                // Only the COGUARANTEED and GUARANTEED statuses set prepaid. Their status text
                // shows only while the room is RESERVED or CHECKEDOUT. With no status, or any
                // other status, only a checked-out room gets the confirmed text.
                val statusResourceId: Int? = when (room.guaranteeStatus) {
                    V1GuaranteeStatus.COGUARANTEED -> {
                        prepaid = true
                        if (bookedStatuses.contains(room.status)) R.string.guarantee_co else null
                    }
                    V1GuaranteeStatus.GUARANTEED -> {
                        prepaid = true
                        if (bookedStatuses.contains(room.status)) R.string.guarantee_z else null
                    }
                    V1GuaranteeStatus.GUARANTEEHOLD -> R.string.booked_reserve_type
                    V1GuaranteeStatus.DIRECTBILLING -> R.string.booked_reserve_type
                    V1GuaranteeStatus.NOTGUARANTEED -> R.string.booking_notguaranteed
                    V1GuaranteeStatus.VIRTUALPAYMENT -> R.string.virtual_payment
                    else -> if (room.status == V1RoomStatus.CHECKEDOUT) R.string.booking_confirmed else null
                }
                // When no resource id was chosen, the status text stays empty.
                roomBooking.statusText = statusResourceId?.let {
                    SokosHotelsApplication.instance.resources.getString(it) } ?: ""
                roomBooking.title = room.title ?: ""
                // When the reserved room has no description, the description of the first hotel
                // room with the same title is used, or an empty string.
                roomBooking.description = room.description
                    ?: rooms?.firstOrNull { it.title == room.title }?.description ?: ""
                room.configuration?.let {
                    formatGuestCounts(listOf(it), false)
                    roomBooking.configuration = it
                }
                roomBooking.dateText = datePrefix
                // Each package becomes its title, a space, the quantity, a non-breaking space and
                // the package header, and entries are joined with ", ". For example, two packages
                // give "A 1 x, B 2 x", where x is the header string.
                roomBooking.packagesText = room.packages?.fold("") { prev, p ->
                    (if (prev.isNotEmpty()) "$prev, " else prev) +
                        (p.description?.title ?: "") + " " + p.quantity + "\u00a0" +
                        SokosHotelsApplication.instance.resources.getString(R.string.package_section_header) }
                    ?: ""
                val guest = room.guest
                // The guest text is built as the name line, an optional address block ending in a
                // blank line, the phone number, and then the email after two line breaks.
                roomBooking.guestText = if (guest != null) {
                    var guestText = (guest.name?.firstName ?: "") + " " + (guest.name?.lastName ?: "") + "\n"
                    val address = guest.address
                    if (address != null) {
                        var addressText = address.street?.let { "$it\n" } ?: ""
                        address.postCode?.let { addressText = "$addressText$it " }
                        address.city?.let { addressText = "$addressText$it\n" }
                        // Uses the country name that TextUtils2 returns for the code, and falls
                        // back to the raw country value when the list is empty.
                        address.country?.let { country ->
                            val countryNames = TextUtils2.listCountryNames(listOf(country))
                            addressText += if (countryNames.isNotEmpty()) countryNames.firstOrNull() + "\n"
                            else "$country\n"
                        }
                        if (addressText.isNotEmpty()) addressText += "\n"
                        guestText += addressText
                    }
                    guest.phoneNumber?.let { guestText += it }
                    guest.email?.let { email ->
                        if (email.isNotEmpty()) {
                            guestText = guestText + "\n\n" + (TextUtils2.insertZeroWidthSpaces(email) ?: "")
                        }
                    }
                    guestText
                } else ""
                room.ratePlan?.description?.title?.let { roomBooking.ratePlanTitle = it }
                // Each step appends the item and then ", " when the text so far is not empty.
                // Items "A" and "B" give "A, B, ", which the next lines turn into "A, B.".
                roomBooking.ratePlanItems = room.ratePlan?.description?.items?.fold("") { prev, next ->
                    "$prev${next ?: ""}".let { if (it.isNotEmpty()) "$it, " else it } } ?: ""
                // Text of length 2 or less is left as it is. Otherwise the trailing ", " is cut
                // off and a period is added.
                if (roomBooking.ratePlanItems.length > 2)
                    roomBooking.ratePlanItems = (roomBooking.ratePlanItems.dropLast(2) + ".").trim()

                // Prepaid rooms show only the prepay text. Virtual payment shows its details after
                // a line break. Any other room lists the rate plan conditions, one per line, with
                // the ending periods stripped.
                roomBooking.conditionsText = if (prepaid) {
                    "" + SokosHotelsApplication.instance.getString(R.string.prepay_on_cancellation)
                } else if (roomBooking.virtualPayment == true) {
                    "\n" + SokosHotelsApplication.instance.getString(R.string.booking_virtual_details)
                } else {
                    var conditions = ""
                    room.ratePlan?.condition?.items?.let { items ->
                        items.forEachIndexed { itemIndex, item ->
                            conditions += item.trim().trimEnd('.')
                            if (itemIndex < items.size - 1) conditions += "\n"
                        }
                    }
                    // When a rate plan exists, the cancellation deadline is added as an extra
                    // line, and the promotion, corporate and rate category codes are copied to the
                    // booking. Without a rate plan these codes keep their previous values.
                    if (room.ratePlan != null) {
                        val cxlTime = room.ratePlan?.cancellationTime ?: ""
                        if (cxlTime != "") conditions = conditions + "\n" + formatCancellationTime(cxlTime)
                        roomBooking.promotionCode = room.ratePlan?.promotionCode
                        roomBooking.corporateCode = room.ratePlan?.corporateCode
                        roomBooking.rateCategory = room.ratePlan?.rateCategory
                    }
                    conditions
                }
                // Because rooms are visited in order, a missing index is always exactly the next
                // position. Previous bookings beyond the reserved room count are left in the list.
                if (bookings.size < index + 1)
                    bookings.add(roomBooking)
                else bookings[index] = roomBooking
            }
        }

        // join bookings with room images
        if (rooms != null) {
            // A booking takes the images of the first hotel room whose type matches. Bookings with
            // no match keep their old imageURLs.
            bookings = bookings.map { booking ->
                rooms.firstOrNull { it.type == booking.type }?.let { booking.imageURLs = it.imageURLs }
                booking
            }.toMutableList()
        }

        // join bookings with card images
        if (cardInfo != null) {
            // When card info is given, every booking gets its first image, or null when it has no
            // images.
            bookings = bookings.map { booking ->
                booking.imageUrl = cardInfo.images.firstOrNull()
                booking
            }.toMutableList()
        }

        return bookings
    }

    /**
     * Applies the reservation details.
     *
     * @param details The reservation data to fill
     * @param reservation The reservation details
     * @param facilities The facilities of the hotel
     * @param rooms The rooms of the hotel
     * @param hotelDetails The details of the current hotel
     */
    internal fun applyReservationDetails(
        details: ReservationData,
        reservation: V1Reservation?,
        facilities: List<V1Facility>?,
        rooms: List<V1Room>?,
        hotelDetails: V1HotelDetails?
    ) {
        // These flags only narrow the hotel-level check-in and check-out switches applied near the
        // end. They stay true when reservation is null.
        var checkInAllowed = true
        var checkOutAllowed = true
        var nights: Int? = null
        if (reservation != null) {
            val configurations = mutableListOf<V1RoomConfiguration>()
            // The room lists and counts are rebuilt on every call, but hasRoomNumbers, roomTitle
            // and ratePlan are only filled when still empty, so values from an earlier call on the
            // same details object survive.
            details.roomCount = reservation.reservedRooms?.size ?: 0
            details.rooms = ArrayList()
            details.roomNumberCount = 0
            var roomNumberCount = 0
            var firstRoomNumber = ""
            reservation.reservedRooms?.forEachIndexed { index, room ->
                room.configuration?.let { configurations.add(it) }
                // firstRoomNumber comes only from the room at index 0. Any room without a number
                // sets hasRoomNumbers to false.
                if (!room.roomNumber.isNullOrEmpty()) {
                    if (index == 0) firstRoomNumber = room.roomNumber.toString()
                    roomNumberCount++
                } else {
                    details.hasRoomNumbers = false
                }
                if (index == 0) {
                    details.guestLastName = room.guest?.name?.lastName
                }
                // Check-out is allowed only for a single-room reservation. The BBFLEX rate type
                // blocks both check-in and check-out.
                if (index > 0) checkOutAllowed = false
                if ((room.ratePlan?.type ?: "") == "BBFLEX") {
                    checkInAllowed = false
                    checkOutAllowed = false
                }
                // A suppressed rate blocks check-in unless the room is paid by virtual payment.
                if (room.ratePlan?.isSuppressRate() == true &&
                    room.guaranteeStatus != V1GuaranteeStatus.VIRTUALPAYMENT) {
                    checkInAllowed = false
                }
                if (details.roomTitle.isNullOrEmpty()) details.roomTitle = room.title
                if (details.ratePlan == null) details.ratePlan = room.ratePlan

                details.rooms?.add(room)
            }

            details.roomNumberCount = roomNumberCount
            details.roomNumbers = HotelUtils.findReservationRoomNumbers(reservation)
            details.roomNumber = firstRoomNumber
            // hasRoomNumbers becomes true only if no room set it to false during the loop, or an
            // earlier call on the same details object had not set it.
            if (details.hasRoomNumbers == null) details.hasRoomNumbers = true

            val roomsSize = reservation.reservedRooms?.size ?: 0
            val quantityString = SokosHotelsApplication.instance.resources
                .getQuantityString(R.plurals.room_formatter, roomsSize, roomsSize)
            // Gives the plural room count string, then the summed guests of all room
            // configurations. An empty configuration list falls back to packagesSource inside
            // formatGuestCounts.
            details.summary = quantityString + ", " + formatGuestCounts(configurations, false)

            details.roomType = reservation.reservedRooms?.firstOrNull()?.type ?: ""
            details.nights = 0
            details.dateText = ""
            val dateRange = reservation.info?.dateRange
            if (dateRange != null) {
                val dates = DateUtils.parseDateRange(dateRange, "EET")
                val arrival = dates.first
                val departure = dates.second
                if (arrival != null && departure != null) {
                    details.stayDates = arrival..departure
                    // nights is one more than daysBetween and drives the timeline loop. If
                    // daysBetween gives 2, the timeline covers days 0, 1 and 2, and the last of
                    // these is treated as the departure day.
                    nights = DateUtils.daysBetween(arrival, departure, "Europe/Helsinki") + 1
                    details.nights = nights
                    details.dateText = DateUtils.formatDateRange(arrival, departure)
                    // The check-in date is the arrival day at 13:00 EET.
                    details.checkInDate = DateUtils.combineDateAndTime("13:00", arrival, "EET").first
                }
            }

            details.roomAndGuaranteeStatus = Pair(
                reservation.reservedRooms?.firstOrNull()?.status ?: V1RoomStatus.UNDEFINED,
                reservation.reservedRooms?.firstOrNull()?.guaranteeStatus ?: V1GuaranteeStatus.NOTGUARANTEED)
            // Any first-room status other than NOTGUARANTEED counts as guaranteed. This includes
            // UNDEFINED-room cases, where the status defaults to NOTGUARANTEED and so is not
            // guaranteed.
            details.isGuaranteed = details.roomAndGuaranteeStatus?.second != V1GuaranteeStatus.NOTGUARANTEED
        }

        val nightCount = nights
        // The timeline is rebuilt only when facilities are given and a date range was parsed
        // above. Otherwise the previous timeline is kept.
        if (facilities != null && nightCount != null) {
            details.timeline.clear()
            val isDayRoom = details.ratePlan?.type == "DAYROOM"
            for (dayIndex in 0 until nightCount) {
                val categories = listOf(
                    FacilityTypes.AAMIAINEN,
                    FacilityTypes.KUNTOSALI,
                    FacilityTypes.ASIAKASSAUNA,
                    FacilityTypes.KYLPYLÄ_UIMAALLAS,
                    FacilityTypes.RAVINTOLAT)
                for (category in categories) {
                    // Items are added day by day, and within a day in the fixed category order
                    // listed above, which sets the order of the timeline.
                    val categoryFacilities = facilities.filter { it.type == category.key }
                    for (facility in categoryFacilities) {
                        // Without stay dates, no facility is added for any day.
                        val startDate = details.stayDates?.start ?: continue
                        // Moves forward by whole 24-hour steps of milliseconds from the arrival
                        // instant. Day 2 is arrival plus 172800000 ms.
                        val day = Date(startDate.time + 86400000L * dayIndex)
                        val title = facility.name ?: ""
                        val facilityData = TimelineItemData(dayIndex, title, "", facility)
                        // Compares formatted days, so breakfast is dropped only on the day that
                        // formats like the arrival day.
                        if (facility.type == "aamiainen" &&
                            DateUtils.formatDay(day) == DateUtils.formatDay(startDate)) {
                            Log.i(logTag, "Skip breakfast for arrival day")
                            continue
                        }
                        // On the arrival day, ranges ending before 13:00 are dropped. On the
                        // departure day, ranges that already ended by now, or that start after
                        // 12:00, are dropped. Day rooms skip both limits.
                        val openingTime = if (dayIndex == 0 && !isDayRoom) {
                            // Arrival day starts at 13:00, if not a day room
                            formatOpeningTimes(
                                facility,
                                day,
                                DateUtils.combineDateAndTime("13:00", day, "EET").first)
                        } else if (dayIndex == nightCount - 1 && !isDayRoom) {
                            // Departure day ends at 12:00, if not a day room
                            formatOpeningTimes(
                                facility,
                                day,
                                Date(),
                                DateUtils.combineDateAndTime("12:00", day, "EET").first)
                        } else {
                            formatOpeningTimes(facility, day)
                        }
                        facilityData.openingTime = openingTime
                        // Facilities with no matching opening times produce blank text and get no
                        // timeline item. Closed and always-open texts are still added.
                        if (!openingTime.isBlank())
                            details.timeline.add(facilityData)
                    }
                }
            }
        }

        if (rooms != null) {
            val roomType = details.roomType
            if (roomType != null) {
                // Only the first hotel room of the reservation's room type is used. Its title
                // fills roomTitle only when no reserved room gave one.
                rooms.firstOrNull { it.type == roomType }?.let {
                    if (details.roomTitle.isNullOrEmpty()) details.roomTitle = it.title

                    details.imageUrl = it.imageURLs?.firstOrNull()
                }
            }
        }

        if (hotelDetails != null) {
            details.mobileKeyEnabled = hotelDetails.isMobilekeyEnabled() ?: false
            // The hotel's switch and this reservation's flag must both be on. A null hotel value
            // counts as off.
            details.checkInEnabled = (hotelDetails.isCiEnabled() ?: false) && checkInAllowed
            details.checkOutEnabled = (hotelDetails.isCoEnabled() ?: false) && checkOutAllowed

            val timeZone = hotelDetails.timeZone ?: "Europe/Helsinki"
            details.stayDates?.let { dateRange ->
                details.checkInTime = DateUtils.addTimeToDate(dateRange.start, hotelDetails.checkInTime ?: "13:00")
                details.roomAndGuaranteeStatus?.let { status ->
                    val guaranteeTime = if (status.second == V1GuaranteeStatus.NOTGUARANTEED) "18:00" else "23:59"
                    details.guaranteeTime = DateUtils.addTimeToDate(dateRange.start, guaranteeTime)
                }
                // These times fall on the last day of stayDates. Check-out opens at 5:00, and the
                // hotel's own check-out time falls back to 12:00.
                details.checkOutStart = DateUtils.addTimeToDate(dateRange.endInclusive, "5:00")
                details.defaultCheckOutTime = DateUtils.addTimeToDate(dateRange.endInclusive, "12:00")
                details.checkOutTime = DateUtils.addTimeToDate(dateRange.endInclusive, hotelDetails.checkOutTime ?: "12:00")
            }
            details.timeZone = timeZone
            details.hotel = hotelDetails.hotel
            details.phone = hotelDetails.phone
            details.hotelImageUrl = hotelDetails.imageURL
        }
    }

    // Formats the cancellation deadline in the language of the app
    fun formatCancellationTime(cxlTime: String): String {
        // The deadline is read as EET wall-clock time. The same formatter is then switched between
        // the day and the time patterns, so it keeps the EET zone for output.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        format.timeZone = TimeZone.getTimeZone("EET")
        val date = format.parse(cxlTime)
        var text = ""
        if (date != null) {
            // For "fi", the order is prefix, day, " klo. ", time and then the free-cancellation
            // text. Every other language gives prefix, free-cancellation text, day and then time.
            // An unparsed date gives an empty string.
            if (languageCode == "fi") {
                format.applyPattern("d.M.yyyy")
                val prefix = "" + SokosHotelsApplication.instance.getString(R.string.avail_cxl_depart)
                val dayText = prefix + " " + format.format(date) + " klo. "
                format.applyPattern("HH:mm")
                text = dayText + format.format(date) + " " +
                    SokosHotelsApplication.instance.getString(R.string.cxl_free)
            } else {
                format.applyPattern("d.M.yyyy")
                val prefix = "" + SokosHotelsApplication.instance.getString(R.string.avail_cxl_depart)
                val dayText = prefix + " " + SokosHotelsApplication.instance.getString(R.string.cxl_free) +
                    " " + format.format(date)
                format.applyPattern("HH:mm")
                text = dayText + " " + format.format(date)
            }
        }
        return text
    }

    /**
     * Formats opening times for the given parameters
     *
     * @param facility The hotel facility
     * @param currentDate The date of interest
     * @param notBefore Time ranges ending before this are skipped
     * @param notAfter Time ranges starting after this are skipped
     */
    private fun formatOpeningTimes(
        facility: V1Facility,
        currentDate: Date,
        notBefore: Date? = null,
        notAfter: Date? = null
    ): String {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("EET"))
        // The day used to look up opening times comes from the EET calendar of currentDate. A null
        // key later gives empty text.
        calendar.time = currentDate
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday) in EET, the zone of the days.
        val day = DateUtils.weekdayKeys[calendar.get(Calendar.DAY_OF_WEEK)]
        // Stays null unless an exceptional entry or a default entry covering currentDate supplies
        // opening times.
        var openingTimes: Map<String, V1OpeningTimes>? = null

        // Exceptional opening times override the default ones
        val exceptionalTimes = facility.exceptionalOpeningTimes
        // Every exceptional entry is checked in order, so a later entry covering currentDate
        // replaces an earlier one. A covering entry without opening times ends the method at once
        // with the closed text.
        if (exceptionalTimes != null) {
            for (exceptional in exceptionalTimes) {
                val dateRange = exceptional.dateRange ?: continue
                val dates = DateUtils.parseOpeningDateRange(dateRange)
                val from = dates.first
                val to = dates.second
                // An entry covers currentDate when currentDate equals either bound or lies
                // strictly between them.
                if (from != currentDate && to != currentDate &&
                    !(currentDate.after(from) && currentDate.before(to))) {
                    continue
                }
                if (exceptional.openingTimes == null) {
                    return SokosHotelsApplication.instance.getString(R.string.closed)
                }
                openingTimes = exceptional.openingTimes
            }
        }

        if (openingTimes == null) {
            // Uses the first default entry whose range contains currentDate, with both ends
            // inclusive. A missing start or end makes that side open, and an entry without a date
            // range never matches.
            val defaultTime = facility.allDefaultOpeningTimes?.firstOrNull { defaultTime ->
                val dateRange = defaultTime.dateRange
                if (dateRange == null) {
                    false
                } else {
                    val from = dateRange.startDate?.let { DateUtils.parseDate(it) }
                    val to = dateRange.endDate?.let { DateUtils.parseDate(it) }
                    // With both bounds given, a date is outside only when it equals neither bound
                    // and is not strictly between them.
                    val outside = if (from != null && to != null) {
                        currentDate != from && currentDate != to &&
                            (!currentDate.after(from) || !currentDate.before(to))
                    } else if (from == null) {
                        // When only the end is given, dates after it are outside. The else branch
                        // treats dates before a lone start the same way.
                        currentDate != to && !currentDate.before(to)
                    } else {
                        currentDate != from && !currentDate.after(from)
                    }
                    !outside
                }
            }
            val defaultTimes = defaultTime?.openingTimes
            if (defaultTimes != null) {
                openingTimes = defaultTimes
            }
        }

        var text = ""
        val times = openingTimes
        // With no opening times at all, an error is logged and an empty string is returned, which
        // the timeline builder skips.
        if (times == null) {
            Log.e(logTag, "No opening times defined for " + (facility.name ?: ""))
        } else {
            val dayTimes = day?.let { times[it] }
            if (dayTimes != null) {
                // Always-open wins over closed. A null flag counts as false.
                if (dayTimes.isAlwaysOpen() ?: false) {
                    text = SokosHotelsApplication.instance.getString(R.string.alwaysOpen)
                } else if (dayTimes.isClosed() ?: false) {
                    text = SokosHotelsApplication.instance.getString(R.string.closed)
                } else {
                    val timeRanges = dayTimes.timeRanges
                    if (timeRanges != null) {
                        for (time in timeRanges) {
                            val startTime = time.startTime
                            val endTime = time.endTime
                            // Ranges with a blank start or end are skipped without adding a
                            // separator.
                            if (startTime.isNullOrBlank() || endTime.isNullOrBlank())
                                continue
                            // A range ending before it starts ends on the next day
                            val endDay = if (endTime < startTime) {
                                Calendar.getInstance().run {
                                    this.time = currentDate
                                    add(Calendar.DATE, 1)
                                    this.time
                                }
                            } else {
                                currentDate
                            }
                            // The second value of each pair is used as the displayed time, and the
                            // first as the instant to compare.
                            val start = DateUtils.combineDateAndTime(startTime, currentDate, "EET")
                            val end = DateUtils.combineDateAndTime(endTime, endDay, "EET")
                            val startDate = start.first
                            // Ranges starting after notAfter are dropped. A null start or a null
                            // limit keeps the range.
                            if (startDate != null && notAfter != null && startDate.after(notAfter)) {
                                continue
                            }
                            val endDate = end.first
                            val endText = end.second
                            // Ranges ending at "00:00" are never dropped by notBefore, so a range
                            // that closes at midnight still shows.
                            if (endDate != null && endText != "00:00" && notBefore != null &&
                                endDate.before(notBefore)) {
                                continue
                            }
                            // Kept ranges are joined with ", ", for example "07:00-10:00,
                            // 12:00-14:00".
                            if (text.isNotEmpty()) {
                                text += ", "
                            }
                            text = text + start.second + "-" + endText
                        }
                    }
                }
            }
        }
        return text
    }

    /**
     * Fetches the packages of the hotel for the selected dates
     *
     * @param hotelId Hotel id
     * @param refresh Reload the packages
     */
    fun getPackages(hotelId: String, refresh: Boolean): LiveData<DataWrapper<List<V1Package>>> {
        // Requires stayDatesSource to hold a value, and resetParameters sets one during
        // construction. The lookup key is the pair of hotel id and the current date range.
        val dateRange = stayDatesSource.value!!
        @Suppress("UNCHECKED_CAST")
        return packageRequests.invoke(Pair(hotelId, dateRange), refresh) as LiveData<DataWrapper<List<V1Package>>>
    }

    /**
     * Fetches the rate plans for the given ids.
     *
     * @param ids Hotel id, code and room index
     */
    fun getRatePlans(ids: Triple<String, String, Int>, refresh: Boolean): LiveData<*> {
        val hotelId = ids.first
        val code = ids.second
        val roomIndex = ids.third
        // Each call builds a new mapping of hotelAvailabilityStore with a RateOptionBuilder for
        // this room index and code. The mapping is then invoked with the hotel id only.
        val callReference = RateOptionBuilder(roomIndex, code, hotelId, this)
        return MemoFunctions.map(hotelAvailabilityStore, callReference).invoke(hotelId, refresh)
    }

    /**
     * Get the selected packages of the rooms by room index
     */
    fun roomPriceMap(): LinkedHashMap<Int, Map<String, SelectedPackage>> {
        // When no rooms are selected, the map is empty. Rooms without packages are left out.
        val prices = linkedMapOf<Int, Map<String, SelectedPackage>>()
        val rooms = roomConfigurationsSource.value
        if (rooms != null) {
            // Every selected room's packages are included, keyed in the map's iteration order.
            for (index in rooms.keys) {
                rooms[index]?.packages?.let { prices[index] = it }
            }
        }
        return prices
    }

    /**
     * Resets the dates to today and tomorrow, the guests to one adult and
     * updates the language code.
     */
    fun resetParameters() {
        // The range runs from now to the same clock time on the next day. It uses the default time
        // zone of the device.
        val date = Date()
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_YEAR, 1)
        stayDatesSource.value = date..calendar.time

        // Add default guest configuration
        packagesSource.value = mutableListOf(V1RoomConfiguration().adults(1L))

        // Any device language other than Finnish gives the English code.
        languageCode = (if (Locale.getDefault().language != "fi") FacilityType.ENGLISH else FacilityType.FINNISH).code
    }

    /**
     * Get the package of the given type
     */
    fun getPackage(hotelId: String, packageType: String): DataWrapper<PackageData> {
        // Reads the current value of the LiveData without waiting for it. Before packages have
        // loaded, this returns a DataWrapper with null data and a null error.
        val source = getPackages(hotelId, false).value
        val current = source?.data?.firstOrNull { it.type == packageType }
        if (current != null) {
            return DataWrapper(
                PackageData(hotelId,
                    packageType,
                    (current.maxQuantity ?: 0L).toLong(),
                    (current.price ?: 0L).toLong(),
                    current.currency ?: V1Currency.EUR,
                    current.priceCurrencyEstimate,
                    current.description?.title ?: "",
                    current.description?.text ?: "",
                    current.imageUrl), null)
        }
        // A missing package type gives null data with the load error, if there is one.
        return DataWrapper(null, source?.error)
    }

    /**
     * Resets the reservation request.
     *
     * @param resetBooking Also reset the booking of [bookingHotelId]
     */
    fun reset(resetBooking: Boolean): DedupLiveData<*>? {
        // Clears the hotels and rooms first, then restores default dates, guests and language.
        // After that it clears the room selection and restores the default membership.
        selectedHotelIds.value = emptyList()
        roomConfigurationsSource.value = emptyMap()
        reservationId = null

        resetParameters()

        roomSelection.value = null

        // Reset any membership detail
        membershipSource.value = AvailabilityParameters(V1Membership.SCARD)

        // The reservation repository is reset only when asked and a booking hotel id is set.
        // bookingHotelId is cleared on every path.
        if (resetBooking) {
            val hotelId = bookingHotelId
            if (hotelId != null) {
                val result = hotelReservationRepo.resetReservation(hotelId)
                bookingHotelId = null
                return result
            }
        }
        bookingHotelId = null
        return null
    }

    /**
     * Formats the guest count of a room as string, e.g. 1 adult + 1 child
     * @param roomIndex The index of the room guest configuration
     */
    fun formatRoomGuestCounts(roomIndex: Int): String {
        // Throws when there is no configuration list. An index outside the list throws from the
        // list access.
        val configurations = packagesSource.value
            ?: throw Exception("Bad room configuration")
        val room = configurations[roomIndex]

        // Missing adult or child counts count as zero.
        val adults = (room.adults ?: 0L).toLong()
        var children: Long = room.children ?: 0L

        // Cot and next-to-adult baby beds are added to the child count, for example 1 child plus 1
        // cot gives 2 children.
        room.babies?.let {
            // Baby beds are counted as children
            it[V1BabyBedType.COT.value]?.quantity?.also { children += it }
            it[V1BabyBedType.NEXT2ADULT.value]?.quantity?.also { children += it } }

        // Joins the adult and child texts with " + ", unlike the ", " that formatGuestCounts uses.
        // With no children, only the adult text is returned.
        var guestCounts = "" + SokosHotelsApplication.instance.resources.
            getQuantityString(R.plurals.adult_counts, adults.toInt(), adults.toInt())

        if (children > 0L)
            guestCounts += " + " + SokosHotelsApplication.instance.resources.
                getQuantityString(R.plurals.children_counts, children.toInt(), children.toInt())

        return guestCounts
    }

    /**
     * Formats the given guest config as string
     * @param items The config to format, the current configuration if empty
     * @param numbersOnly Return only the numbers, e.g. 2 + 1
     */
    fun formatGuestCounts(
        items: List<V1RoomConfiguration>?,
        numbersOnly: Boolean
    ): String {
        // A null or empty list means the current packagesSource value, which must not be null.
        val roomSet = (if (items.isNullOrEmpty())
            packagesSource.value ?: throw Exception("Bad room configuration")
        else items)

        var adults: Long = 0
        var children: Long = 0

        // Counts are summed over all rooms. Two rooms of 2 adults, one of them with 1 child and 1
        // cot, give 4 adults and 2 children.
        for (room in roomSet) {
            room.adults?.let { adults += it }
            room.children?.let { children += it }
            // Baby beds are counted as children
            room.babies?.let {
                it[V1BabyBedType.COT.value]?.quantity?.also { children += it }
                it[V1BabyBedType.NEXT2ADULT.value]?.quantity?.also { children += it } }
        }

        // For that example, the result is "4 + 2", or just "4" when there are no children.
        if (numbersOnly) {
            val guestCounts = adults.toString()
            return if (children > 0L) "$guestCounts + $children" else guestCounts
        }

        // Adult counts are passed to the plural resource as Int, so the Long totals are narrowed
        // here.
        var guestCounts = SokosHotelsApplication.instance.resources.
            getQuantityString(R.plurals.adult_counts, adults.toInt(), adults.toInt())

        if (children > 0L)
            guestCounts = guestCounts + ", " + SokosHotelsApplication.instance.resources.
                getQuantityString(R.plurals.children_counts, children.toInt(), children.toInt())

        return guestCounts
    }

    /**
     * Sets the guest name of the room of given index.
     */
    fun setGuestName(index: Int, name: Pair<String?, String?>) {
        // The name is always stored in roomMap, even when no room is selected at this index.
        roomMap[index] = name
        // Changes the selected room's contact in place, and only when the room, its contact and
        // its name all exist. roomConfigurationsSource.value is not reassigned, so its observers
        // get no new emission.
        roomConfigurationsSource.value?.get(index)?.contact?.name?.firstName = name.first
        roomConfigurationsSource.value?.get(index)?.contact?.name?.lastName = name.second
    }

}
