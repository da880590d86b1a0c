/*
 * Pairs the card list picked for a payment flow with its provider.
 */
package app.repository

import fi.zalberen.sokoshotels.information.model.V1PaymentServiceProvider

class PaymentCardsInfo(val paymentCards: List<String>,
                       val paymentServiceProvider: V1PaymentServiceProvider)
