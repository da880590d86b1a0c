/*
 * Holds no navigation actions; the private constructor prevents creating instances elsewhere.
 */
package fi.zalberen.sokoshotelsmobile.fragment.reservationInfo

class CancelReservationFragmentDirections private constructor() {
    companion object
}
