/*
 * Marks an input's border as an error when it loses focus while empty, then re-checks form
 * validity.
 */
package fi.zalberen.sokoshotelsmobile.fragment.passengerCard

import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.component.CustomTextInputView

class FocusLostBackgroundCallback(
    private val textInput: CustomTextInputView,
    private val fragment: PassengerCardMainPassengerFragment
) : (Any?) -> Unit {
    override fun invoke(p1: Any?): Unit {
        val hasFocus = p1 as Boolean
        val bg = textInput.background
        // This never clears an error; in other cases the border is left untouched.
        if (!hasFocus && textInput.textField.text.isEmpty()) {
            bg.setBackgroundResource(R.drawable.passenger_card_input_border_error)
        }
        fragment.priceView.active = fragment.isFormValid()
    }
}
