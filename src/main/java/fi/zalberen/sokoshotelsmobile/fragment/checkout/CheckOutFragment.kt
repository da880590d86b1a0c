/*
 * Inflates the check-out layout, checks that its required child views exist and builds the binding
 * from them, then wires those views once the view is created. onCreateView must run before
 * onViewCreated, because the binding it sets is read there. The hotel and reservation ids are
 * copied from the activity-scoped CheckOutViewModel and handed on to the activity-scoped
 * MinibarViewModel before the minibar screen opens. Cancel and confirmed abort both reset the
 * state manager's configurationHolder to a fresh CheckOutInfo before they navigate away.
 */
package fi.zalberen.sokoshotelsmobile.fragment.checkout

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import bindings.FragmentCheckOutBinding as SegmentedViewBinding
import app.connectivity.BaseAnimationFragment
import app.connectivity.HotelUtils
import androidx.navigation.ActionOnlyNavDirections as NavAction
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.component.CheckInTimeOptionView
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView
import fi.zalberen.sokoshotelsmobile.component.OkButtonView
import app.main.DialogType
import navigation.NavigationHelper
import app.repository.CheckOutInfo
import androidx.navigation.Navigation as ViewNavigation
import androidx.lifecycle.ViewModelProvider as ViewModelSource
import androidx.viewbinding.ViewBindings as ViewLookup

class CheckOutFragment : BaseAnimationFragment() {

    private val logTag = "CheckoutFragment"
    override val viewName: String = "CheckOut"
    /**
     * Set from CheckOutViewModel in onViewCreated and read later by the OK handler.
     */
    private var hotelId: String by getSavableDelegateWithDefault()
    private var reservationId: String by getSavableDelegateWithDefault()

    /**
     * Set only when every required view is found; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: SegmentedViewBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_check_out, container, false)
        // id of the child view checked last, reported if it is missing
        var missingId = R.id.checkout_content
        // missingId moves to each view just before that view is looked up, so the throw names the
        // first absent one. For example, if checkout_time_view is absent, missingId is still
        // R.id.checkout_time_view.
        if (ViewLookup.findChildViewById<ConstraintLayout>(view, R.id.checkout_content) != null) {
            missingId = R.id.checkout_time_view
            val timeView = ViewLookup.findChildViewById<CheckInTimeOptionView>(view, R.id.checkout_time_view)
            if (timeView != null) {
                // Throws ClassCastException if the layout root is not a ConstraintLayout.
                val root = view as ConstraintLayout
                missingId = R.id.checkout_navigation_bar
                val navigationBar = ViewLookup.findChildViewById<NavigationBarView>(view, R.id.checkout_navigation_bar)
                if (navigationBar != null) {
                    missingId = R.id.checkout_ok_button
                    val okButton = ViewLookup.findChildViewById<OkButtonView>(view, R.id.checkout_ok_button)
                    if (okButton != null) {
                        missingId = R.id.checkout_title
                        // The title is only checked for presence and is not passed to the binding.
                        if (ViewLookup.findChildViewById<TextView>(view, R.id.checkout_title) != null) {
                            binding = SegmentedViewBinding(root, timeView, navigationBar, okButton, 6)
                            return root
                        }
                    }
                }
            }
        }
        // Android's getResourceName returns the full "package:type/entry" name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so this is the same instance that other fragments in that
        // activity filled in.
        val model = ViewModelSource(requireActivity()).get(CheckOutViewModel::class.java)
        hotelId = model.hotelId
        reservationId = model.reservationId


        (activity as? MainActivity)?.setBottomNavVisible(true)
        binding.checkoutTimeView.onTimeSelected = {
              // selecting a time needs no action here
        }
        binding.checkoutBtnOk.active = true
        // The minibar model is filled before navigating so the minibar screen can read the ids
        // when it opens.
        binding.checkoutBtnOk.onButtonClicked = {
            Log.i(logTag, "Proceed to minibar view")
            val minibarModel = ViewModelSource(requireActivity()).get(MinibarViewModel::class.java)
            minibarModel.hotelId = hotelId
            minibarModel.reservationId = reservationId
            HotelUtils.navigateWithDirections(
                NavigationHelper.findNavController(this), NavAction(R.id.action_checkOutFragment_to_MinibarFragment))
        }
        val navigation = binding.navigationBarView
        // Drops the collected check-out state, then returns to the previous destination.
        navigation.onCancelClicked = {
            stateController.stateManager.configurationHolder = CheckOutInfo()
            ViewNavigation.findNavController(navigation).navigateUp()
        }
        navigation.abortButton.visibility = View.VISIBLE
        // The reset and the jump to the welcome screen live in the action handed to showAlert, so
        // they happen only when the dialog runs that action.
        navigation.onAbortClicked = {
            (activity as? MainActivity)?.showAlert(
                DialogType.GENERAL_CONFIRM,
                listOf {
                    stateController.stateManager.configurationHolder = CheckOutInfo()
                    HotelUtils.navigateWithDirections(
                        ViewNavigation.findNavController(navigation), NavAction(R.id.action_checkOutFragment_to_WelcomeFragment))
                }
            )
        }
    }

    companion object
}
