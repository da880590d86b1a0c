package fi.zalberen.sokoshotelsmobile.fragment.hotelMain

import androidx.lifecycle.ViewModel
import fi.zalberen.sokoshotels.information.model.V1Notification

/**
 * Activity-scoped hand-over for the special notes screen: the hotel and its notifications, set by
 * the click that opens it (timeline hotel notification, hotel list special note).
 */
class SpecialNoteViewModel : ViewModel() {
    var hotelId: String? = null
    var notifications: List<V1Notification>? = null
}
