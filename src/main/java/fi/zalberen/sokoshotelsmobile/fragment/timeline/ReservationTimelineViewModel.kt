/*
 * Keeps the timeline's reservation and hotel IDs, both null until set, and an entry state that
 * starts as NORMAL.
 */
package fi.zalberen.sokoshotelsmobile.fragment.timeline

import androidx.lifecycle.ViewModel

class ReservationTimelineViewModel : ViewModel() {
    var reservationId: String? = null
    var hotelId: String? = null
    var enterState: TimelineEnterState = TimelineEnterState.NORMAL
}
