/*
 * Shows and edits a numeric company code. On every resume it observes the account repository's
 * corporate code and writes the trimmed value into companyCode and the text field. Cancel hides
 * the keyboard and navigates up. The field's editor action goes to EditorActionListener. Focusing
 * the field or tapping the image hides the keyboard. Creating the view records a screen view.
 */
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
import androidx.lifecycle.LiveData
import navigation.NavigationHelper
import app.connectivity.BaseAnimationFragment
import app.repository.DataWrapper
import app.ui.listeners.EditorActionListener
import databinding.FragmentCorporateInvoiceSettingBinding
import fi.zalberen.sokoshotels.preferences.model.V1CompanyCode

/**
 * Shows the company code in a numeric field. companyCode is set from the preferences and, after a
 * changed code is saved with Done, from the code sent.
 */
class CorporateSetting : BaseAnimationFragment() {
    val logTag = CorporateSetting::class.java.simpleName

    var companyCode = ""
    /**
     * Reports the class simple name, the same value as logTag.
     */
    override val viewName: String get() = logTag

    lateinit var binding: FragmentCorporateInvoiceSettingBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding lives in a lateinit field, so no method here may touch it before
        // onCreateView. The cast also requires the host to be an AppCompatActivity, whose action
        // bar is hidden while this screen shows.
        binding = FragmentCorporateInvoiceSettingBinding.inflate(inflater, container, false)
        (activity as AppCompatActivity)
            .supportActionBar
            ?.hide()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Sets the numeric input type before the observer first writes to the field.
        binding.editText.inputType = InputType.TYPE_CLASS_NUMBER
        // Registers the observer on each resume, not once in onViewCreated.
        observeCorporateCode()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.navigationBar.setCancel {
            hideKeyboard()
            NavigationHelper.findNavController(this).navigateUp()
        }

        // Gaining focus hides the keyboard rather than showing it.
        binding.editText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                hideKeyboard()
            }
        }

        // Done hides the keyboard and saves a changed code at the server.
        binding.editText.setOnEditorActionListener(EditorActionListener(0, this))

        binding.imageView.setOnClickListener {
            hideKeyboard()
        }

        stateController.hotelNotifier.trackScreen("Settings - YRITYSSOPIMUSTUNNUS")
    }

    private fun observeCorporateCode() {
        // The forced flag is handed straight to corporateCode. The result is cast unchecked to
        // LiveData of DataWrapper of V1CompanyCode, and only its data is passed on.
        @Suppress("UNCHECKED_CAST")
        observe({ forced: Boolean -> stateController.accountRepository.corporateCode(forced) as LiveData<DataWrapper<V1CompanyCode>> }) { corporateCodeUpdated(it.data) }
    }

    private fun corporateCodeUpdated(corporateCode: V1CompanyCode?) {
        Log.i(logTag, "Received preferences info")
        // A null wrapper, object or code becomes an empty string, and surrounding spaces are
        // stripped, so " 1234 " becomes "1234".
        val code = corporateCode?.companyCode?.trim() ?: ""
        Log.i(logTag, "Got companyCode $code")
        companyCode = code
        binding.editText.setText(code, TextView.BufferType.EDITABLE)
        // Reapplies the numeric input type after the text is replaced.
        binding.editText.inputType = InputType.TYPE_CLASS_NUMBER
    }

    fun hideKeyboard() {
        // Must run while attached to an activity, because with no activity this casts null to a
        // non-null InputMethodManager and throws.
        val imm: InputMethodManager = activity?.applicationContext?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Find the currently focused view, so we can grab the correct window token from it.
        val view: View? = activity?.currentFocus
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    companion object
}
