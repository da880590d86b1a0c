/*
 * Reacts to focus changes for four target types, chosen by kind. Kind 0 shows a corporate setting
 * screen's image only while focused, and kind 1 has a ToggleController recompute and apply its
 * state. Kind 2 records focus on a TapDetector, refreshes it and, on focus loss, resets its state
 * and pending flag. Any other kind treats target as a custom text input view.
 */
package app.ui.listeners

import android.view.View
import android.widget.ImageView
import fi.zalberen.sokoshotelsmobile.component.CustomTextInputView
import fi.zalberen.sokoshotelsmobile.fragment.corporateSetting.CorporateSetting
import input.TapDetector
import input.ToggleController

/**
 * Shared focus listener; [kind] selects which type [target] is and how it reacts to focus changes.
 */
class FocusChangeListener(@JvmField val kind: Int, @JvmField val target: Any) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when (kind) {
            0 -> {
                val setting = target as CorporateSetting
                (setting.binding.imageView as ImageView).visibility = if (hasFocus) View.VISIBLE else View.INVISIBLE
            }
            1 -> {
                val controller = target as ToggleController
                controller.updateState(controller.computeState())
            }
            2 -> {
                val detector = target as TapDetector
                detector.focused = hasFocus
                // refresh runs before the reset below, so on focus loss it still sees the previous
                // state and pending values.
                detector.refresh()
                if (!hasFocus) {
                    detector.updateState(false)
                    detector.pending = false
                }
            }
            else -> {
                val view = target as CustomTextInputView
                // The icon is only shown while an enabled field has focus.
                if (hasFocus && view.textField.isEnabled) {
                    view.iconImage.visibility = View.VISIBLE
                } else {
                    view.iconImage.visibility = View.INVISIBLE
                }
                // The optional callback runs after the icon update and gets the raw focus flag,
                // even when the field is disabled.
                view.onFocusChanged?.invoke(hasFocus)
            }
        }
    }
}
