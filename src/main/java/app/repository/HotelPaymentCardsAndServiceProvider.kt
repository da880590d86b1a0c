package app.repository

import fi.zalberen.sokoshotels.information.model.V1PaymentServiceProvider

/**
 * Card lists hold V1CardType values (e.g. "Visa"); the service provider cannot be null.
 */
data class HotelPaymentCards(
    var paymentCards: List<String>,
    var coPaymentCards: List<String>,
    var guaranteeCards: List<String>,
    var paymentServiceProvider: V1PaymentServiceProvider
)
