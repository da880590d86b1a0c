/*
 * Lets the user choose one of three mutually exclusive options (a numeric corporate code, an
 * upper-cased promotion code or a travel agent option) and writes that choice into the shared
 * availability parameters before navigating back. onCreateView binds the views. onViewCreated
 * wires each option's check and text callbacks so that selecting one unchecks the other two, and
 * the OK button's active flag follows whether the selected field has text; it then pre-selects
 * whatever code the current parameters hold. On every resume the stored corporate code is loaded
 * and put into the corporate field, with suppressTextChange keeping that fill from selecting the
 * option. The OK handler copies the current parameters, overwrites the code fields for the checked
 * option and assigns the copy back to membershipSource.
 */
package fi.zalberen.sokoshotelsmobile.fragment.reservationCode

import androidx.viewbinding.ViewBindings
import androidx.lifecycle.ViewModelProvider
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import app.repository.StateController
import navigation.NavigationHelper
import databinding.FragmentReservationCodeBinding as HotelReservationRepository
import app.connectivity.BaseAnimationFragment
import app.connectivity.HotelUtils
import app.observers.ResultObserver
import app.repository.AvailabilityParameters
import android.content.Context
import android.os.Bundle
import android.os.IBinder
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import fi.zalberen.sokoshotels.interaction.model.V1RateCategory
import fi.zalberen.sokoshotels.preferences.model.V1CompanyCode
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.component.ExpandableCheckBoxItemView
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView
import fi.zalberen.sokoshotelsmobile.component.OkButtonView

class ReservationCodeFragment : BaseAnimationFragment() {
    val logTag = "ReservationCodeFragment"
    /**
     * Returned through viewName.
     */
    private val screenName = "BenefitCode"
    private lateinit var binding: HotelReservationRepository
    private lateinit var viewModel: ReservationCodeViewModel

    // Set while the corporate code field is filled from preferences, so that text change doesn't select it
    private var suppressTextChange = false

    companion object {
        /**
         * Passed as the flags argument of hideSoftInputFromWindow, so no extra hide flags are
         * requested.
         */
        const val defaultIntValue = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, unlike the activity-scoped StateController fetched in
        // onViewCreated, so reservationCode, reservationId and guestName are local to this screen.
        viewModel = ViewModelProvider(this).get(ReservationCodeViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Binds the layout's views by id; the id of the first missing view is reported
        val view = inflater.inflate(2131558623, container, false)
        // Each step sets missingId before looking up the next view, so when a lookup returns null
        // the variable already names that view for the exception below.
        var missingId = 2131362227
        val corporateCodeInput = ViewBindings.findChildViewById<View>(view, 2131362227) as ExpandableCheckBoxItemView?
        if (corporateCodeInput != null) {
            missingId = 2131362888
            val travelAgentInput = ViewBindings.findChildViewById<View>(view, 2131362888) as ExpandableCheckBoxItemView?
            if (travelAgentInput != null) {
                missingId = 2131362914
                val okButton = ViewBindings.findChildViewById<View>(view, 2131362914) as OkButtonView?
                if (okButton != null) {
                    missingId = 2131363182
                    val promotionCodeInput = ViewBindings.findChildViewById<View>(view, 2131363182) as ExpandableCheckBoxItemView?
                    if (promotionCodeInput != null) {
                        missingId = 2131363183
                        val clickableLayout = ViewBindings.findChildViewById<View>(view, 2131363183) as LinearLayout?
                        if (clickableLayout != null) {
                            // The layout root must be a ConstraintLayout; any other root fails
                            // this cast before the navigation bar is looked up.
                            val root = view as ConstraintLayout
                            missingId = 2131363185
                            val navigationBar = ViewBindings.findChildViewById<View>(view, 2131363185) as NavigationBarView?
                            if (navigationBar != null) {
                                binding = HotelReservationRepository(
                                    root,
                                    corporateCodeInput,
                                    travelAgentInput,
                                    okButton,
                                    promotionCodeInput,
                                    clickableLayout,
                                    navigationBar
                                )
                                (activity as AppCompatActivity).supportActionBar?.hide()
                                (activity as? MainActivity)?.setBottomNavVisible(true)
                                // Pan mode shifts the window instead of resizing it when the
                                // keyboard opens over the code fields.
                                activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                                return binding.root
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // Creation of the view fails outright if the layout lacks any of the six views.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onResume() {
        super.onResume()
        // Reloads the stored corporate code on each resume, so the field is refilled whenever the
        // screen comes back to the front.
        defineData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Activity-scoped, so the reservationManager whose parameters the OK handler replaces
        // outlives this fragment and is still there after navigateUp.
        stateController = ViewModelProvider(requireActivity()).get(
            StateController::class.java
        )

        // Abort is the only way out besides OK; INVISIBLE keeps the cancel button's space in the
        // bar.
        binding.navigationBar.abortButton.visibility = View.VISIBLE

        // Hiding cancel button
        binding.navigationBar.cancelButton.visibility = View.INVISIBLE

        // The keyboard is hidden before navigating so it does not stay open over the previous
        // screen.
        binding.navigationBar.onAbortClicked = {
            hideSoftKeyboard()
            NavigationHelper.findNavController(this).navigateUp()
        }

        // Checking the corporate option unchecks the other two and enables OK only if its field
        // has text; unchecking only logs, so OK keeps its last active value.
        binding.corporateCodeInput.onChecked = {
            if (it) {
                binding.promotionCodeInput.state = false
                binding.travelAgentInput.state = false
                binding.okButton.active =
                    binding.corporateCodeInput.textInput.textField.text.toString() != ""
            } else if (!it) {
                Log.d(logTag, "Do nothing if the state is false")
            }
        }

        binding.corporateCodeInput.expandImage.visibility = View.GONE
        // Non-empty text while the option is unchecked selects it and unchecks the others, unless
        // suppressTextChange is set. In that case the first such change only clears the flag.
        // Example: stored code "1234" arrives while unchecked, the flag is set, the fill fires
        // "1234" and only clears it; typing "12345" afterwards selects the option. While the
        // option is checked, OK is active exactly when the text is non-empty.
        binding.corporateCodeInput.textInput.onTextChanged = {
            if (it != "" && !binding.corporateCodeInput.state) {
                if (suppressTextChange) {
                    suppressTextChange = false
                } else {
                    binding.corporateCodeInput.state = true
                    binding.promotionCodeInput.state = false
                    binding.travelAgentInput.state = false
                    binding.corporateCodeInput.textInput.requestFocus()
                }
            }
            if (it == "" && binding.corporateCodeInput.state) {
                binding.okButton.active = false
            } else if (it != "" && binding.corporateCodeInput.state) {
                binding.okButton.active = true
            }

        }
        binding.corporateCodeInput.onClicked = {
            hideSoftKeyboard()
        }
        // Restricts the corporate keyboard to digits.
        binding.corporateCodeInput.textInput.textField.inputType = InputType.TYPE_CLASS_NUMBER

        // Same exclusivity as the corporate option: checking promotion unchecks the others, and OK
        // is enabled only when the promotion field has text.
        binding.promotionCodeInput.onChecked = {
            if (it) {
                binding.corporateCodeInput.state = false
                binding.travelAgentInput.state = false
                binding.okButton.active =
                    binding.promotionCodeInput.textInput.textField.text.toString() != ""
            } else if (!it) {
                Log.d(logTag, "Do nothing if the state is false")
            }
        }

        binding.promotionCodeInput.onClicked = {
            hideSoftKeyboard()
        }
        binding.promotionCodeInput.expandImage.visibility = View.GONE
        // The caps flag only shapes keyboard input; the OK handler upper-cases the value again.
        binding.promotionCodeInput.textInput.textField.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS

        // Unlike the corporate field there is no suppression flag, so any non-empty text,
        // including the pre-fill below, selects the promotion option.
        binding.promotionCodeInput.textInput.onTextChanged = {
            if (it != "") {
                if (!binding.promotionCodeInput.state) {
                    binding.promotionCodeInput.state = true
                    binding.corporateCodeInput.state = false
                    binding.travelAgentInput.state = false
                    binding.promotionCodeInput.textInput.requestFocus()
                }
            }
            if (it == "" && binding.promotionCodeInput.state) {
                binding.okButton.active = false
            } else if (it != "" && binding.promotionCodeInput.state) {
                binding.okButton.active = true
            }

        }

        // The travel agent option has no text field, so checking it enables OK unconditionally.
        binding.travelAgentInput.onChecked = {
            if (it) {
                binding.promotionCodeInput.state = false
                binding.corporateCodeInput.state = false
                binding.okButton.active = true
            } else if (!it) {
                Log.d(logTag, "Do nothing if the state is false")
            }
        }

        binding.travelAgentInput.onClicked = {
            hideSoftKeyboard()
        }

        // Tapping the background layout dismisses the keyboard.
        binding.clickableLayout.setOnClickListener {
            hideSoftKeyboard()
        }

        // OK starts enabled even with nothing checked; pressing it then matches no branch and
        // assigns an unchanged copy of the current parameters.
        binding.okButton.active = true

        // A new AvailabilityParameters is built from the current value, or from defaults when
        // there is none, and assigned to membershipSource after the checked option's branch has
        // changed it.
        binding.okButton.onButtonClicked =
            {

                Log.i(logTag, "ok button pressed")

                val currentParams = stateController.reservationManager
                    .membershipSource
                    .value

                val newParams = if (currentParams != null)
                    AvailabilityParameters(
                        membership = currentParams.membership,
                        category = currentParams.category,
                        promotionCode = currentParams.promotionCode,
                        corporateCode = currentParams.corporateCode,
                        travelAgent = currentParams.travelAgent
                    )
                else
                    AvailabilityParameters()

                if (binding.corporateCodeInput.state) {
                    // Trimmed so the comparison with guestName and the saved value ignore
                    // surrounding spaces.
                    viewModel.reservationCode = binding.corporateCodeInput.textInput.textField.text.toString().trim()

                    // guestName holds the code last loaded from preferences, so only a different
                    // code is saved. Example: stored "1234" and field "1234 " trim to equal values
                    // and nothing is saved; "5678" is passed to setCompanyCode2, and the result is
                    // observed by a ResultObserver bound to this fragment.
                    if (viewModel.reservationCode != null && viewModel.reservationCode != viewModel.guestName?.trim()) {
                        stateController.accountRepository.setCompanyCode2(viewModel.reservationCode!!.trim())
                            .observe(
                                this,
                                ResultObserver(this, 5)
                            )
                    }

                    // reservationId carries the promotion code, so it is cleared when the
                    // corporate code wins.
                    viewModel.reservationId = null

                    Log.i(logTag, "Setting corp code to " + viewModel.reservationCode)

                    newParams.corporateCode = viewModel.reservationCode
                    newParams.promotionCode = null
                    newParams.travelAgent = null
                    // Choosing a corporate or promotion code resets the rate category to
                    // UNDEFINED.
                    newParams.category = V1RateCategory.UNDEFINED
                } else if (binding.promotionCodeInput.state) {
                    // Upper-cased but, unlike the corporate code, not trimmed.
                    viewModel.reservationId =
                        binding.promotionCodeInput.textInput.textField.text.toString()
                            .toUpperCase()
                    viewModel.reservationCode = null

                    Log.i(logTag, "Setting promotion code to " + viewModel.reservationId)

                    newParams.corporateCode = null
                    newParams.promotionCode = viewModel.reservationId
                    newParams.travelAgent = null
                    newParams.category = V1RateCategory.UNDEFINED
                } else if (binding.travelAgentInput.state) {
                    newParams.corporateCode = null
                    newParams.promotionCode = null
                    newParams.travelAgent = null
                }
                stateController.reservationManager.membershipSource.value = newParams
                hideSoftKeyboard()
                NavigationHelper.findNavController(this).navigateUp()
            }

        // Pre-selecting the code that is already in the reservation parameters
        val params = stateController.reservationManager.membershipSource.value
        // The corporate code takes precedence when both codes are set; with neither set, the
        // options keep the states left by earlier code and callbacks.
        if (params?.corporateCode != null) {
            val textField = binding.corporateCodeInput.textInput.textField
            textField.setText(params.corporateCode.toString().trim())
            // Moves the cursor to the end of the pre-filled text.
            textField.setSelection(textField.text.length)
            viewModel.reservationCode = params.corporateCode.toString().trim()
            binding.corporateCodeInput.state = true
            binding.promotionCodeInput.state = false
            binding.travelAgentInput.state = false
        } else if (params?.promotionCode != null) {
            // Filling this field fires its text callback, which already checks promotion and
            // unchecks the others; the explicit states below set the same result.
            val textField = binding.promotionCodeInput.textInput.textField
            textField.setText(params.promotionCode)
            textField.setSelection(textField.text.length)
            viewModel.reservationId = params.promotionCode
            binding.promotionCodeInput.state = true
            binding.corporateCodeInput.state = false
            binding.travelAgentInput.state = false
        }
    }

    override val viewName: String
        get() = screenName

    fun defineData() {
        // Passes loadData a function that fetches the stored corporate code from accountRepository
        // as LiveData, with corporateCodeUpdated as the handler for the value.
        loadData(
            { stateController.accountRepository.corporateCode(it) as LiveData<*> },
            this::corporateCodeUpdated
        )
    }

    private fun corporateCodeUpdated(info: V1CompanyCode?) {
        Log.i(logTag, "Received preferences info")

        // A null info or a null code becomes "", which clears the field and leaves
        // suppressTextChange false.
        val companyCode = info?.companyCode?.trim() ?: ""
        Log.i(logTag, "Got companyCode $companyCode")

        // guestName is the baseline the OK handler compares against before saving a new corporate
        // code.
        viewModel.guestName = companyCode
        viewModel.reservationCode = companyCode

        // Set before filling the field, only when the fill would otherwise check the corporate
        // option, so the resulting text change does not check it. Only a non-empty change seen
        // while that option is unchecked clears the flag again.
        suppressTextChange = companyCode != "" && !binding.corporateCodeInput.state
        binding.corporateCodeInput.textInput.textField.setText(
            viewModel.guestName,
            TextView.BufferType.EDITABLE
        )
    }

    /**
     * The non-null cast needs an attached activity; with nothing focused the window token is null.
     * HotelUtils' hideKeyboard then runs as a second hide path.
     */
    fun hideSoftKeyboard() {
        val imm = activity?.applicationContext?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        var view: View? = activity?.currentFocus
        var windowToken: IBinder? = view?.windowToken
        imm.hideSoftInputFromWindow(windowToken, defaultIntValue)

        with(HotelUtils) { hideKeyboard() }
    }
}
