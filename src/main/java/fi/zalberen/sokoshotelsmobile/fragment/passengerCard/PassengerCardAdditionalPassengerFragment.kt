/*
 * Shows a form for one additional guest on the passenger card: a name, plus either a person ID
 * typed into the ID field or, when the checkbox is ticked, a birthday chosen from a date picker.
 * onViewCreated reads the guest position and the edit flag from the arguments. onResume then binds
 * the views, wires their listeners, prefills the form from stateController.passengerForms and
 * calls defineData. Every input change, and every price or guarantee update, sets priceView.active
 * from isFormValid. The price view button either rewrites the stored guest in place or packs a new
 * V1Passenger into a navigation event.
 */
package fi.zalberen.sokoshotelsmobile.fragment.passengerCard

import android.app.DatePickerDialog
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModelProvider
import app.connectivity.BaseAnimationFragment
import app.connectivity.HotelUtils
import databinding.FragmentPassengerCardAdditionalPassengerBinding as ContentLayoutBinding
import fi.zalberen.sokoshotels.interaction.model.V1Passenger
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.component.CheckBoxView
import fi.zalberen.sokoshotelsmobile.component.CustomTextInputView
import fi.zalberen.sokoshotelsmobile.component.ListSeparatorView
import fi.zalberen.sokoshotelsmobile.component.PriceView
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class PassengerCardAdditionalPassengerFragment : BaseAnimationFragment() {

    /**
     * Returned as viewName below.
     */
    private val screenName = "ElectronicPassengerCardSecondary"
    /**
     * Holds the birthday. It is set by parsing a stored yyyy-MM-dd value or by the picker, it
     * seeds the picker, and it is formatted back to yyyy-MM-dd on save.
     */
    private val calendar: Calendar = Calendar.getInstance()
    /**
     * Copied from the activity-scoped view model in onCreate.
     */
    private var reservationId: String = ""
    private var familyName: String = ""
    private var hotelId: String = ""

    companion object {
        /**
         * Argument keys read in onViewCreated. INDEX is the guest's position in passengers; EDIT
         * chooses between rewriting that slot and adding a new guest.
         */
        private const val INDEX = "index"
        private const val EDIT = "edit"
    }

    override val viewName: String
        get() = screenName

    /**
     * binding is set in onCreateView and the view fields below in every onResume, so touching them
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ContentLayoutBinding
    lateinit var passengerName: CustomTextInputView
    lateinit var noFinnishPersonIdCheckbox: CheckBoxView
    lateinit var noFinnishPersonIdLabel: TextView
    lateinit var noFinnishPersonIdContainer: ConstraintLayout
    lateinit var finnishPersonId: CustomTextInputView
    lateinit var birthday: CustomTextInputView
    lateinit var scrollView: ScrollView
    lateinit var separatorView: ListSeparatorView
    lateinit var priceView: PriceView
    /**
     * Stays -1 until onViewCreated; the getOrNull lookups treat -1 as no slot.
     */
    private var index = -1
    private var editMode = false
    /**
     * Mediator from the latest defineData call, kept so the next call can detach its observer.
     */
    private var activeMergedData: MediatorLiveData<MergedData>? = null

    /**
     * Wraps the two merged streams; the observer in defineData ignores which case arrives and only
     * re-validates.
     */
    sealed class MergedData {
        data class GuaranteeStatus(val guaranteeStatus: Any?) : MergedData()
        data class TotalPrice(val totalPrice: Pair<*, *>?) : MergedData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to the activity, so the values come from a model shared with other fragments of
        // that activity.
        val model = ViewModelProvider(requireActivity()).get(PassengerCardViewModel::class.java)
        reservationId = model.reservationId
        familyName = model.familyName
        hotelId = model.hotelId
    }

    private fun defineData() {
        // Combines the guarantee status and the total price into one stream.
        activeMergedData?.removeObservers(viewLifecycleOwner)
        val mergedData = MediatorLiveData<MergedData>()
        activeMergedData = mergedData
        mergedData.addSource(stateController.stateManager.guaranteeStatus(true)) {
            mergedData.value = MergedData.GuaranteeStatus(it)
        }
        mergedData.addSource(stateController.stateManager.priceResult) {
            mergedData.value = MergedData.TotalPrice(it?.data)
        }
        mergedData.observe(viewLifecycleOwner) {
            priceView.active = isFormValid()
        }

        // Capitals and no suggestions, matching the uppercase form that isDateOfBirthTaken
        // compares.
        finnishPersonId.textField.inputType = InputType.TYPE_CLASS_TEXT or
            InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        // Replaces the onTextChanged handler set in onResume with one of the same effect.
        finnishPersonId.onTextChanged = { text ->
            priceView.active = isFormValid()
        }
    }

    /**
     * Returns true if the inputted date of birth is taken by a different guest.
     */
    private fun isDateOfBirthTaken(dateOfBirth: String?): Boolean {
        // Collects the normalized dateOfBirth of everyone except this guest. The field holds
        // either a person ID or a yyyy-MM-dd date.
        val dobs = mutableListOf<String>()

        // Get all other guests birth days.
        val guests = stateController.passengerForms.passengers
        if (guests != null) {
            // mapIndexedNotNull passes the position first (named it here), so the slot at this
            // fragment's index is skipped, and null slots or dates drop out.
            dobs.addAll(
                guests.mapIndexedNotNull { it, guestSlot ->
                    if (it != index) {
                        (guestSlot?.passenger?.dateOfBirth)?.trim()?.replace(" ", "")
                            ?.uppercase(Locale.getDefault())
                    } else {
                        null
                    }
                }
            )
        }

        // Get main reservers birth dates.
        val mainPassenger = stateController.passengerForms.mainPassenger?.passenger
        if (mainPassenger != null) {
            mainPassenger.dateOfBirth?.trim()?.replace(" ", "")?.uppercase(Locale.getDefault())
                ?.let { dobs.add(it) }
        }
        // Same normalization as the list (trim, drop inner spaces, uppercase), so "ab 12 " and
        // "AB12" match.
        val formatted = dateOfBirth?.trim()?.replace(" ", "")?.uppercase(Locale.getDefault())

        // A null input never matches, since the list holds only non-null strings.
        return dobs.contains(formatted)
    }

    internal fun updateBirthdayVisibility() {
        // Ticked means no ID: the birthday is shown and the ID field disabled. Unticked hides the
        // birthday with GONE, so it takes no space.
        if (noFinnishPersonIdCheckbox.state) {
            birthday.visibility = View.VISIBLE
            finnishPersonId.enableTextField = false
        } else {
            birthday.visibility = View.GONE
            finnishPersonId.enableTextField = true
        }
    }

    /**
     * The name must be non-blank. When ticked, the birthday text must be non-empty. When unticked,
     * validateFinnishPersonId must return non-null and the ID must not already belong to another
     * guest or the main passenger.
     */
    internal fun isFormValid(): Boolean {
        var valid = true
        // Loops over a one-element array, so only passengerName is checked.
        for (view in arrayOf(passengerName)) {
            valid = valid and !view.getText().trim().isNullOrEmpty()
        }

        return if (noFinnishPersonIdCheckbox.state) {
            valid and !birthday.getText().isNullOrEmpty()
        } else {
            ((finnishPersonId.getText().let { HotelUtils.validateFinnishPersonId(it) } != null) and valid) &&
                !isDateOfBirthTaken(finnishPersonId.getText())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned root.
        binding = ContentLayoutBinding.inflate(inflater, container, false)

        (activity as AppCompatActivity).supportActionBar?.hide()
        (activity as? MainActivity)?.setBottomNavVisible(true)

        return binding.root
    }

    /**
     * onResume runs after onViewCreated, so index and editMode are already set here. All the
     * wiring below repeats on every resume.
     */
    override fun onResume() {
        super.onResume()

        passengerName = binding.passengercardAdditionalpassengerName
        noFinnishPersonIdCheckbox = binding.passengercardAdditionalpassengerNoFinnishPersonIdCheckbox
        noFinnishPersonIdLabel = binding.passengercardAdditionalpassengerNoFinnishPersonIdCheckboxLabel
        noFinnishPersonIdContainer = binding.passengercardAdditionalpassengerNoFinnishPersonIdCheckboxContainer
        finnishPersonId = binding.passengercardAdditionalpassengerPersonId
        birthday = binding.passengercardAdditionalpassengerBirthday
        scrollView = binding.passengercardScrollview
        separatorView = binding.passengercardAdditionalpassengerSeparator
        priceView = binding.priceView

        // Reset first; the prefill below sets it again from the stored data.
        noFinnishPersonIdCheckbox.state = false
        updateBirthdayVisibility()

        // Checkbox, label and container run the same toggle, so tapping any of them flips the
        // state, updates visibility and re-validates.
        noFinnishPersonIdCheckbox.setOnClickListener {
            noFinnishPersonIdCheckbox.state = !noFinnishPersonIdCheckbox.state
            updateBirthdayVisibility()
            priceView.active = isFormValid()
        }
        noFinnishPersonIdLabel.setOnClickListener {
            noFinnishPersonIdCheckbox.state = !noFinnishPersonIdCheckbox.state
            updateBirthdayVisibility()
            priceView.active = isFormValid()
        }
        noFinnishPersonIdContainer.setOnClickListener {
            noFinnishPersonIdCheckbox.state = !noFinnishPersonIdCheckbox.state
            updateBirthdayVisibility()
            priceView.active = isFormValid()
        }

        // Applied to the name, ID and birthday inputs. Text changes re-validate. Gaining focus and
        // a cursor-hide request both call removeFocusInputAndClose, and the focus case also clears
        // the text field's focus.
        val textInputHandleClick: (CustomTextInputView, PassengerCardAdditionalPassengerFragment) -> Unit = { it, thisClass ->
            it.focusTextFieldWhenClickedAnywhere = true

            it.onTextChanged = { text ->
                priceView.active = thisClass.isFormValid()
            }

            it.onFocusChanged = { focused ->
                if (focused) {
                    thisClass.removeFocusInputAndClose(thisClass.requireActivity())
                    it.textField.clearFocus()
                }
            }

            it.onShouldHideCursor = {
                thisClass.removeFocusInputAndClose(thisClass.requireActivity())
                true
            }
        }

        listOf(passengerName, finnishPersonId, birthday).forEach {
            textInputHandleClick(it, this)
        }

        passengerName.focusTextFieldWhenClickedAnywhere = true
        // Disabling the ID field, as ticking the checkbox does, also calls
        // removeFocusInputAndClose.
        finnishPersonId.onEnableChanged = { enable ->
            if (!enable) this.removeFocusInputAndClose(requireActivity())
        }

        // Month is zero-based in both Calendar and the picker. Picking year 2001, month 4, day 9
        // stores 9 May 2001, shows it in the default locale's date format, and later saves it as
        // "2001-05-09".
        val dateSetListener = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            calendar.set(year, month, dayOfMonth)
            birthday.textField.setText(DateFormat.getDateInstance().format(calendar.time))
            priceView.active = isFormValid()
        }
        // Skipped when there is no context; then neither the picker listener nor the prefill runs.
        context?.let { context ->
            birthday.textField.setOnFocusChangeListener { view, b ->
                if (b) {
                    // Seeded from the calendar, so reopening shows the last picked or parsed date.
                    DatePickerDialog(
                        context,
                        dateSetListener,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)
                    ).show()
                }
            }

            // getOrNull returns null for index -1 or past the end, which gives an empty
            // V1Passenger and a blank form.
            val passenger = stateController.passengerForms.passengers?.getOrNull(index)?.passenger ?: V1Passenger()

            passenger.name?.let {
                passengerName.textField.setText(it.trim())
            }

            val dateOfBirth = passenger.dateOfBirth

            dateOfBirth?.let {
                // A non-null result treats the stored value as a person ID; otherwise it is read
                // as a yyyy-MM-dd birthday.
                val validIdentifier = HotelUtils.validateFinnishPersonId(it)
                var dateString = ""
                if (validIdentifier != null) {
                    finnishPersonId.textField.setText(
                        dateOfBirth.trim().replace(" ", "").uppercase(Locale.getDefault())
                    )
                    noFinnishPersonIdCheckbox.state = false
                } else {
                    // For "1985-03-07" the calendar is set and the birthday shows the localized
                    // date. If parsing fails, the birthday text becomes empty while the checkbox
                    // stays ticked, so isFormValid is false until a date is picked.
                    val date = try {
                        SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(dateOfBirth.trim())
                    } catch (e: ParseException) {
                        null
                    }
                    if (date != null) {
                        dateString = DateFormat.getDateInstance().format(date)
                        calendar.time = date
                    }
                    birthday.textField.setText(dateString)
                    noFinnishPersonIdCheckbox.state = true
                }
                updateBirthdayVisibility()
            }
            priceView.active = isFormValid()
        }

        // Edit mode writes into the existing slot, while add mode builds a new passenger; both
        // store the same two values.
        priceView.onButtonClicked = {
            this.removeFocusInputAndClose(this.requireActivity())

            if (editMode) {
                val savedData = HashMap<String, Any?>()
                // Name and date are written into the slot object itself, so the list sent as
                // allGuests already holds the edits.
                val guestSlot = stateController.passengerForms.passengers?.get(index)
                guestSlot?.passenger?.name = passengerName.getText()
                // Stores either the typed ID or the picked birthday as yyyy-MM-dd, the form the
                // summary and this screen parse.
                guestSlot?.passenger?.dateOfBirth = if (noFinnishPersonIdCheckbox.state) SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.time) else finnishPersonId.getText()
                savedData["allGuests"] = stateController.passengerForms.passengers

                openAppStateScreen(
                    R.id.passengerCardGuestInfo,
                    ReservationEvent(tag = NAVIGATION_TAG.PASSENGER_CARD_DETAIL, data = savedData)
                )
            } else {
                // A missing slot counts as owner.
                val isOwner = stateController.passengerForms.passengers?.getOrNull(index)?.isOwner ?: true

                val passenger = V1Passenger().apply {
                    name = passengerName.getText()
                    dateOfBirth = if (noFinnishPersonIdCheckbox.state) SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.time) else finnishPersonId.getText()
                }

                // The guest map carries isOwner and the new passenger; stateController's lists are
                // not changed here.
                openAppStateScreen(
                    R.id.passengerCardGuestInfo,
                    ReservationEvent(
                        tag = NAVIGATION_TAG.PASSENGER_CARD_ADD_GUEST,
                        data = mutableMapOf("guest" to mutableMapOf<String, Any>().also {
                            it["isOwner"] = isOwner
                            it["passenger"] = passenger
                        })
                    )
                )
            }
        }
        priceView.active = isFormValid()

        // Posted so the scroll runs after layout, leaving each resume at the top.
        scrollView.post {
            scrollView.scrollTo(0, 0)
        }

        // An owner or a missing slot gets the main_passenger subtitle.
        val isOwner = stateController.passengerForms.passengers?.getOrNull(index)?.isOwner ?: true
        separatorView.subtitleString = getString(if (isOwner) R.string.main_passenger else R.string.secondary_passenger)
        // With index 0 and three passengers, this gives the passenger string followed by "2 / 4":
        // the position plus two over the list size plus one.
        separatorView.titleString = getString(R.string.passenger) + " " + (index + 2) + " / " + ((stateController.passengerForms.passengers?.size ?: 0) + 1)

        // Called last, after priceView and finnishPersonId are assigned, because defineData uses
        // both.
        defineData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments give index 0, and getInt also returns 0 for a missing key.
        index = arguments?.getInt(INDEX) ?: 0
        editMode = arguments?.getBoolean(EDIT) ?: false

        // Edit mode hides cancel and abort with INVISIBLE, which keeps their space in the bar.
        if (editMode) {
            binding.navigationBar.cancelButton.visibility = View.INVISIBLE
            binding.navigationBar.abortButton.visibility = View.INVISIBLE
        } else {
            binding.navigationBar.cancelButton.visibility = View.VISIBLE
            // Cancel returns to passengerCardGuestInfo with editMode false and carries no form
            // contents.
            binding.navigationBar.onCancelClicked = {
                this.removeFocusInputAndClose(this.requireActivity())
                val savedData = HashMap<String, Any?>()
                savedData["editMode"] = false
                openAppStateScreen(
                    R.id.passengerCardGuestInfo,
                    ReservationEvent(tag = NAVIGATION_TAG.PASSENGER_CARD_CANCEL, data = savedData)
                )
            }
            binding.navigationBar.abortButton.visibility = View.VISIBLE
            // Abort goes to paymentCancel with an event that carries no data.
            binding.navigationBar.onAbortClicked = {
                openAppStateScreen(
                    R.id.paymentCancel,
                    ReservationEvent(tag = NAVIGATION_TAG.PAYMENT_CANCEL)
                )
            }
        }

    }

}
