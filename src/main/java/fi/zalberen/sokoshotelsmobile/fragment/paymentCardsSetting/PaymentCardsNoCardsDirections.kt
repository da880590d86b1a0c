package fi.zalberen.sokoshotelsmobile.fragment.paymentCardsSetting

/**
 * Declares no navigation actions; the private constructor prevents instantiation.
 */
class PaymentCardsNoCardsDirections private constructor() {
    public companion object {

    }
}
