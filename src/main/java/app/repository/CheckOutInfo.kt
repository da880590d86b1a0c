/*
 * Check-out details of a stay: an optional time and a map of minibar items to invoice, compared
 * and hashed by value.
 */
package app.repository

class CheckOutInfo {
    val checkoutTime: String? = null
    /**
     * Map equality compares entries, so two instances with equal contents are equal whatever the
     * map class.
     */
    val minibarItemsToInvoice: Map<*, *> = mutableMapOf<Any, Any>()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CheckOutInfo) return false

        if (checkoutTime != other.checkoutTime) return false
        if (minibarItemsToInvoice != other.minibarItemsToInvoice) return false

        return true
    }

    override fun hashCode(): Int {
        var result = checkoutTime?.hashCode() ?: 0
        result = 31 * result + minibarItemsToInvoice.hashCode()
        return result
    }

    override fun toString(): String {
        return "CheckOutInfo(checkoutTime=$checkoutTime, minibarItemsToInvoice=$minibarItemsToInvoice)"
    }

}
