/*
 * Mutable holder for one room rate, with value equality over all thirteen fields. hotelId,
 * roomType and rateType are lateinit and must be assigned before equals, hashCode or toString
 * runs, or UninitializedPropertyAccessException is thrown. The other fields start at null, 0 or
 * false. Because equality and hash depend on mutable fields, changing an instance while it is a
 * HashSet member or a HashMap key leaves it unfindable there.
 */
package app.repository

import fi.zalberen.sokoshotels.interaction.model.V1Currency
import fi.zalberen.sokoshotels.interaction.model.V1CurrencyEstimate
import fi.zalberen.sokoshotels.interaction.model.V1RateCategory

/** contains the data of a room rate */
class RoomRateData {
    /** Id of the hotel */
    lateinit var hotelId: String
    /** room type */
    lateinit var roomType: String
    /** room configuration */
    var roomConfiguration: Int = 0
    /** rate type */
    lateinit var rateType: String
    /** price label */
    var priceLabel: String? = null
    /** whether the rate is suppressed */
    var suppressRate: Boolean? = null
    /** price */
    var price: Long? = null
    /** currency of the price */
    var currency: V1Currency? = null
    /** currency estimate of the price */
    var priceCurrencyEstimate: V1CurrencyEstimate? = null
    /** price includes */
    var priceIncludes: String? = null
    /** cancellation terms */
    var cancellationTerms: String? = null
    /** deposit needed */
    var depositNeeded: Boolean = false
    /** category of rate */
    var rateCategory: V1RateCategory? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Null and objects of other types are never equal.
        if (other !is RoomRateData) return false
        // Fields are compared with ==, so two null nullable fields count as equal.
        if (hotelId != other.hotelId) return false
        if (roomType != other.roomType) return false
        if (roomConfiguration != other.roomConfiguration) return false
        if (rateType != other.rateType) return false
        if (priceLabel != other.priceLabel) return false
        // suppressRate is a Boolean?, so null and false are different here.
        if (suppressRate != other.suppressRate) return false
        // price is a Long? compared by value, so two separately boxed 1500 values are equal.
        if (price != other.price) return false
        if (currency != other.currency) return false
        if (priceCurrencyEstimate != other.priceCurrencyEstimate) return false
        if (priceIncludes != other.priceIncludes) return false
        if (cancellationTerms != other.cancellationTerms) return false
        if (depositNeeded != other.depositNeeded) return false
        if (rateCategory != other.rateCategory) return false
        return true
    }

    override fun hashCode(): Int {
        // Uses the same fields as equals in the same order, so equal objects get equal hashes.
        // Null fields contribute 0, and Int overflow simply wraps.
        var result = hotelId.hashCode()
        result = 31 * result + roomType.hashCode()
        // The Int is added directly: from a running value r, a configuration of 2 gives 31 * r +
        // 2.
        result = 31 * result + roomConfiguration
        result = 31 * result + rateType.hashCode()
        result = 31 * result + (priceLabel?.hashCode() ?: 0)
        result = 31 * result + (suppressRate?.hashCode() ?: 0)
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + (currency?.hashCode() ?: 0)
        result = 31 * result + (priceCurrencyEstimate?.hashCode() ?: 0)
        result = 31 * result + (priceIncludes?.hashCode() ?: 0)
        result = 31 * result + (cancellationTerms?.hashCode() ?: 0)
        // Boolean hashCode is 1231 for true and 1237 for false.
        result = 31 * result + depositNeeded.hashCode()
        result = 31 * result + (rateCategory?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Prints every field in declaration order, with unset nullable fields shown as null.
        return "RoomRateData(hotelId=$hotelId, roomType=$roomType, roomConfiguration=$roomConfiguration, rateType=$rateType, priceLabel=$priceLabel, suppressRate=$suppressRate, price=$price, currency=$currency, priceCurrencyEstimate=$priceCurrencyEstimate, priceIncludes=$priceIncludes, cancellationTerms=$cancellationTerms, depositNeeded=$depositNeeded, rateCategory=$rateCategory)"
    }
}
