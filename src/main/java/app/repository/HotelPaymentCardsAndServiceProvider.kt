package app.repository

import fi.zalberen.sokoshotels.information.model.V1PaymentServiceProvider

/**
 * Card lists may contain null entries; the service provider cannot be null.
 */
data class HotelPaymentCardsAndServiceProvider(
    var paymentCards: List<V1PaymentCardType?>,
    var coPaymentCards: List<V1PaymentCardType?>,
    var guaranteeCards: List<V1PaymentCardType?>,
    var paymentServiceProvider: V1PaymentServiceProvider
)
