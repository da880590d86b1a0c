package fi.zalberen.sokoshotelsmobile.fragment.corporateSetting

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.findNavController
import app.connectivity.BaseAnimationFragment
import databinding.FragmentCorporateInvoiceSettingBinding
import fi.zalberen.sokoshotels.preferences.model.V1CompanyCode

/**
 * Shows the company code in a numeric field. companyCode is only set from the invoice loader,
 * never from edits in this screen.
 */
class CorporateSetting : BaseAnimationFragment() {
    private val logTag = CorporateSetting::class.java.simpleName

    private var companyCode = ""
    override fun getViewName(): String = logTag

    lateinit var binding: FragmentCorporateInvoiceSettingBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentCorporateInvoiceSettingBinding.inflate(inflater, container, false)
        (activity as AppCompatActivity)
            .supportActionBar
            ?.e0()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Number-only input is applied here and again after every code update.
        binding.editText.inputType = InputType.TYPE_CLASS_NUMBER
        observeCorporateCode()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.navigationBar.setOnCancelClicked {
            hideKeyboard()
            findNavController().m()
        }

        // Gaining focus hides the soft keyboard instead of showing it.
        binding.editText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                hideKeyboard()
            }
        }

        binding.editText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard()
            }
            // Returning false leaves the event unconsumed, so the default editor-action handling
            // still runs.
            return@setOnEditorActionListener false
        }

        binding.imageView.setOnClickListener {
            hideKeyboard()
        }

        stateController.analytics.trackScreen("Settings - YRITYSSOPIMUSTUNNUS")
    }

    private fun observeCorporateCode() {
        observe(stateController.invoiceLoader.corporateCode, ::corporateCodeUpdated)
    }

    private fun corporateCodeUpdated(corporateCode: V1CompanyCode?) {
        Log.i(logTag, "Received preferences info")
        // A missing code or a missing company object both become an empty string. Surrounding
        // whitespace is trimmed before it is shown and stored.
        val code = corporateCode?.companyCode?.trim() ?: ""
        Log.i(logTag, "Got companyCode $code")
        companyCode = code
        binding.editText.setText(code, TextView.BufferType.EDITABLE)
        binding.editText.inputType = InputType.TYPE_CLASS_NUMBER
    }

    private fun hideKeyboard() {
        val imm: InputMethodManager = activity?.applicationContext?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Find the currently focused view, so we can grab the correct window token from it.
        val view: View? = activity?.currentFocus
        // The token comes from whichever view currently has focus, and it is null when nothing has
        // focus.
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    companion object
}
