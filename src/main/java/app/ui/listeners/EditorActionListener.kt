package app.ui.listeners

import android.util.Log
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import fi.zalberen.sokoshotelsmobile.component.CustomTextInputView
import fi.zalberen.sokoshotelsmobile.fragment.corporateSetting.CorporateSetting
import fi.zalberen.sokoshotelsmobile.fragment.hotelSearch.HotelSearchFragment
import text.StringUtils

/**
 * Shared editor action listener; [kind] selects which type [target] is and which IME actions it handles.
 * Returns false for actions that are not handled.
 */
class EditorActionListener(@JvmField val kind: Int, @JvmField val target: Any) : TextView.OnEditorActionListener {
    /**
     * IME_ACTION_UNSPECIFIED is accepted next to the specific action because Enter on a hardware
     * keyboard arrives as action 0.
     */
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // True consumes the action; false leaves it to the default handling.
        var result = false
        when (kind) {
            0 -> {
                val setting = target as CorporateSetting
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_DONE) {
                    setting.onActionCompleted()
                    (setting.binding.editText as EditText).clearFocus()
                    // Trimmed so that surrounding whitespace alone never counts as a new code.
                    val code = StringUtils.trim((setting.binding.editText as EditText).text.toString()).toString()
                    // Only send the code when it differs from the one already stored.
                    if (setting.corporateCode != code) {
                        // The stored code changes only in the observer after a successful update,
                        // so pressing Done again before that, or after a failure, sends the same
                        // code again.
                        setting.viewModel().repository.updateCorporateCode(code)
                            .observe(setting.viewLifecycleOwner, ResultObserver(setting, code, 0))
                    }
                    result = true
                } else {
                    Log.i(setting.logTag, "EditorInfo action " + actionId)
                }
            }
            1 -> {
                val fragment = target as HotelSearchFragment
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    (v.getContext().getSystemService("input_method") as InputMethodManager).hideSoftInputFromWindow(v.getWindowToken(), 0)
                    (fragment.binding.searchField as EditText).clearFocus()
                    result = true
                } else {
                    Log.i(fragment.logTag, "EditorInfo action " + actionId)
                }
            }
            else -> {
                val view = target as CustomTextInputView
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_DONE) {
                    (v.getContext().getSystemService("input_method") as InputMethodManager).hideSoftInputFromWindow(v.getWindowToken(), 0)
                    view.textField.clearFocus()
                    // Finishing with Done also passes the final text to the listener, if one is
                    // set.
                    view.textChangedListener?.invoke(view.textField.text.toString())
                    result = true
                } else {
                    Log.i(view.logTag, "EditorInfo action " + actionId)
                }
            }
        }
        return result
    }
}
