/*
 * Sets an input's border from a changed integer index, the field's enabled state and its text,
 * then re-checks form validity.
 */
package fi.zalberen.sokoshotelsmobile.fragment.passengerCard

import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.component.CustomTextInputView

class IntChangedBackgroundCallback(
    private val textInput: CustomTextInputView,
    private val fragment: PassengerCardMainPassengerFragment
) : (Any?) -> Unit {
    override fun invoke(p1: Any?): Unit {
        val countryIndex = (p1 as Number).toInt()
        val bg = textInput.background
        // Example: index 0 with the field enabled and its text empty gives the error border; index
        // 0 with text "FI", or any nonzero index while enabled, gives the normal border.
        if (countryIndex == 0 && textInput.isEnabled && textInput.getText() == "") {
            bg.setBackgroundResource(R.drawable.passenger_card_input_border_error)
        } else if (!textInput.isEnabled) {
            bg.setBackgroundResource(R.drawable.passenger_card_input_border_disabled)
        } else {
            bg.setBackgroundResource(R.drawable.passenger_card_input_border_without_error)
        }
        fragment.priceView.active = fragment.isFormValid()
    }
}
