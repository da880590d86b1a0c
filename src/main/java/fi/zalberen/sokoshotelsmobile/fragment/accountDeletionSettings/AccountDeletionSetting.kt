/*
 * Lets the user ask for account deletion behind an acceptance switch. onCreateView inflates the
 * layout, throws if any required child view is absent, and builds the binding from the root,
 * delete button, switch, confirm button and navigation bar. onViewCreated resets the switch and
 * confirm button, attaches the listeners and reports the screen view. The switch listener enables
 * the confirm button only while the switch is checked. The delete button opens the confirmation
 * screen only when the switch is on, and the confirm button navigates to the opening scene.
 */
package fi.zalberen.sokoshotelsmobile.fragment.accountDeletionSettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import navigation.NavigationHelper
import androidx.viewbinding.ViewBindings
import app.connectivity.BaseAnimationFragment
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView
import invoice.InvoiceItemBinding

class AccountDeletionSetting : BaseAnimationFragment() {
private lateinit var binding: InvoiceItemBinding
private val tag = "AccountDeletionSetting"

/**
 * Returned by viewName as this screen's name.
 */
private val title = "AccountDeletionSetting"

override fun onCreateView(
inflater: LayoutInflater,
container: ViewGroup?,
savedInstanceState: Bundle?
): View {
// Inflate the layout for this fragment
val view = inflater.inflate(2131558429, container, false)

// Every looked up view of the layout is required
fun missingView(id: Int): Nothing {
val resourceName = view.resources.getResourceName(id)
throw NullPointerException("Missing required view with ID: " + resourceName)
}

// Lookups whose result is dropped only check that the view is present. Only the four views passed
// to the binding are kept.
ViewBindings.findChildViewById<TextView>(view, 2131361848) ?: missingView(2131361848)
ViewBindings.findChildViewById<TextView>(view, 2131361849) ?: missingView(2131361849)
val deleteButton = ViewBindings.findChildViewById<Button>(view, 2131361850) ?: missingView(2131361850)
ViewBindings.findChildViewById<TextView>(view, 2131361851) ?: missingView(2131361851)
ViewBindings.findChildViewById<TextView>(view, 2131361854) ?: missingView(2131361854)
ViewBindings.findChildViewById<LinearLayout>(view, 2131361855) ?: missingView(2131361855)
val acceptSwitch = ViewBindings.findChildViewById<SwitchCompat>(view, 2131361856) ?: missingView(2131361856)
ViewBindings.findChildViewById<LinearLayout>(view, 2131361857) ?: missingView(2131361857)
ViewBindings.findChildViewById<TextView>(view, 2131361858) ?: missingView(2131361858)
ViewBindings.findChildViewById<ConstraintLayout>(view, 2131361859) ?: missingView(2131361859)
val confirmButton = ViewBindings.findChildViewById<Button>(view, 2131361860) ?: missingView(2131361860)
ViewBindings.findChildViewById<ConstraintLayout>(view, 2131361861) ?: missingView(2131361861)
ViewBindings.findChildViewById<View>(view, 2131361862) ?: missingView(2131361862)
ViewBindings.findChildViewById<TextView>(view, 2131361864) ?: missingView(2131361864)
ViewBindings.findChildViewById<ImageView>(view, 2131361866) ?: missingView(2131361866)
ViewBindings.findChildViewById<TextView>(view, 2131361867) ?: missingView(2131361867)
ViewBindings.findChildViewById<LinearLayout>(view, 2131361868) ?: missingView(2131361868)
// Assumes the layout's root is a ConstraintLayout; any other root throws ClassCastException.
val root = view as ConstraintLayout
val navigationBar = ViewBindings.findChildViewById<NavigationBarView>(view, 2131362855) ?: missingView(2131362855)
// The binding's argument order is root, delete button, switch, confirm button, navigation bar,
// then the trailing number; the listeners below reach the views only through these properties.
binding = InvoiceItemBinding(root, deleteButton, acceptSwitch, confirmButton, navigationBar, 9)
(activity as AppCompatActivity).supportActionBar?.hide()

return binding.root
}

override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
super.onViewCreated(view, savedInstanceState)

// Runs before any listener is attached, so clearing the switch here triggers no callback. The
// screen starts with the switch off and the confirm button disabled.
resetViews()

// The navigation bar's cancel action pops back to the previous destination.
binding.navigationBar.setCancel {
NavigationHelper.findNavController(this).navigateUp()
}

binding.deleteButton.setOnClickListener {
// With the switch on this opens the confirmation screen; with it off it keeps the confirm button
// disabled and leaves the switch as it is.
if (binding.acceptSwitch.isChecked) {
NavigationHelper.findNavController(this).navigate(R.id.accountDeletionConfirmation)
} else {
binding.confirmButton.isEnabled = false
}
}
// Keeps confirm enabled exactly while the switch is on. Example: check it and confirm becomes
// clickable; uncheck it and confirm is disabled again.
binding.acceptSwitch.setOnCheckedChangeListener { _, isChecked ->
binding.confirmButton.isEnabled = isChecked
}

// Confirming navigates to the openingScene destination in the navigation graph.
binding.confirmButton.setOnClickListener {
NavigationHelper.findNavController(this).navigate(R.id.openingScene)
}
// The tracked screen name is a separate literal from the value viewName returns.
stateController.hotelNotifier.trackScreenViewing("Settings - AccountDeletionSetting")
}

override val viewName: String
get() = title

/**
 * Sets the starting state that the switch listener later keeps in step: switch unchecked and
 * confirm disabled.
 */
private fun resetViews() {
binding.acceptSwitch.isChecked = false
binding.confirmButton.isEnabled = false
}
}
