/*
 * Binds the settings screen's views under general-purpose property names. inflate creates the
 * layout and fills the constructor from fifteen ID lookups in order. The position of each lookup,
 * not the property name, decides which view a property holds. The root is kept as a plain View
 * with no cast.
 */
package fi.zalberen.sokoshotelsmobile.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import fi.zalberen.sokoshotelsmobile.R

/**
 * View binding of layout/fragment_settings.xml (SettingsFragment, which imports it under the field names of the
 * shared app.ui2.ItemDetailBinding): the name and version texts, the review prompt, the logout button and the rows.
 */
class FragmentSettingsBinding(
    private val rootView: View,
    val titleView: TextView,
    val subtitleView: TextView,
    val detailView: TextView,
    val actionButton: Button,
    val amountView: Button,
    val iconView: Button,
    val iconTwo: View,
    val iconThree: View,
    val valueView: View,
    val footerLayout: View,
    val contentLayout: View,
    val labelView: View,
    val navigationBar: View,
    val signatureView: View,
    val cardLayout: View,
) : ViewBinding {
    /**
     * Returns the inflated root with no narrower type.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSettingsBinding {
            val root = inflater.inflate(R.layout.fragment_settings, parent, attachToParent)
            // Properties are mapped by position: titleView gets settingsName, subtitleView
            // settingsReviewText and detailView settingsVersion. actionButton and amountView get
            // the review yes and no buttons, and iconView gets settingsLogout. The View-typed
            // properties take the remaining rows; for example, navigationBar holds
            // settingsUsageData.
            return FragmentSettingsBinding(
                root,
                root.findViewById(R.id.settingsName)!!,
                root.findViewById(R.id.settingsReviewText)!!,
                root.findViewById(R.id.settingsVersion)!!,
                root.findViewById(R.id.settingsReviewYes)!!,
                root.findViewById(R.id.settingsReviewNo)!!,
                root.findViewById(R.id.settingsLogout)!!,
                root.findViewById(R.id.settingsMobileKeyInfo)!!,
                root.findViewById(R.id.settingsPaymentCards)!!,
                root.findViewById(R.id.settingsSCard)!!,
                root.findViewById(R.id.settingsCorporateCode)!!,
                root.findViewById(R.id.settingsAccountDeletion)!!,
                root.findViewById(R.id.settingsSCode)!!,
                root.findViewById(R.id.settingsUsageData)!!,
                root.findViewById(R.id.settingsTerms)!!,
                root.findViewById(R.id.settingsLicences)!!,
            )
        }
    }
}
