package bindings

import android.view.View

/**
 * Views of layout/view_credit_card.xml held by CreditCardView in the slots of this binding: error text and its
 * container, name, number and expiry, card area, warning icon, edit button, selected and status icons.
 */
class CustomTextInputBinding(
    val button: View,
    val buttonView: View,
    val checkmark: View,
    val line: View,
    val link: View,
    val notice: View,
    val ok: View,
    val rightArrow: View,
    val time: View,
)
