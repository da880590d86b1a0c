// Branches of app/ui/listeners/EditorActionListener.kt (in wt5's build with kind 1, the hotel search field) kept out
// until their screens come into this build: kind 0 (CorporateSetting) and the else kind (CustomTextInputView, which
// installs its own editor-action listener and does not build this one). Not compiled.
package app.ui.listeners

import fi.zalberen.sokoshotelsmobile.component.CustomTextInputView
import fi.zalberen.sokoshotelsmobile.fragment.corporateSetting.CorporateSetting
import text.StringUtils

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
