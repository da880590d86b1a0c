/*
 * Cannot be instantiated and defines no navigation actions; its companion object is empty.
 */
package fi.zalberen.sokoshotelsmobile.fragment.hotelMain

class CreateReservationFragmentDirections private constructor() {
    companion object
}
