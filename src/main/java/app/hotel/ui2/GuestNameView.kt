/*
 * Shows a title and two text inputs for a guest's first and last names, and exposes their text
 * through string properties that read and write the fields directly. The lateinit views must be
 * assigned before any of these properties is used, or the access throws.
 */
package app.hotel.ui2

import android.content.Context
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import fi.zalberen.sokoshotelsmobile.component.CustomTextInputView
import fi.zalberen.sokoshotelsmobile.databinding.GuestNameInputBinding

class GuestNameView(context: Context) : ConstraintLayout(context) {

    lateinit var binding: GuestNameInputBinding
    lateinit var titleView: TextView
    lateinit var firstNameInput: CustomTextInputView
    lateinit var lastNameInput: CustomTextInputView
    /**
     * Takes (firstName, lastName); GuestNameListener calls it with both halves whenever either
     * field changes.
     */
    var onGuestNameChanged: ((String, String) -> Unit)? = null

    var firstNameString: String?
        get() {
            return firstNameInput.textField.text.toString()
        }
        set(value) {
            firstNameInput.textField.setText(value)
        }
    var lastNameString: String?
        get() {
            return lastNameInput.textField.text.toString()
        }
        set(value) {
            lastNameInput.textField.setText(value)
        }

    var titleString: String?
        get() {
            return titleView.text.toString()
        }
        set(value) {
            titleView.setText(value)
        }
}
