/*
 * Shows a confirmation screen for cancelling the reservation whose code is read from the
 * activity-scoped ReservationInfoViewModel. onCreateView checks that each required child view is
 * present and builds the binding, and onViewCreated then wires the navigation bar and the confirm
 * button. Confirming disables the button and back navigation, shows the progress bar and asks the
 * reservation repository to delete the reservation by its code, then observes the result. A null
 * result goes to the home destination, while an error is shown; in both cases the controls are
 * re-enabled and the progress bar is hidden.
 */
package fi.zalberen.sokoshotelsmobile.fragment.reservationInfo

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import app.connectivity.BaseAnimationFragment
import app.connectivity.HotelUtils
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView
import fi.zalberen.sokoshotelsmobile.component.OkButtonView
import databinding.InvoiceItemBinding
import app.analytics.AnalyticsTracker

/**
 * CancelReservation fragment.
 *
 */
class CancelReservationFragment : BaseAnimationFragment() {
    private val logTag = "CancelReservationFragment"
    private val screenName = "CancelReservation"
    /**
     * Assigned only in onCreateView once every required view is found, so it must not be touched
     * before that call succeeds.
     */
    lateinit var binding: InvoiceItemBinding
    /**
     * Scoped to the activity, so the reservation code comes from the activity's instance rather
     * than one owned by this fragment.
     */
    lateinit var viewModel: ReservationInfoViewModel

    companion object {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558433, container, false)
        // id of the view checked next; reported if it is missing
        var id = 2131362071
        // Each step sets id before its lookup, so a missing view is reported by its own id; the
        // first ImageView is required but is not kept in the binding.
        if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
            id = 2131362121
            val okButton = ViewBindings.findChildViewById<OkButtonView>(view, id)
            if (okButton != null) {
                id = 2131362122
                if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                    // The layout root must be a ConstraintLayout, or this cast throws.
                    val rootLayout = view as ConstraintLayout
                    id = 2131362855
                    val navigationBar = ViewBindings.findChildViewById<NavigationBarView>(view, id)
                    if (navigationBar != null) {
                        id = 2131363247
                        val textView = ViewBindings.findChildViewById<TextView>(view, id)
                        if (textView != null) {
                            id = 2131363564
                            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, id)
                            if (progressBar != null) {
                                binding = InvoiceItemBinding(
                                    rootLayout,
                                    okButton,
                                    navigationBar,
                                    textView,
                                    progressBar,
                                    10
                                )
                                (activity as AppCompatActivity).supportActionBar?.hide()
                                (activity as? MainActivity)?.setBottomNavVisible(true)
                                return binding.rootLayout
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; id still holds that lookup's id, so the message
        // names the first missing view.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Navigates up only while the OK button is active, so cancel does nothing while a deletion
        // is in progress.
        binding.navigationBar.setCancel {
            // go back to previous selection
            if (binding.okButton.active)
                NavHostFragment.findNavController(this).navigateUp()
        }

        // Must run before the text and click handler below, which both read the view model.
        viewModel = ViewModelProvider(requireActivity()).get(ReservationInfoViewModel::class.java)
        binding.textView.text =
            getString(R.string.cancel_reservation) + " " + viewModel.reservationCode
        binding.okButton.active = true

        // When the reservation code is null, a press only logs and nothing else happens.
        binding.okButton.onButtonClicked = {
            Log.i(logTag, "Confirm pressed")
            val reservationCode = viewModel.reservationCode
            if (reservationCode != null) {
                Log.i(logTag, "deleting $reservationCode")
                // The analytics event is sent only when a reservation id is known.
                viewModel.reservationId?.let {
                    AnalyticsTracker.trackEvent(
                        stateController.hotelNotifier,
                        "CancelReservation",
                        viewModel.reservationCode,
                        it
                    )
                }

                // Deactivating the button here also blocks the navigation bar's cancel action
                // until the response arrives.
                binding.okButton.active = false
                (activity as? MainActivity)?.setBackDisabled(true)
                binding.progressBar.visibility = View.VISIBLE
                val data = stateController.reservationRepository.deleteReservation(reservationCode)
                // The observer is bound to the view lifecycle, so it stops receiving results once
                // the view is destroyed.
                data.observe(viewLifecycleOwner) { e ->

                    binding.okButton.active = true
                    (activity as? MainActivity)?.setBackDisabled(false)
                    // A null value means the deletion succeeded.
                    if (e == null) {
                        Log.i(logTag, "deleteReservation ok")
                        val navController = NavHostFragment.findNavController(this)
                        HotelUtils.navigateWithDirections(
                            navController,
                            ActionOnlyNavDirections(R.id.action_global_home_fragment)
                        )

                    } else {
                        Log.i(logTag, "deleteReservation failed ${e?.message ?: ""}")
                        showError(e)
                    }
                    // Runs after both outcomes, so the spinner never stays visible.
                    binding.progressBar.visibility = View.INVISIBLE
                }
            }
        }
    }

    override val viewName: String
        get() = screenName
}
