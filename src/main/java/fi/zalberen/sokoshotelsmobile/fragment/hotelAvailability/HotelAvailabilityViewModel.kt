/*
 * Declares an empty ViewModel with no state or behavior of its own.
 */
package fi.zalberen.sokoshotelsmobile.fragment.hotelAvailability

import androidx.lifecycle.ViewModel

class HotelAvailabilityViewModel: ViewModel() {

}
