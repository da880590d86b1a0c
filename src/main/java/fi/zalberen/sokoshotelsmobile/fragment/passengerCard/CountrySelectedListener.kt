/*
 * Keeps the country field's border in step with the spinner selection and re-checks form validity,
 * so the price view's active state follows each change.
 */
package fi.zalberen.sokoshotelsmobile.fragment.passengerCard

import android.util.Log
import android.view.View
import android.widget.AdapterView
import fi.zalberen.sokoshotelsmobile.R

class CountrySelectedListener(
    private val fragment: PassengerCardMainPassengerFragment
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>?,
        selectedView: View?,
        position: Int,
        id: Long
    ) {
        // A null parent or item becomes the empty string, which picks the error border.
        val item = parent?.getItemAtPosition(position)?.toString() ?: ""
        if (item == "") {
            fragment.addressCountry.setBackgroundResource(R.drawable.passenger_card_input_border_error)
        } else if (fragment.addressCountry.isEnabled) {
            fragment.addressCountry.setBackgroundResource(R.drawable.passenger_card_input_border_without_error)
        } else {
            fragment.addressCountry.setBackgroundResource(R.drawable.passenger_card_input_border_disabled)
        }
        fragment.updateFieldVisibility()
        fragment.priceView.active = fragment.isFormValid()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // No border change happens here; only the price view's active state is refreshed.
        Log.d(fragment.logTag, "Nothing selected for country")
        fragment.priceView.active = fragment.isFormValid()
    }
}
