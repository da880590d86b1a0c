/*
 * Immutable description of a hotel package: type, amount limit, price, currency and optional
 * estimate, title, description and image URL.
 */
package app.repository

import fi.zalberen.sokoshotels.interaction.model.V1Currency
import fi.zalberen.sokoshotels.interaction.model.V1CurrencyEstimate

data class PackageData(val hotelId: String, val packageType: String,
                       val maxAmount: Long, val price: Long, val currency: V1Currency?,
                       val priceCurrencyEstimate: V1CurrencyEstimate?, val title: String?,
                       val description: String?, val imageUrl: String?)
