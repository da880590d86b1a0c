/*
 * Keeps the web view URL and the card-adding result; addCardResult starts as UNKNOWN, so observers
 * always receive an initial value.
 */
package fi.zalberen.sokoshotelsmobile.fragment.paymentCardsSetting

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class PaymentCardsAddCardWebviewViewModel : ViewModel() {
    val addCardResult = MutableLiveData<AddCardResult>()

    enum class AddCardResult {
        UNKNOWN, CARD_ADDED, CANCELED, ERROR
    }

    var url = ""

    init {
        addCardResult.setValue(AddCardResult.UNKNOWN)
    }
}
