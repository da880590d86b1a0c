package fi.zalberen.sokoshotelsmobile.fragment.passengerCard

import android.view.View
import android.widget.AdapterView

/**
 * Listener for nationality spinner changes.
 * Switches the field background when its container is shown and the selection is empty.
 */
internal class PassengerCardNationalityListener(private val fragment: PassengerCardMainPassengerFragment) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // A null parent or a null item becomes an empty string, which counts as an empty
        // selection.
        val selectedItem = parent?.getItemAtPosition(position)?.toString() ?: ""

        // Other background while the container is visible and the selection is empty
        val shouldClearError = fragment.nationalityContainer.visibility == View.VISIBLE && selectedItem.isEmpty()

        if (shouldClearError) {
            fragment.nationality.setBackgroundResource(2131230869)
        } else {
            fragment.nationality.setBackgroundResource(2131230867)
        }

        fragment.updateFieldVisibility()
        fragment.priceView.active = fragment.isFormValid()
    }

    /**
     * With nothing selected, the background stays as it was. Only field visibility and the price
     * view's active state are refreshed.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
        fragment.updateFieldVisibility()
        fragment.priceView.active = fragment.isFormValid()
    }
}
