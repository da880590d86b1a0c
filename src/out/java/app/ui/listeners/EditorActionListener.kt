// Branches of app/ui/listeners/EditorActionListener.kt (in the build) kept out until their screens come into the
// build: kind 1 (hotel search field, HotelSearchFragment) and the else kind (CustomTextInputView, which installs its
// own editor-action listener and does not build this one). Not compiled.
package app.ui.listeners

import fi.zalberen.sokoshotelsmobile.component.CustomTextInputView
import fi.zalberen.sokoshotelsmobile.fragment.hotelSearch.HotelSearchFragment

        when (kind) {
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
