/*
 * Copies the main passenger form into V1Address, V1Passenger and V1MainPassenger objects, stores
 * the result in the state controller's passenger forms, and then navigates. Text fields are
 * trimmed. Spinner selections become country codes through the fragment's countryCodesByName map.
 * The no-Finnish-ID checkbox decides both the signature type recorded for the reservation and the
 * format of dateOfBirth. When editing, it goes back up; otherwise the next screen depends on
 * whether passengers already exist.
 */
package fi.zalberen.sokoshotelsmobile.fragment.passengerCard

import androidx.navigation.ActionOnlyNavDirections
import fi.zalberen.sokoshotels.interaction.model.V1Address
import fi.zalberen.sokoshotels.interaction.model.V1MainPassenger
import fi.zalberen.sokoshotels.interaction.model.V1Passenger
import navigation.NavigationHelper
import app.connectivity.HotelUtils
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Saves passenger information to state controller and navigates to next step.
 */
internal class PassengerCardSaveAction(private val fragment: PassengerCardMainPassengerFragment) : () -> Unit {
    override fun invoke() {
        // Building Address object
        val address = V1Address().apply {
            street = fragment.addressStreet.getText()?.trim()
            postCode = fragment.addressZipCode.getText()?.trim()
            city = fragment.addressCity.getText()?.trim()
            // No selection, or a name missing from countryCodesByName, gives an empty code instead
            // of null.
            country = fragment.countryCodesByName[fragment.addressCountry.selectedItem?.toString()] ?: ""
        }

        // Building Passenger object
        val passenger = V1Passenger().apply {
            name = fragment.passengerName.getText()?.trim()
            // The signature type is stored while dateOfBirth is computed, so the recorded type
            // always matches the branch that filled the value.
            dateOfBirth = if (fragment.noFinnishPersonIdCheckbox.state) {
                // DOB format - user doesn't have Finnish personal ID
                fragment.stateController.storeSignatureType(fragment.reservationId, "DOB")
                // Gives a value such as 1990-05-17; Locale.US keeps the digits ASCII on any device
                // locale.
                SimpleDateFormat("yyyy-MM-dd", Locale.US).format(fragment.calendar.time)
            } else {
                // SSN format - user has Finnish personal ID
                fragment.stateController.storeSignatureType(fragment.reservationId, "SSN")
                // " 010190 -123a " becomes "010190-123A": trimmed, inner spaces removed, then
                // uppercased.
                fragment.finnishPersonId.getText()?.trim()?.replace(" ", "")?.uppercase()
            }
        }

        val mainPassenger = V1MainPassenger().apply {
            this.passenger = passenger
            this.address = address
            nationality = fragment.countryCodesByName[fragment.nationality.selectedItem?.toString()] ?: ""
            countryOfEntry = fragment.countryCodesByName[fragment.countryOfOrigin.selectedItem?.toString()] ?: ""
            governmentID = fragment.travelDocumentId.getText()?.trim()
        }

        // Saving passenger information
        val registration = fragment.stateController.passengerForms
        // Replaces any main passenger stored earlier and leaves the rest of passengerForms as it
        // was.
        registration.mainPassenger = mainPassenger

        // hideKeyboard is an extension declared in HotelUtils, and with brings it into scope.
        with(HotelUtils) { fragment.hideKeyboard() }

        if (fragment.isEditing) {
            // We're in edit mode, go back
            NavigationHelper.findNavController(fragment).navigateUp()
        } else if (registration.passengers.isNullOrEmpty()) {
            // A null or empty passengers list skips the additional passenger screen and takes this
            // fixed action.
            HotelUtils.navigateWithDirections(
                NavigationHelper.findNavController(fragment),
                ActionOnlyNavDirections(2131361938),
            )
        } else {
            // Information of an additional passenger will be provided
            HotelUtils.navigateWithDirections(
                NavigationHelper.findNavController(fragment),
                PassengerCardMainPassengerFragmentDirections.ActionPassengerCardMainPassengerFragmentToPassengerCardAdditionalPassengerFragment(),
            )
        }
    }
}
