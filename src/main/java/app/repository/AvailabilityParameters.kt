/*
 * Holds the options of an availability query: membership, rate category and three optional codes,
 * with value equality over all five. With no arguments an instance uses SCARD membership and the
 * UNDEFINED category.
 */
package app.repository

import fi.zalberen.sokoshotels.interaction.model.V1Membership
import fi.zalberen.sokoshotels.interaction.model.V1RateCategory

class AvailabilityParameters(
    val membership: V1Membership = V1Membership.SCARD,
    var category: V1RateCategory = V1RateCategory.UNDEFINED,
    var promotionCode : String? = null,
    var corporateCode : String? = null,
    var travelAgent : String? = null,
){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AvailabilityParameters) return false

        if (membership != other.membership) return false
        if (category != other.category) return false
        if (promotionCode != other.promotionCode) return false
        if (corporateCode != other.corporateCode) return false
        if (travelAgent != other.travelAgent) return false

        return true
    }

    override fun hashCode(): Int {
        var result = membership.hashCode()
        result = 31 * result + category.hashCode()
        result = 31 * result + (promotionCode?.hashCode() ?: 0)
        result = 31 * result + (corporateCode?.hashCode() ?: 0)
        result = 31 * result + (travelAgent?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AvailabilityParameters(membership=$membership, category=$category, promotionCode=$promotionCode, corporateCode=$corporateCode, travelAgent=$travelAgent)"
    }
}
