package fi.zalberen.sokoshotelsmobile.fragment.hotelSCardBenefits

/**
 * The private constructor and empty companion mean no navigation actions are defined here.
 */
class HotelSCardBenefitsFragmentDirections private constructor() {
    companion object {
    }
}
