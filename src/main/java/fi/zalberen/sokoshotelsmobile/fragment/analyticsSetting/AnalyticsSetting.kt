/*
 * Shows an analytics on/off switch that reads and writes its value through stateController.
 * onCreateView inflates the layout, checks its required views and binds the root, switch and
 * navigation bar. onViewCreated attaches the cancel and switch listeners. onResume then sets the
 * switch from the stored value whenever the screen comes back to the foreground. Because that
 * happens after the listener is attached, a stored value that differs from the switch fires the
 * listener, which writes the same value back.
 */
package fi.zalberen.sokoshotelsmobile.fragment.analyticsSetting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import navigation.NavigationHelper
import androidx.viewbinding.ViewBindings
import app.connectivity.BaseAnimationFragment
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView
import segmented.SegmentedViewBinding

class AnalyticsSetting : BaseAnimationFragment() {
private lateinit var binding: SegmentedViewBinding
private val tag = "AnalyticsSetting"

/**
 * Returned by viewName as the screen's name.
 */
private val title = "Settings - KÄYTTÖTIEDOT"

override fun onCreateView(
inflater: LayoutInflater,
container: ViewGroup?,
savedInstanceState: Bundle?
): View {
val view = inflater.inflate(2131558432, container, false)

// Every looked up view of the layout is required
fun missingView(id: Int): Nothing {
val resourceName = view.resources.getResourceName(id)
throw NullPointerException("Missing required view with ID: " + resourceName)
}

ViewBindings.findChildViewById<TextView>(view, 2131362050) ?: missingView(2131362050)
ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362051) ?: missingView(2131362051)
ViewBindings.findChildViewById<TextView>(view, 2131362052) ?: missingView(2131362052)
// Assumes the inflated root is a ConstraintLayout; any other root throws ClassCastException.
val root = view as ConstraintLayout
val analyticsSwitch = ViewBindings.findChildViewById<SwitchCompat>(view, 2131362039) ?: missingView(2131362039)
val navigationBar = ViewBindings.findChildViewById<NavigationBarView>(view, 2131362855) ?: missingView(2131362855)
binding = SegmentedViewBinding(root, analyticsSwitch, navigationBar, 4)
(activity as AppCompatActivity).supportActionBar?.hide()
return binding.root
}


override fun onResume() {
super.onResume()
// The switch is reloaded on every resume, so a value changed elsewhere while this fragment was
// paused shows when it returns.
binding.analyticsSwitch.isChecked = stateController.isAnalyticsEnabled()
}

override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
super.onViewCreated(view, savedInstanceState)

binding.navigationBar.setCancel {
NavigationHelper.findNavController(this).navigateUp()
}
// Each toggle is written to stateController at once; there is no separate save or confirm step.
binding.analyticsSwitch.setOnCheckedChangeListener { _, isChecked ->
stateController.setAnalyticsEnabled(isChecked)
}
}

override val viewName: String
get() = title
}
