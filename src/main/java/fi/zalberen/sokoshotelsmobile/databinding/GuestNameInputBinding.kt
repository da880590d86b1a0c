package fi.zalberen.sokoshotelsmobile.databinding

import android.widget.TextView
import fi.zalberen.sokoshotelsmobile.component.CustomTextInputView

/**
 * Hand-written view binding of layout/guest_name_input_view.xml (a GuestNameView inflates it into itself; the
 * reservation summary looks the views up): first and last name inputs and the title.
 */
class GuestNameInputBinding(
    val guestNameInputFirstName: CustomTextInputView,
    val guestNameInputLastName: CustomTextInputView,
    val guestNameInputTitle: TextView,
)
