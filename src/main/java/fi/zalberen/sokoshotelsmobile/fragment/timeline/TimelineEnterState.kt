/*
 * Enumerates seven timeline entry states, separating checkout with and without a mobile key.
 */
package fi.zalberen.sokoshotelsmobile.fragment.timeline

enum class TimelineEnterState {
    NORMAL,
    NEW_RESERVATION,
    FROM_CHECKIN,
    CHECKIN_ERROR,
    FROM_CHECKOUT_WITHOUT_MOBILEKEY,
    FROM_CHECKOUT_WITH_MOBILEKEY,
    CHECKOUT_ERROR
}
