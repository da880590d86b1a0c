package fi.zalberen.sokoshotelsmobile.fragment.hotelMain

import app.connectivity.DateUtils2
import app.connectivity.HotelUtils
import fi.zalberen.sokoshotels.information.model.V1HotelDetails
import fi.zalberen.sokoshotels.interaction.model.V1GuaranteeStatus
import fi.zalberen.sokoshotels.interaction.model.V1Reservation
import fi.zalberen.sokoshotels.interaction.model.V1ReservationInfo
import fi.zalberen.sokoshotels.interaction.model.V1RoomStatus
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.application.SokosHotelsApplication
import java.util.Date

/**
 * One reservation as the home screen shows it: HotelMainFragment fills the vars, the card adapter
 * (HotelReservationItemAdapter) and the all-reservations rows (ReservationListAdapter) read them.
 * Written from those callers; what they read besides the vars is worked out from the reservation,
 * its hotel's details and the clock, in the hotel's time zone:
 * - the check-in window runs from 13:00 on the arrival day to the check-out time on the departure day;
 * - check-out has passed after the check-out time on the departure day;
 * - a day room's stay (rate plan DAYROOM) is one window of its own until its check-out has passed.
 */
class ReservationListData(var hotelId: String) {
    var hotelName: String? = null
    var hotelCity: String? = null
    var dateIntervalString: String? = null
    var reservation: V1Reservation? = null
    var originalReservationInfo: V1ReservationInfo? = null
    var hotelDetails: V1HotelDetails? = null
    var checkInEnabled: Boolean = false
    var checkOutEnabled: Boolean = false
    var checkInTime: String? = null
    var checkOutTime: String? = null
    var mobileKeyEnabled: Boolean = false
    var timeZone: String? = null

    /** The first room's status unless set. */
    var roomStatus: V1RoomStatus? = null
        get() = field ?: reservation?.reservedRooms?.firstOrNull()?.status

    /** The first room's number unless set. */
    var roomNumber: String? = null
        get() = field ?: reservation?.reservedRooms?.firstOrNull()?.roomNumber

    val reservationInfo: V1ReservationInfo? get() = reservation?.info ?: originalReservationInfo
    val title: String? get() = hotelName
    val subtitle: String? get() = hotelCity
    val stayPeriod: String? get() = dateIntervalString
    val stayDatesText: String get() = dateIntervalString ?: ""

    /** Number of nights, e.g. "2 nights". */
    val stayLengthText: String
        get() {
            val dates = getStayDates() ?: return ""
            val start = dates.first ?: return ""
            val end = dates.second ?: return ""
            val nights = DateUtils2.daysBetween(start, end, zone)
            return SokosHotelsApplication.instance.resources.getQuantityString(R.plurals.hotel_reservation_nights, nights, nights)
        }

    val guaranteeStatus: V1GuaranteeStatus? get() = reservation?.reservedRooms?.firstOrNull()?.guaranteeStatus

    /** Paid before arrival: in money, in S-Card points or by a virtual card. */
    val isPrepaid: Boolean
        get() = guaranteeStatus == V1GuaranteeStatus.PAID || guaranteeStatus == V1GuaranteeStatus.SPOINT ||
            guaranteeStatus == V1GuaranteeStatus.VIRTUALPAYMENT

    val mobileKeyAvailable: Boolean get() = mobileKeyEnabled

    /** The hotel offers check-in in the app and today is the arrival day. */
    val checkInAvailable: Boolean
        get() {
            val start = getStayDates()?.first ?: return false
            return checkInEnabled && DateUtils2.daysBetween(start, HotelUtils.currentDateInZoneName(zone), zone) == 0
        }

    val checkOutDate: Date? get() = getStayDates()?.second

    /** Arrival and departure days (midnight in the hotel's zone), new Dates on each call; null without dates. */
    fun getStayDates(): Pair<Date?, Date?>? = reservationInfo?.dateRange?.let { DateUtils2.parseDateRange(it, zone) }

    fun hasRoomNumber(): Boolean = !roomNumber.isNullOrBlank()

    fun isWithinCheckInWindow(): Boolean {
        val dates = getStayDates() ?: return false
        val opens = dates.first?.let { DateUtils2.addTimeToDate(it, "13:00").first } ?: return false
        val closes = checkOutAt() ?: return false
        val now = HotelUtils.currentDateInZoneName(zone)
        return now.after(opens) && !now.after(closes)
    }

    fun isWithinCheckInWindowOrHasDayRoom(): Boolean = hasDayRoom() && !isCheckOutPassed()

    fun isCheckOutPassed(): Boolean {
        val closes = checkOutAt() ?: return false
        return HotelUtils.currentDateInZoneName(zone).after(closes)
    }

    /** Checked in, from the arrival day until check-out has passed. */
    fun isCheckedInNow(): Boolean {
        val start = getStayDates()?.first ?: return false
        return roomStatus == V1RoomStatus.CHECKEDIN && !HotelUtils.currentDateInZoneName(zone).before(start) &&
            !isCheckOutPassed()
    }

    private val zone: String get() = timeZone ?: hotelDetails?.timeZone ?: "Europe/Helsinki"

    private fun hasDayRoom(): Boolean =
        reservation?.ratePlan?.type == "DAYROOM" || reservation?.reservedRooms?.any { it.ratePlan?.type == "DAYROOM" } == true

    private fun checkOutAt(): Date? {
        val end = getStayDates()?.second ?: return null
        return DateUtils2.addTimeToDate(end, checkOutTime ?: hotelDetails?.checkOutTime ?: "12:00").first
    }
}
