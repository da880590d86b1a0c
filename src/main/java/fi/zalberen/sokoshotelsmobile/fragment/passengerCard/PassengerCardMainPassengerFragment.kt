/*
 * Shows and checks the main passenger's form for a reservation: name, address, country of
 * residence, Finnish person ID or birthday, country of origin, nationality and travel document.
 * onCreate merges four LiveData sources into mergedData. onResume binds the views, wires
 * listeners, fills the three country spinners, prefills the form from
 * stateController.passengerForms.mainPassenger and then calls defineData to observe the merged
 * data. Because the view properties are lateinit and first assigned in onResume, any method that
 * touches them must run after it. Every edit or selection re-runs isFormValid, whose result
 * decides whether the price view's button is active, and updateFieldVisibility, which shows or
 * hides fields by country and checkbox state.
 */
package fi.zalberen.sokoshotelsmobile.fragment.passengerCard

import app.connectivity.BaseAnimationFragment
import utils.CountryUtils
import app.connectivity.HotelUtils
import app.connectivity.SpinnerItem
import databinding.CallHelper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModelProvider
import android.app.DatePickerDialog
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import fi.zalberen.sokoshotels.interaction.model.V1MainPassenger
import fi.zalberen.sokoshotels.interaction.model.V1Reservation
import fi.zalberen.sokoshotels.loyalty.model.V1CustomerInfoResp
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.component.CheckBoxView
import fi.zalberen.sokoshotelsmobile.component.CustomTextInputView
import fi.zalberen.sokoshotelsmobile.component.ListSeparatorView
import fi.zalberen.sokoshotelsmobile.component.PriceView
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

class PassengerCardMainPassengerFragment : BaseAnimationFragment() {
    /**
     * Read from the "edit" argument in onViewCreated; when true the cancel and abort buttons are
     * hidden, otherwise both go back.
     */
    internal var isEditing: Boolean = false
    private lateinit var scrollView: ScrollView

    private val screenName = "ElectronicPassengerCardPrimary"
    internal val logTag = "PassengerCardMainP"

    /**
     * A nationality code in this list lifts the travel document requirement for a non-Finnish
     * address, and hides that field.
     */
    private val nordicCountries = listOf("FI", "DK", "SE", "NO", "IS")
    /**
     * Passed to mapCountryCodeAndNameToMap, so this code is missing both from the full spinner
     * list and from countryCodesByName.
     */
    private val excludedCountries = listOf("AX")
    /**
     * These display names head the address and nationality spinners and appear again in the full
     * list. Both copies map to the same code in countryCodesByName.
     */
    private val addressPriorityCountries = CountryUtils.listCountryNames(listOf("FI", "RU", "DE", "EE", "SE"))
    private val originPriorityCountries = CountryUtils.listCountryNames(listOf("SE", "DE", "RU", "GB", "US"))
    internal lateinit var passengerName: CustomTextInputView
    private lateinit var separatorView: ListSeparatorView

    // Display names of all countries, sorted
    private val allCountryNames = mapCountryCodeAndNameToMap(excludedCountries).keys.sorted().toList()

    // Country code by display name, including an empty entry for no selection
    internal val countryCodesByName: Map<String, String> =
        mutableMapOf("" to "").apply {
            // Keys are display names in the default locale, so the spinners' uppercased header
            // labels are not keys. Looking up a header gives null, which callers turn into "", the
            // same code as the placeholder: both count as no selection.
            val countries = mapCountryCodeAndNameToMap(excludedCountries)
            countries.toList().sortedWith(compareBy<Pair<String, String>> { it.first }).toMap()
            putAll(countries)
        }.toMap()

    internal lateinit var priceView: PriceView

    /**
     * Holds the picked or prefilled birthday and seeds the date picker. Until one is set it holds
     * the current date.
     */
    internal val calendar = Calendar.getInstance()
    internal lateinit var addressStreet: CustomTextInputView
    internal lateinit var addressZipCode: CustomTextInputView
    internal lateinit var addressCity: CustomTextInputView
    internal lateinit var addressCountry: Spinner
    private lateinit var birthday: CustomTextInputView
    internal lateinit var noFinnishPersonIdCheckbox: CheckBoxView
    private lateinit var noFinnishPersonIdLabel: TextView
    private lateinit var noFinnishPersonIdContainer: ConstraintLayout
    internal lateinit var finnishPersonId: CustomTextInputView
    internal lateinit var countryOfOriginContainer: ConstraintLayout
    internal lateinit var countryOfOrigin: Spinner
    internal lateinit var travelDocumentId: CustomTextInputView
    internal lateinit var nationality: Spinner
    internal lateinit var nationalityContainer: ConstraintLayout

    /**
     * Built in onCreate and observed in defineData; null before onCreate has run.
     */
    private var mergedData: MediatorLiveData<MergedData>? = null

    /**
     * One case per source merged in onCreate, so a single observer can tell which of the four
     * values arrived.
     */
    sealed class MergedData {
        data class Reservation(val reservation: V1Reservation?) : MergedData()
        data class GuaranteeStatus(val guaranteeStatus: Any?) : MergedData()
        data class CustomerInfo(val customerInfo: V1CustomerInfoResp?) : MergedData()
        data class TotalPrice(val totalPrice: Pair<*, *>?) : MergedData()
    }

    private lateinit var binding: CallHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The layout is inflated without attaching it; the fragment hands the root back and the
        // system adds it to the container.
        binding = CallHelper.inflate(inflater, container, false)
        (activity as AppCompatActivity).supportActionBar?.hide()
        (activity as? MainActivity)?.setBottomNavVisible(true)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The secure flag is set on the activity's window in onResume, so it is cleared here or it
        // would stay on for later screens.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onResume() {
        super.onResume()

        // FLAG_SECURE keeps the window's content out of screenshots and non-secure displays while
        // personal data is shown.
        activity?.window?.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)

        // Views are looked up and listeners attached on every resume, not once in onCreateView, so
        // a return to this screen wires them again.
        passengerName = binding.passengercardMainpassengerName
        noFinnishPersonIdCheckbox = binding.passengercardMainpassengerNoFinnishPersonIdCheckbox
        noFinnishPersonIdLabel = binding.passengercardMainpassengerNoFinnishPersonIdCheckboxLabel
        noFinnishPersonIdContainer = binding.passengercardMainpassengerNoFinnishPersonIdCheckboxContainer
        finnishPersonId = binding.passengercardMainpassengerPersonId
        birthday = binding.passengercardMainpassengerBirthday
        addressStreet = binding.passengercardMainpassengerAddressStreet
        addressZipCode = binding.passengercardMainpassengerAddressZipcode
        addressCity = binding.passengercardMainpassengerAddressCity
        addressCountry = binding.passengercardMainpassengerAddressCountrySpinner
        countryOfOrigin = binding.passengercardMainpassengerCountryOfOriginSpinner
        countryOfOriginContainer = binding.passengercardMainpassengerCountryOfOriginContainer
        nationality = binding.passengercardMainpassengerNationalitySpinner
        nationalityContainer = binding.passengercardMainpassengerNationalityContainer
        travelDocumentId = binding.passengercardMainpassengerTravelDocumentId
        scrollView = binding.passengercardScrollview

        priceView = binding.priceView
        separatorView = binding.passengercardMainpassengerSeparator

        // Each resume starts from person-ID mode with the birthday hidden; bindPassenger below
        // switches to birthday mode if the stored value is a date.
        noFinnishPersonIdCheckbox.state = false
        birthday.visibility = View.GONE
        noFinnishPersonIdCheckbox.setOnClickListener { onCheckboxClicked(it) }
        noFinnishPersonIdLabel.setOnClickListener { onCheckboxClicked(it) }
        noFinnishPersonIdContainer.setOnClickListener { onCheckboxClicked(it) }
        // The submit button saves nothing; it only recomputes whether the price view's button may
        // be used.
        binding.submitButton.setOnClickListener { priceView.active = isFormValid() }

        listOf(
            passengerName,
            addressStreet,
            addressZipCode,
            addressCity,
            finnishPersonId,
            birthday,
            travelDocumentId,
        ).forEach { view ->
            view.focusTextFieldWhenClickedAnywhere = true
            // Each keystroke, and focus leaving an empty field, sets the field's border and re-checks the form.
            view.onTextChanged = TextChangedBackgroundCallback(view, this)
            // A hidden field also stops accepting text, so hidden inputs can't be edited by focus
            // moves.
            view.onVisibilityChanged = { visibility ->
                view.enableTextField = visibility == View.VISIBLE
            }
            view.onFocusChanged = FocusLostBackgroundCallback(view, this)
            // The cursor shows only while the field's text box has focus.
            view.onShouldHideCursor = {
                !view.textField.hasFocus()
            }
        }
        // Only an enabled state out of step with the checkbox is recomputed: updateFieldVisibility sets it again,
        // which calls this back.
        finnishPersonId.onEnableChanged = { enabled ->
            if (enabled == noFinnishPersonIdCheckbox.state) updateFieldVisibility()
        }

        // Stores the picked birthday and shows it in the birthday field
        val onBirthdaySet = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            calendar.set(year, month, dayOfMonth)
            birthday.textField.setText(DateFormat.getDateInstance().format(calendar.time))
        }
        // Letters are forced to upper case and suggestions are off, so the typed ID arrives in the
        // form the validation and duplicate check compare.
        finnishPersonId.textField.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
        // Validates the ID as it is typed and shows the error text (length, check character, duplicate).
        finnishPersonId.onTextChanged = FinnishIdTextCallback(this)
        finnishPersonId.onFocusChanged = FinnishIdFocusCallback(this)

        // With no context (fragment detached) the date picker, all spinners and the prefill are
        // skipped; the rest still runs.
        context?.let { currentContext ->
            birthday.textField.onFocusChangeListener =
                View.OnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        // The picker opens each time the birthday box gains focus and starts at
                        // the date in calendar, the last one picked or prefilled.
                        DatePickerDialog(
                            currentContext,
                            onBirthdaySet,
                            calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH),
                        ).show()
                    }
                }

            // Set up address country spinner
            val notSelectedString = getString(R.string.lisa_code400).uppercase(Locale.getDefault())
            val otherString = getString(R.string.lisa_code369).uppercase(Locale.getDefault())

            // Prepare the list of spinner items
            val addressCountrySpinnerItemList: ArrayList<SpinnerItem> = ArrayList()
            // Resulting order: index 0 placeholder, 1 "not selected" header, 2 to 6 the five
            // priority countries, 7 "other" header, then every country from index 8 on, sorted.
            addressCountrySpinnerItemList.add(SpinnerItem("", false)) // Placeholder

            addressCountrySpinnerItemList.add(SpinnerItem(notSelectedString, true))

            for (country in addressPriorityCountries) {
                addressCountrySpinnerItemList.add(SpinnerItem(country, false))
            }

            addressCountrySpinnerItemList.add(SpinnerItem(otherString, true))

            for (country in allCountryNames) {
                addressCountrySpinnerItemList.add(SpinnerItem(country, false))
            }

            HotelUtils.createSpinnerAdapter(currentContext, addressCountrySpinnerItemList, addressCountry).also {
                    adapter ->
                adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
                addressCountry.adapter = adapter
            }

            addressCountry.onItemSelectedListener = CountrySelectedListener(this)

            // Set up country of origin spinner
            val countryOfOriginSpinnerItemList: ArrayList<SpinnerItem> = ArrayList()
            countryOfOriginSpinnerItemList.add(SpinnerItem("", false)) // Placeholder
            countryOfOriginSpinnerItemList.add(SpinnerItem(notSelectedString, true))
            for (country in originPriorityCountries) {
                countryOfOriginSpinnerItemList.add(SpinnerItem(country, false))
            }
            countryOfOriginSpinnerItemList.add(SpinnerItem(otherString, true))
            for (country in allCountryNames) {
                countryOfOriginSpinnerItemList.add(SpinnerItem(country, false))
            }
            HotelUtils.createSpinnerAdapter(currentContext, countryOfOriginSpinnerItemList, countryOfOrigin).also {
                    adapter ->
                adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
                countryOfOrigin.adapter = adapter
            }
            countryOfOrigin.onItemSelectedListener = PassengerCardCountryOfOriginListener(this)

            // Set up nationality spinner
            HotelUtils.createSpinnerAdapter(currentContext, addressCountrySpinnerItemList, nationality).also {
                    adapter ->
                adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
                nationality.adapter = adapter
            }
            nationality.onItemSelectedListener = PassengerCardNationalityListener(this)
            // Must run after the adapters are set, since bindPassenger finds spinner positions by
            // searching them.
            bindPassenger(stateController.passengerForms.mainPassenger)
        }

        // The button is active only while the form is valid; a tap then saves the passenger and moves on.
        priceView.onButtonClicked = PassengerCardSaveAction(this)
        // The button starts inactive; the merged-data observer and the field callbacks turn it on
        // once isFormValid passes.
        priceView.active = false

        // Posted so the scroll to the top runs after layout, when the scroll view knows its
        // content height.
        scrollView.post { scrollView.fullScroll(View.FOCUS_UP) }

        // The count covers the main passenger plus the others. With two other passengers the title
        // ends in "1 / 3"; with none or a null list, "1 / 1".
        separatorView.titleString =
            getString(R.string.lisa_code103) + " 1 / " + ((stateController.passengerForms.passengers?.size ?: 0) + 1)

        defineData()
    }

    /**
     * Removing earlier observers first keeps a repeated onResume from stacking several. Observing
     * with viewLifecycleOwner stops delivery once the view is destroyed.
     */
    fun defineData() {
        // Shows the price and fills the form from the customer's data, then re-validates.
        val observer = DefineDataObserver(this)
        mergedData?.removeObservers(viewLifecycleOwner)
        mergedData?.observe(viewLifecycleOwner) {
            observer.onChanged(it)
            priceView.active = isFormValid()
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument bundle or key counts as not editing.
        isEditing = arguments?.getBoolean("edit") ?: false
        if (isEditing) {
            // Hide the cancel and abort buttons
            binding.navBar.cancelButton.visibility = View.INVISIBLE
            binding.navBar.abortButton.visibility = View.INVISIBLE
        } else {
            binding.navBar.cancelButton.visibility = View.VISIBLE

            // Set click listener for cancel button
            binding.navBar.onCancelClicked = {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            binding.navBar.abortButton.visibility = View.VISIBLE

            // Set click listener for abort button
            binding.navBar.onAbortClicked = {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    override val viewName: String
        get() = screenName

    /**
     * Collects the dateOfBirth of every other passenger, which may hold a person ID. Both sides
     * are trimmed, stripped of all spaces and uppercased before comparing, so " ab 12c" matches
     * "AB12C". A null testId, or no passengers, gives false.
     */
    internal fun isPersonIdAlreadyUsed(testId: String?): Boolean {
        val existingDates: MutableList<String> = ArrayList()
        val passengers = stateController.passengerForms.passengers
        for (passengerData in passengers ?: emptyList()) {
            val existingDate = passengerData.passenger?.dateOfBirth?.trim()?.replace(" ", "")?.uppercase(Locale.getDefault())
            if (existingDate != null) {
                existingDates.add(existingDate)
            }
        }
        val cleanTestId = testId?.trim()?.replace(" ", "")?.uppercase(Locale.getDefault())

        return cleanTestId in existingDates
    }

    /**
     * Prefills from the stored main passenger and leaves every field whose value is null as it
     * was. Text fields with a non-empty stored value are disabled, so they can't be edited; empty
     * values stay editable. Spinner positions are found by the country's display name in the
     * default locale.
     */
    internal fun bindPassenger(passenger: V1MainPassenger?) {
        var formattedBirthday = ""
        if (passenger != null) {
            val address = passenger.address
            if (address != null) {
                // Prefilled address fields are locked
                val street = address.street
                if (street != null) {
                    addressStreet.textField.setText(street)
                    addressStreet.textField.isEnabled = street.isEmpty()
                    addressStreet.background.setBackgroundResource(2131230870)
                }
                val postCode = address.postCode
                if (postCode != null) {
                    addressZipCode.textField.setText(postCode)
                    addressZipCode.textField.isEnabled = postCode.isEmpty()
                    addressZipCode.background.setBackgroundResource(2131230870)
                }
                val city = address.city
                if (city != null) {
                    addressCity.textField.setText(city)
                    addressCity.textField.isEnabled = city.isEmpty()
                    addressCity.background.setBackgroundResource(2131230870)
                }
                val country = address.country
                if (country != null) {
                    if (addressCountry.adapter is ArrayAdapter<*>) {
                        @Suppress("UNCHECKED_CAST")
                        val adapter = addressCountry.adapter as ArrayAdapter<SpinnerItem>
                        val position = adapter.getPosition(SpinnerItem(Locale("", country).displayCountry, false))
                        addressCountry.setSelection(position)
                    }
                    // Like the text fields, the address country spinner is locked only when a
                    // non-empty code was stored.
                    addressCountry.isEnabled = country.isEmpty()
                    addressCountry.setBackgroundResource(2131230870)
                }
            }
            val countryOfEntry = passenger.countryOfEntry
            if (countryOfEntry != null) {
                if (countryOfOrigin.adapter is ArrayAdapter<*>) {
                    @Suppress("UNCHECKED_CAST")
                    val adapter = countryOfOrigin.adapter as ArrayAdapter<SpinnerItem>
                    val position = adapter.getPosition(SpinnerItem(Locale("", countryOfEntry).displayCountry, false))
                    countryOfOrigin.setSelection(position)
                }
                // Country of origin and nationality stay editable after prefill and get a
                // different background than the locked fields.
                countryOfOrigin.setBackgroundResource(2131230867)
            }
            val nationalityCode = passenger.nationality
            if (nationalityCode != null) {
                if (nationality.adapter is ArrayAdapter<*>) {
                    @Suppress("UNCHECKED_CAST")
                    val adapter = nationality.adapter as ArrayAdapter<SpinnerItem>
                    val position = adapter.getPosition(SpinnerItem(Locale("", nationalityCode).displayCountry, false))
                    nationality.setSelection(position)
                }
                nationality.setBackgroundResource(2131230867)
            }
            val governmentID = passenger.governmentID
            if (governmentID != null) {
                travelDocumentId.textField.setText(governmentID)
            }
        }
        val passengerInfo = passenger?.passenger
        if (passengerInfo != null) {
            val name = passengerInfo.name
            if (name != null) {
                passengerName.textField.setText(name.trim())
                passengerName.textField.isEnabled = false
                passengerName.background.setBackgroundResource(2131230870)
            }
            val dateOfBirth = passengerInfo.dateOfBirth
            if (dateOfBirth != null) {
                // The date of birth field holds either a Finnish person ID or an ISO date
                if (HotelUtils.validateFinnishPersonId(dateOfBirth) != null) {
                    finnishPersonId.textField.setText(dateOfBirth.trim().replace(" ", "").uppercase(Locale.getDefault()))
                    noFinnishPersonIdCheckbox.state = false
                } else {
                    val date = try {
                        SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(dateOfBirth.trim())
                    } catch (e: ParseException) {
                        null
                    }
                    if (date != null) {
                        formattedBirthday = DateFormat.getDateInstance().format(date)
                    }
                    if (date != null) {
                        calendar.time = date
                    }
                    birthday.textField.setText(formattedBirthday)
                    noFinnishPersonIdCheckbox.state = true
                }
                // Runs once the checkbox state is set so the ID and birthday fields show the
                // chosen mode.
                updateFieldVisibility()
            }
        }
    }

    /**
     * Shared by the checkbox, its label and its container, so a tap on any of them flips the mode
     * once.
     */
    private fun onCheckboxClicked(view: View) {
        noFinnishPersonIdCheckbox.state = !noFinnishPersonIdCheckbox.state
        updateFieldVisibility()
    }

    /**
     * Address FI with the checkbox off hides origin, nationality and travel document. Address SE
     * with nationality DE shows all three. Address SE with nationality NO shows origin and
     * nationality but no travel document.
     */
    internal fun updateFieldVisibility() {
        val addressCountryCode: String = countryCodesByName[addressCountry.selectedItem?.toString()] ?: ""
        val nationalityCode: String = countryCodesByName[nationality.selectedItem?.toString()] ?: ""

        if (noFinnishPersonIdCheckbox.state) {
            birthday.enableTextField = true
            birthday.visibility = View.VISIBLE
            finnishPersonId.enableTextField = false
        } else {
            birthday.enableTextField = false
            birthday.visibility = View.GONE
            finnishPersonId.enableTextField = true
        }

        val isFinnishAddress = (addressCountryCode == "FI")
        countryOfOriginContainer.visibility = if (!isFinnishAddress) View.VISIBLE else View.GONE
        nationalityContainer.visibility = if (isFinnishAddress) {
            if (noFinnishPersonIdCheckbox.state) View.VISIBLE else View.GONE
        } else {
            View.VISIBLE
        }

        travelDocumentId.visibility = if (isFinnishAddress || nordicCountries.contains(nationalityCode)) View.GONE else View.VISIBLE
    }

    /**
     * Always required: name, street, zip code, city and an address country. The checkbox then
     * requires a birthday or a valid person ID that no other passenger uses. Outside FI, country
     * of origin is required, plus nationality in birthday mode, plus a travel document unless the
     * nationality is Nordic. Example: address DE, birthday mode, origin SE, nationality NO gives
     * valid without a document.
     */
    internal fun isFormValid(): Boolean {
        // Define required text inputs
        val allFieldsFilled = listOf(
            passengerName,
            addressStreet,
            addressZipCode,
            addressCity,
        ).all { view -> (view.getText()?.trim()?.isNotEmpty() ?: false) }

        // Dropdown selections
        val addressCountryCode = countryCodesByName[addressCountry.selectedItem?.toString()] ?: ""
        val nationalityCode = countryCodesByName[nationality.selectedItem?.toString()] ?: ""
        val countryOfOriginCode = countryCodesByName[countryOfOrigin.selectedItem?.toString()] ?: ""

        // Initial validation checks
        var isValid = allFieldsFilled && addressCountryCode != ""

        if (noFinnishPersonIdCheckbox.state) {
            // Non-Finnish person ID logic
            isValid = isValid && !birthday.getText().isNullOrEmpty()
        } else {
            // Finnish person ID validation
            isValid = isValid &&
                (finnishPersonId.getText()?.let { HotelUtils.validateFinnishPersonId(it) } != null) &&
                !isPersonIdAlreadyUsed(finnishPersonId.getText())
        }

        // Country-specific checks
        if (addressCountryCode != "FI") {
            isValid = isValid && countryOfOriginCode != ""
            if (noFinnishPersonIdCheckbox.state) {
                isValid = isValid && nationalityCode != ""
            }

            if (nationalityCode !in nordicCountries) {
                // Nordic country check
                isValid = isValid && !travelDocumentId.getText().isNullOrEmpty()
            }
        }

        return isValid
    }

    /**
     * Copied from the shared view model in onCreate; reservationId and familyName select the
     * reservation fetched there.
     */
    var reservationId: String = ""
    var familyName: String = ""
    var hotelId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to the activity, so these values come from whatever screen filled the view model
        // before this one.
        val sharedViewModel = requireActivity().run {
            ViewModelProvider(this).get(PassengerCardViewModel::class.java)
        }
        reservationId = sharedViewModel.reservationId
        familyName = sharedViewModel.familyName
        hotelId = sharedViewModel.hotelId

        val currentReservationId = reservationId
        // Each source's callback turns its value into a MergedData case; the observer in
        // defineData receives them one at a time as each source emits.
        val merged = MediatorLiveData<MergedData>().apply {
            // Add reservation data
            addSource(stateController.reservationRepository.getReservation(currentReservationId, familyName, true) as LiveData<*>) {
                // The wrapper's data becomes the reservation (null when the call failed).
                FetchReservationCallback(this).invoke(it)
            }

            // Fetch and add guarantee status data
            addSource(stateController.stateManager.guaranteeStatus(true)) {
                FetchGuaranteeStatusCallback(this).invoke(it)
            }

            // Add customer info data
            addSource(stateController.packageManager.customerInfo(true) as LiveData<*>) {
                FetchCustomerInfoCallback(this).invoke(it)
            }

            // Add total price data
            addSource(stateController.stateManager.priceResult) {
                FetchTotalPriceCallback(this).invoke(it)
            }
        }
        // Stored, not observed here: observation needs the view's lifecycle owner and starts in
        // defineData.
        mergedData = merged
    }

    companion object {
        // Maps each country's display name to its ISO code
        private fun mapCountryCodeAndNameToMap(exclude: List<String>): HashMap<String, String> {
            val countries = HashMap<String, String>()
            for (code in Locale.getISOCountries()) {
                if (!exclude.contains(code)) {
                    countries[Locale("", code).displayCountry] = code
                }
            }
            return countries
        }
    }
}
