/*
 * Holds the root and three views of the corporate code screen. inflate creates the layout, then
 * finds the code field, the done icon and the navigation bar by id and hands them to the
 * constructor in that order.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView

/** View binding of layout/fragment_corporate_invoice_setting.xml (CorporateSetting): code field, done icon, navigation bar. */
class FragmentCorporateInvoiceSettingBinding(
    private val rootView: View,
    val editText: EditText,
    val imageView: ImageView,
    val navigationBar: NavigationBarView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCorporateInvoiceSettingBinding {
            // Kept as a plain View with no cast, so any root type is accepted. With attachToParent
            // true and a non-null parent, this is parent itself, and the lookups search all of it.
            val root = inflater.inflate(R.layout.fragment_corporate_invoice_setting, parent, attachToParent)
            return FragmentCorporateInvoiceSettingBinding(
                root,
                root.findViewById(R.id.corporateCodeEditText)!!,
                root.findViewById(R.id.corporateCodeDoneIcon)!!,
                root.findViewById(R.id.corporateCodeNavigationBar)!!,
            )
        }
    }
}
