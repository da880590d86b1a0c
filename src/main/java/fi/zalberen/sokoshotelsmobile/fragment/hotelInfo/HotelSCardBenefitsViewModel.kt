/*
 * Holds a card number and its validity dates as nullable properties that survive configuration
 * changes.
 */
package fi.zalberen.sokoshotelsmobile.fragment.hotelInfo

import androidx.lifecycle.ViewModel
import java.util.Date

class HotelSCardBenefitsViewModel : ViewModel() {
    var cardNumber: String? = null
    var validFrom: Date? = null
    var validUntil: Date? = null
}
