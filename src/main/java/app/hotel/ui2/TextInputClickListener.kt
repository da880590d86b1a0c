/*
 * Handles clicks on a custom text input by mode. Mode 0 clears the field if it is enabled. Any
 * other mode either raises the soft keyboard and adds a one-time layout listener, or hides the
 * cursor and keyboard when the field is disabled or is not set to take focus on any click.
 */
package app.hotel.ui2

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import fi.zalberen.sokoshotelsmobile.component.CustomTextInputView

internal class TextInputClickListener(
    private val input: CustomTextInputView,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                // Clears the text field while it is enabled
                val textField = input.textField
                if (textField.isEnabled) {
                    textField.setText("")
                }
            }

            else -> {
                // Any other mode: open the keyboard for an enabled field, otherwise hide it
                if (input.focusTextFieldWhenClickedAnywhere && input.textField.isEnabled) {
                    val textField = input.textField
                    val inputMethodManager = textField.context
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // SHOW_FORCED asks for the keyboard even without an explicit focus request.
                    // HIDE_IMPLICIT_ONLY means the toggle hides it only if it was shown
                    // implicitly.
                    inputMethodManager.toggleSoftInputFromWindow(
                        textField.windowToken,
                        InputMethodManager.SHOW_FORCED,
                        InputMethodManager.HIDE_IMPLICIT_ONLY
                    )
                    input.textField.minimumWidth = 1
                    val textField2 = input.textField
                    // The listener removes itself on the first layout, so each such click adds one
                    // listener that runs once.
                    textField2.viewTreeObserver.addOnGlobalLayoutListener(
                        LayoutPaddingListener(0, textField2, input)
                    )
                } else {
                    // notify the listener + hide soft input
                    input.onShouldHideCursor?.invoke()
                    val imm = input.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(input.windowToken, 0)
                }
            }
        }
    }
}
