/*
 * Pairs a nullable hotel and a nullable search category as one search list row.
 */
package fi.zalberen.sokoshotelsmobile.fragment.hotelSearch

import fi.zalberen.sokoshotels.information.model.V1Hotel
import fi.zalberen.sokoshotels.information.model.V1SearchCategory

data class HotelSearchListData(
    val hotel: V1Hotel?,
    val category: V1SearchCategory?
)
