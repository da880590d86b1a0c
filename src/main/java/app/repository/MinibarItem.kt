/*
 * Mutable record of a minibar item with price, currency, amount and limit, every field defaulted
 * so it can be created empty.
 */
package app.repository

import fi.zalberen.sokoshotels.interaction.model.V1Currency

data class MinibarItem(var hotelId: String = "", var itemType: String = "",
                       var title: String = "", var price: Long = 0, var currency: V1Currency? = null,
                       var amount: Int = 0, var maxAmount: Int = 0)
