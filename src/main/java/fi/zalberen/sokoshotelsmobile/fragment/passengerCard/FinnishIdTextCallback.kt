/*
 * Checks the Finnish person id on each text change in three stages: length, validation by
 * HotelUtils, then reuse across passengers. Each stage sets its own error text and the matching
 * border.
 */
package fi.zalberen.sokoshotelsmobile.fragment.passengerCard

import app.connectivity.HotelUtils
import fi.zalberen.sokoshotelsmobile.R

class FinnishIdTextCallback(
    private val fragment: PassengerCardMainPassengerFragment
) : (Any?) -> Unit {
    override fun invoke(p1: Any?): Unit {
        val input = p1 as String
        val bg = fragment.finnishPersonId.background
        // Input that is only whitespace counts as blank and shows no error border.
        if (input.trim().replace(" ", "").isEmpty()) {
            bg.setBackgroundResource(R.drawable.passenger_card_input_border_without_error)
        } else {
            // The error border is set first and is only replaced after every check passes.
            bg.setBackgroundResource(R.drawable.passenger_card_input_border_error)
            // A complete person id is 11 characters once spaces are removed
            if (input.trim().replace(" ", "").count() != 11) {
                fragment.finnishPersonId.errorTextString = fragment.getString(R.string.payment_card_finnish_person_id_template_error)
            } else {
                // The validator receives the untrimmed input, spaces included.
                val personId = HotelUtils.validateFinnishPersonId(input)
                if (personId.isNullOrEmpty()) {
                    fragment.finnishPersonId.errorTextString = fragment.getString(R.string.payment_card_finnish_person_id_finnish_error)
                } else if (fragment.isPersonIdAlreadyUsed(personId)) {
                    fragment.finnishPersonId.errorTextString = fragment.getString(R.string.payment_card_finnish_person_id_duplicate_error)
                } else {
                    fragment.finnishPersonId.errorTextString = ""
                    bg.setBackgroundResource(R.drawable.passenger_card_input_border_without_error)
                }
            }
        }
        fragment.priceView.active = fragment.isFormValid()
    }
}
