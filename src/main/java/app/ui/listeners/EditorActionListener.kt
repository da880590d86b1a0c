/*
 * Handles keyboard action keys for two kinds of screens, with the integer kind deciding how target
 * is cast. Kind 1 treats target as a hotel search fragment: on the unspecified or search action it
 * hides the soft keyboard and clears focus from the search field. Kind 0 treats target as a
 * corporate setting screen: on unspecified or done it hides the keyboard, clears focus and submits
 * the trimmed code, which a ResultObserver of kind 0 then handles. Any other action is logged and
 * left unhandled.
 */
package app.ui.listeners

import android.util.Log
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import fi.zalberen.sokoshotelsmobile.fragment.hotelSearch.HotelSearchFragment
import fi.zalberen.sokoshotelsmobile.fragment.corporateSetting.CorporateSetting

/**
 * Shared editor action listener; [kind] selects which type [target] is and which IME actions it handles.
 * Returns false for actions that are not handled.
 */
class EditorActionListener(@JvmField val kind: Int, @JvmField val target: Any) : TextView.OnEditorActionListener {
    /**
     * Returning true tells the TextView the action was consumed; a kind other than 0 or 1 returns
     * false without touching target.
     */
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        var result = false
        when (kind) {
            1 -> {
                // The cast throws ClassCastException when target does not match kind, so callers
                // must pair them correctly.
                val fragment = target as HotelSearchFragment
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    (v.getContext().getSystemService("input_method") as InputMethodManager).hideSoftInputFromWindow(v.getWindowToken(), 0)
                    fragment.binding.searchEditText.clearFocus()
                    result = true
                } else {
                    Log.i(fragment.logTag, "EditorInfo action " + actionId)
                }
            }

            0 -> {
                val setting = target as CorporateSetting
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_DONE) {
                    setting.hideKeyboard()
                    setting.binding.editText.clearFocus()
                    // Trimming makes " ABC " and "ABC" the same code, so whitespace-only edits
                    // send no request.
                    val code = setting.binding.editText.text.toString().trim()
                    // Only send the code when it differs from the one already stored.
                    if (setting.companyCode != code) {
                        // The observer writes code into companyCode only on success, so after a
                        // failed request the same entry is sent again.
                        setting.stateController.accountRepository.setCompanyCode2(code)
                            .observe(setting.viewLifecycleOwner, ResultObserver(setting, code, 0))
                    }
                    result = true
                } else {
                    Log.i(setting.logTag, "EditorInfo action " + actionId)
                }
            }
        }
        return result
    }
}
