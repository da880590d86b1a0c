/*
 * Holds four untyped values with value equality. Two instances are equal when each position
 * compares equal with ==, and the hash combines the four hashes in order.
 */
package app.connectivity

class Quadruple(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Quadruple) return false

        if (first != other.first) return false
        if (second != other.second) return false
        if (third != other.third) return false
        if (fourth != other.fourth) return false

        return true
    }

    override fun hashCode(): Int {
        // Null positions hash as 0. For example, four nulls give 0, and (1, null, null, null)
        // gives 1*31*31*31 = 29791.
        var result = first?.hashCode() ?: 0
        result = 31 * result + (second?.hashCode() ?: 0)
        result = 31 * result + (third?.hashCode() ?: 0)
        result = 31 * result + (fourth?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Quadruple(first=$first, second=$second, third=$third, fourth=$fourth)"
    }
}
