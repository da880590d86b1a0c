/*
 * Holds one availability entry for a hotel, room type and room configuration. Price, label, image,
 * currency and rate-plan fields are filled in after construction. Equality, hashing and the text
 * form all cover the three constructor values and every mutable field, so two entries are equal
 * only when all eleven fields match.
 */
package app.repository

import fi.zalberen.sokoshotels.interaction.model.V1Currency
import fi.zalberen.sokoshotels.interaction.model.V1CurrencyEstimate
import fi.zalberen.sokoshotels.interaction.model.V1RatePlan

class HotelAvailabilityData(val roomConfiguration: Int, val hotelId: String, val roomType: String) {

    var imageUrl: String? = null
    var roomLabel: String? = null
    var lowestPrice: Long? = null
    var suppressRate: Boolean? = null
    var currency: V1Currency? = null
    var priceCurrencyEstimate: V1CurrencyEstimate? = null
    /**
     * Rate plans keyed by string. The map is compared and hashed by content, so adding a plan
     * after the entry is placed in a hash set, or used as a map key, changes its hash and the
     * entry may no longer be found there.
     */
    val ratePlans = mutableMapOf<String, V1RatePlan>()
    var available: Boolean? = null


    public override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is HotelAvailabilityData) return false

        if(this.hotelId != other.hotelId) return false
        if(this.roomType != other.roomType) return false
        if(this.roomConfiguration != other.roomConfiguration) return false
        if(this.imageUrl != other.imageUrl) return false
        if(this.roomLabel != other.roomLabel) return false
        if(this.lowestPrice != other.lowestPrice) return false
        if(this.suppressRate != other.suppressRate) return false
        if(this.currency != other.currency) return false
        if(this.priceCurrencyEstimate != other.priceCurrencyEstimate) return false
        // Map equality compares the key/value pairs by content through V1RatePlan.equals,
        // regardless of map identity or insertion order.
        if(this.ratePlans != other.ratePlans) return false
        if(this.available != other.available) return false

        return true
    }

    /**
     * Starts from hotelId's hash and folds in each later field as 31 * hash + fieldHash, with 0
     * for a null field; Int overflow simply wraps. Every field compared by equals is included, in
     * the same order, so equal entries hash alike.
     */
    public override fun hashCode(): Int {
        var hash = hotelId.hashCode()

        hash = 31 * hash + roomType.hashCode()
        hash = 31 * hash + roomConfiguration.hashCode()
        hash = 31 * hash + (imageUrl?.hashCode() ?: 0)
        hash = 31 * hash + (roomLabel?.hashCode() ?: 0)
        hash = 31 * hash + (lowestPrice?.hashCode() ?: 0)
        hash = 31 * hash + (suppressRate?.hashCode() ?: 0)
        hash = 31 * hash + (currency?.hashCode() ?: 0)
        hash = 31 * hash + (priceCurrencyEstimate?.hashCode() ?: 0)
        hash = 31 * hash + ratePlans.hashCode()
        hash = 31 * hash + (available?.hashCode() ?: 0)

        return hash
    }

    /**
     * Lists the fields in a fixed order; null fields print as "null", and ratePlans prints through
     * the map's own toString.
     */
    public override fun toString(): String {
        return buildString {
            append("HotelAvailabilityData")
            append("(hotelId=")
            append(this@HotelAvailabilityData.hotelId)
            append(", roomType=")
            append(this@HotelAvailabilityData.roomType)
            append(", roomConfiguration=")
            append(this@HotelAvailabilityData.roomConfiguration)
            append(", imageUrl=")
            append(this@HotelAvailabilityData.imageUrl)
            append(", roomLabel=")
            append(this@HotelAvailabilityData.roomLabel)
            append(", lowestPrice=")
            append(this@HotelAvailabilityData.lowestPrice)
            append(", suppressRate=")
            append(this@HotelAvailabilityData.suppressRate)
            append(", currency=")
            append(this@HotelAvailabilityData.currency)
            append(", priceCurrencyEstimate=")
            append(this@HotelAvailabilityData.priceCurrencyEstimate)
            append(", ratePlans=")
            append(this@HotelAvailabilityData.ratePlans)
            append(", available=")
            append(this@HotelAvailabilityData.available)
            append(')')
        }
    }

}
