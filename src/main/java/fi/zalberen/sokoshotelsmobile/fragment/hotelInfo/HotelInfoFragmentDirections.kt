package fi.zalberen.sokoshotelsmobile.fragment.hotelInfo

/**
 * Private constructor means no instances; the empty companion defines no actions.
 */
class HotelInfoFragmentDirections private constructor() {
  companion object
}
