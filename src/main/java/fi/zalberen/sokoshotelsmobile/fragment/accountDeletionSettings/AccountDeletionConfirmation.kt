/*
 * Shows the screen reached from the deletion setting once its switch is on and delete is pressed.
 * onCreateView inflates the layout, checks that its required child views exist, wraps the root and
 * button in the binding and hides the action bar. onViewCreated then wires the button to go back
 * up and reports the screen view. The binding is assigned in onCreateView and read in
 * onViewCreated, so it relies on the framework calling them in that order.
 */
package fi.zalberen.sokoshotelsmobile.fragment.accountDeletionSettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import navigation.NavigationHelper
import androidx.viewbinding.ViewBindings
import app.connectivity.BaseAnimationFragment
import recycler.ImageRecyclerViewBinding

class AccountDeletionConfirmation : BaseAnimationFragment() {
private lateinit var binding: ImageRecyclerViewBinding
private val tag = "AccountDeletionConfirmation"

override fun onCreateView(
inflater: LayoutInflater,
container: ViewGroup?,
savedInstanceState: Bundle?
): View {
// Inflate the layout for this fragment
val view = inflater.inflate(2131558428, container, false)

// Every looked up view of the layout is required
fun missingView(id: Int): Nothing {
val resourceName = view.resources.getResourceName(id)
throw NullPointerException("Missing required view with ID: " + resourceName)
}

// The first two lookups keep no result; they only check that the layout contains these views.
ViewBindings.findChildViewById<ConstraintLayout>(view, 2131361852) ?: missingView(2131361852)
ViewBindings.findChildViewById<TextView>(view, 2131361853) ?: missingView(2131361853)
val button = ViewBindings.findChildViewById<Button>(view, 2131361863) ?: missingView(2131361863)
// The cast assumes the inflated root is a ConstraintLayout; any other root type throws
// ClassCastException here.
val root = view as ConstraintLayout
binding = ImageRecyclerViewBinding(10, root, button)
(activity as AppCompatActivity).supportActionBar?.hide()
return binding.root
}

override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
super.onViewCreated(view, savedInstanceState)

binding.button.setOnClickListener {
// navigateUp pops this destination and returns to whatever screen is below it on the back stack.
NavigationHelper.findNavController(this).navigateUp()
}

stateController.hotelNotifier.trackScreenViewing("Settings - AccountDeletionConfirmation")
}

override val viewName: String
get() = tag
}
