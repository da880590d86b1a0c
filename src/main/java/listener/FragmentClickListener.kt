package listener

import android.view.View
import fi.zalberen.sokoshotelsmobile.fragment.paymentCardsSetting.EditCreditCardFragment
import navigation.NavigationHelper

/** Clicks of the card edit screen: kind 0 closes the screen, kind 1 (tap outside the name field) takes the field's focus away. */
class FragmentClickListener(private val fragment: EditCreditCardFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> NavigationHelper.findNavController(fragment).navigateUp()
            else -> fragment.creditCardNameEdit.textField.clearFocus()
        }
    }
}
