/*
 * Copies an optional address into the fragment's receipt text fields, then rebuilds the country
 * spinner and selects the entry whose name matches the address country. A null address clears all
 * four text fields, each value is trimmed, and the country falls back to the "FI" code when none
 * is given.
 */
package fi.zalberen.sokoshotelsmobile.fragment.checkin

import android.widget.ArrayAdapter
import fi.zalberen.sokoshotels.interaction.model.V1Address
import kotlin.jvm.internal.Lambda
import java.util.Locale

// Fills the receipt address fields and selects the matching country in the spinner
internal class AddressFieldsHandler(
    @JvmField val fragment: CheckInOptionsFragment
) : Lambda<Unit>(1), (V1Address?) -> Unit {

    override fun invoke(address: V1Address?) {
        fragment.receiptCompanyName.textField.setText(address?.company?.trim())
        fragment.receiptStreetAddress.textField.setText(address?.street?.trim())
        fragment.receiptPostalCode.textField.setText(address?.postCode?.trim())
        fragment.receiptCity.textField.setText(address?.city?.trim())

        // Without a context no adapter can be built, so the spinner is left untouched while the
        // text fields are still set.
        val context = fragment.context
        if (context != null) {
            val countries = fragment.countryNames
            val adapter = ArrayAdapter(context, 2131558445, countries)
            adapter.setDropDownViewResource(2131558444)
            fragment.receiptCountrySpinner.adapter = adapter
            val country = address?.country ?: "FI"
            // The country code becomes a name in the device's default locale, and that name must
            // equal an entry in countryNames exactly; if no entry matches, the loop selects
            // nothing and the spinner keeps the adapter's default position.
            val displayCountry = Locale("", country).displayCountry
            for (i in countries.indices) {
                if (countries[i] == displayCountry) {
                    fragment.receiptCountrySpinner.setSelection(i)
                    break
                }
            }
        }
    }
}
