/*
 * Immutable holder of an optional signature type and arrival time that compares, hashes and prints
 * by value, so two instances with the same strings are equal.
 */
package app.repository

class AdditionalInfo (
    val signatureType: String?,
    val arrivalTime: String?
){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdditionalInfo) return false

        if (signatureType != other.signatureType) return false
        if (arrivalTime != other.arrivalTime) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field hashes as 0.
        var result = signatureType?.hashCode() ?: 0
        result = 31 * result + (arrivalTime?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AdditionalInfo(signatureType=$signatureType, arrivalTime=$arrivalTime)"
    }

}
