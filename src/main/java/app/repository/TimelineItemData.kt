/*
 * One timeline entry for a given day, optionally tied to a facility.
 */
package app.repository

import fi.zalberen.sokoshotels.information.model.V1Facility

data class TimelineItemData(
    var dayIndex: Int,
    var title: String,
    var openingTime: String,
    var facilityInfo: V1Facility?
)
