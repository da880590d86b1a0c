/*
 * Clears focus on the given input, then on the activity's focused view; a detached fragment skips
 * the second step.
 */
package fi.zalberen.sokoshotelsmobile.fragment.passengerCard

import fi.zalberen.sokoshotelsmobile.component.CustomTextInputView

class ClearFocusCallback(
    private val textInput: CustomTextInputView,
    private val fragment: PassengerCardMainPassengerFragment
) : () -> Unit {
    override fun invoke(): Unit {
        textInput.clearFocus()
        fragment.activity?.currentFocus?.clearFocus()
    }
}
