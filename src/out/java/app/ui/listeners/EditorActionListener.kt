// Branches of app/ui/listeners/EditorActionListener.kt (in the build) kept out until their screens come into the
// build: the else kind (CustomTextInputView, which installs its
// own editor-action listener and does not build this one). Not compiled.
package app.ui.listeners

import fi.zalberen.sokoshotelsmobile.component.CustomTextInputView
import fi.zalberen.sokoshotelsmobile.fragment.hotelSearch.HotelSearchFragment

        when (kind) {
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
