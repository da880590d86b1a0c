/*
 * Holds a room's id, title and description as nullable, mutable fields.
 */
package fi.zalberen.sokoshotelsmobile.fragment.roomDescription

import androidx.lifecycle.ViewModel

class RoomDescriptionViewModel: ViewModel() {
    var roomId: Int? = null
    var description: String? = null
    var roomTitle: String? = null
}
