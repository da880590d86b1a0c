/*
 * Pairs a title and description with an optional V1Facility, with equality, hashing and text form
 * over all three fields.
 */
package app.repository

import fi.zalberen.sokoshotels.information.model.V1Facility

class HotelInfoItem(
    var title: String,
    var description: String,
    var facilityInfo: V1Facility?
) {

    public override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is HotelInfoItem) return false

        if(this.title != other.title) return false
        if(this.description != other.description) return false
        if(this.facilityInfo != other.facilityInfo) return false

        return true
    }

    /**
     * Folds in each field as 31 * hash + fieldHash from title's hash onward; a null facilityInfo
     * adds 0, so items without a facility hash on title and description alone.
     */
    public override fun hashCode(): Int {
        var hash = title.hashCode()

        hash = 31 * hash + description.hashCode()
        hash = 31 * hash + (facilityInfo?.hashCode() ?: 0)

        return hash
    }

    public override fun toString(): String {
        return buildString {
            append("HotelInfoItem")
            append("(title=")
            append(this@HotelInfoItem.title)
            append(", description=")
            append(this@HotelInfoItem.description)
            append(", facilityInfo=")
            append(this@HotelInfoItem.facilityInfo)
            append(')')
        }
    }

}
