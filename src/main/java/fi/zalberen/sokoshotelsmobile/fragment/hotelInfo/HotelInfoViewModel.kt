/*
 * Holds the hotel id HotelInfoFragment reads from the activity-scoped instance.
 */
package fi.zalberen.sokoshotelsmobile.fragment.hotelInfo

import androidx.lifecycle.ViewModel

class HotelInfoViewModel: ViewModel() {
    var hotelId: String? = null
}
