package fi.zalberen.sokoshotelsmobile.fragment.hotelAvailability

/**
 * The companion object is empty, so this class exposes no navigation actions.
 */
abstract class HotelAvailabilityDirections {

    companion object {

    }
}
