/*
 * Recolours an input's border on every text change and re-checks form validity for the price view.
 */
package fi.zalberen.sokoshotelsmobile.fragment.passengerCard

import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.component.CustomTextInputView

class TextChangedBackgroundCallback(
    private val textInput: CustomTextInputView,
    private val fragment: PassengerCardMainPassengerFragment
) : (Any?) -> Unit {
    override fun invoke(p1: Any?): Unit {
        val text = p1 as String
        val bg = textInput.background
        // Empty wins over disabled, so a disabled empty field still shows the error border; a
        // single space is not empty.
        if (text.isEmpty()) {
            bg.setBackgroundResource(R.drawable.passenger_card_input_border_error)
        } else if (!textInput.isEnabled) {
            bg.setBackgroundResource(R.drawable.passenger_card_input_border_disabled)
        } else {
            bg.setBackgroundResource(R.drawable.passenger_card_input_border_without_error)
        }
        fragment.priceView.active = fragment.isFormValid()
    }
}
