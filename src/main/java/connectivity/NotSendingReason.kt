package connectivity

/**
 * Why a mobile key was not requested for a reservation. [text] is what is stored as the last
 * reported reason, so the same reason is reported only once in a row.
 */
enum class NotSendingReason(val text: String) {
    MULTI_ROOM_RESERVATION("Reservation has more than one room"),
    NOT_CHECKED_IN("Room is not checked in"),
    ROOM_NUMBER_NOT_AVAILABLE("Room number is not available"),
    CHECK_OUT_TIME_PASSED("Check-out time has passed"),
    ROOM_NUMBER_SHOWN_TIME_NOT_PASSED("Time to show the room number has not come yet"),
    DEVICE_IS_NOT_ELIGIBLE("Device is not eligible for mobile key"),
    HOTEL_INFO_NOT_AVAILABLE("Hotel information is not available"),
    MOBILE_KEY_NOT_ENABLED("Mobile key is not enabled")
}
