/*
 * Holds the payment card currently being edited, shared activity-wide.
 */
package fi.zalberen.sokoshotelsmobile.fragment.paymentCardsSetting

import androidx.lifecycle.ViewModel
import fi.zalberen.sokoshotels.payment.model.V1CardInfo

class EditCreditCardViewModel : ViewModel() {

     var cardInfo: V1CardInfo? = null
}
