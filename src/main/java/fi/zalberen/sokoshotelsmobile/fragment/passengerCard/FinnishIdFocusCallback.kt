/*
 * Recolours the Finnish person id border whenever its focus changes, then re-checks form validity
 * for the price view.
 */
package fi.zalberen.sokoshotelsmobile.fragment.passengerCard

import app.connectivity.HotelUtils
import fi.zalberen.sokoshotelsmobile.R

class FinnishIdFocusCallback(
    private val fragment: PassengerCardMainPassengerFragment
) : (Any?) -> Unit {
    override fun invoke(p1: Any?): Unit {
        val hasFocus = p1 as Boolean
        val bg = fragment.finnishPersonId.background
        if (hasFocus) {
            val input = fragment.finnishPersonId.getText()
            // Any non-null validator result counts as valid; null text also gives the error
            // border.
            if (input?.let(HotelUtils::validateFinnishPersonId) != null) {
                bg.setBackgroundResource(R.drawable.passenger_card_input_border_without_error)
            } else {
                bg.setBackgroundResource(R.drawable.passenger_card_input_border_error)
            }
        } else {
            // Leaving the field always resets to this border, whatever the text.
            bg.setBackgroundResource(R.drawable.passenger_card_input_border_disabled_focused)
        }
        fragment.priceView.active = fragment.isFormValid()
    }
}
