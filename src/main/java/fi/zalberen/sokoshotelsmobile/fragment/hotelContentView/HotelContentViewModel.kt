/*
 * Keeps a content key and an optional facility, promotion and announcement in a ViewModel so they
 * outlive configuration changes; every field starts as null.
 */
package fi.zalberen.sokoshotelsmobile.fragment.hotelContentView

import androidx.lifecycle.ViewModel
import fi.zalberen.sokoshotels.information.model.V1Announcement
import fi.zalberen.sokoshotels.information.model.V1Facility
import fi.zalberen.sokoshotels.information.model.V1Promotion

class HotelContentViewModel : ViewModel() {
    var contentKey: String? = null
    var facility: V1Facility? = null
    var promotion: V1Promotion? = null
    var announcement: V1Announcement? = null
}
