/*
 * Binds a text input component whose layout is inflated straight into an existing parent. inflate
 * adds the layout's views to parent, then finds each of the nine children under parent and passes
 * them to the constructor in parameter order. The binding's root is parent itself, not a view
 * created by the inflation.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import fi.zalberen.sokoshotelsmobile.R

/** View binding of layout/custom_text_input.xml (CustomTextInputView): header, field with clear icon, error and help texts. */
class CustomTextInputBinding(
    private val rootView: ViewGroup,
    val customTextInputBackground: ConstraintLayout,
    val customTextInputField: EditText,
    val customTextInputClearIcon: ImageView,
    val customTextInputHeaderContainer: ConstraintLayout,
    val customTextInputHeaderText: TextView,
    val customTextInputErrortextContainer: ConstraintLayout,
    val customTextInputErrortext: TextView,
    val customTextInputHelptextContainer: ConstraintLayout,
    val customTextInputHelptext: TextView,
) : ViewBinding {
    override fun getRoot(): ViewGroup = rootView

    companion object {
        /** Inflates the layout's merge content into [parent]. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): CustomTextInputBinding {
            // The return value is ignored because all lookups go through parent, so the views must
            // really land there, which needs attachToParent true. Inflating a merge layout with
            // false makes LayoutInflater throw InflateException.
            inflater.inflate(R.layout.custom_text_input, parent, attachToParent)
            // Each findViewById searches parent's whole subtree, and !! throws
            // NullPointerException for an absent id. Argument order must match the constructor's,
            // since each result's type is inferred from the parameter it fills.
            return CustomTextInputBinding(
                parent,
                parent.findViewById(R.id.customTextInputBackground)!!,
                parent.findViewById(R.id.customTextInputField)!!,
                parent.findViewById(R.id.customTextInputClearIcon)!!,
                parent.findViewById(R.id.customTextInputHeaderContainer)!!,
                parent.findViewById(R.id.customTextInputHeaderText)!!,
                parent.findViewById(R.id.customTextInputErrortextContainer)!!,
                parent.findViewById(R.id.customTextInputErrortext)!!,
                parent.findViewById(R.id.customTextInputHelptextContainer)!!,
                parent.findViewById(R.id.customTextInputHelptext)!!,
            )
        }
    }
}
