package app.repository

import fi.zalberen.sokoshotels.interaction.model.V1CurrencyEstimate

/**
 * A package chosen for a room: type, quantity and the price of one package.
 */
data class SelectedPackage(
    val packageType: String,
    var quantity: Int,
    val price: Long,
    val priceCurrencyEstimate: V1CurrencyEstimate?
)
