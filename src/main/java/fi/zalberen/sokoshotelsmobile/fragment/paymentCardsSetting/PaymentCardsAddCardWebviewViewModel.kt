package fi.zalberen.sokoshotelsmobile.fragment.paymentCardsSetting

import f.n.b0
import f.n.r

class PaymentCardsAddCardWebviewViewModel : b0() {
    val addCardResult = r<AddCardResult>()

    enum class AddCardResult {
        UNKNOWN, CARD_ADDED, CANCELED, ERROR
    }

    var url = ""

    init {
        // Starts from UNKNOWN, separate from the three real outcomes.
        addCardResult.j(AddCardResult.UNKNOWN)
    }
}
