/*
 * Shows the pay-later payment step with a price view and a navigation bar. onCreateView builds the
 * view binding by hand. onViewCreated wires the price button and the cancel and abort actions to
 * the shared stateController. Each onResume observes priceResult so the shown price follows it.
 * The price button branches on whether pricing failed and on the chosen payment option, and abort
 * resets the state manager before navigating away.
 */
package fi.zalberen.sokoshotelsmobile.fragment.payment

import androidx.viewbinding.ViewBindings as c_2
import navigation.NavigationHelper as v0_2
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.connectivity.BaseAnimationFragment
import app.connectivity.HotelUtils
import util.CountryCodes
import fi.zalberen.sokoshotelsmobile.databinding.FragmentPayLaterBinding as ImageRecyclerViewBinding
import app.main.DialogType
import fi.zalberen.sokoshotels.interaction.model.V1PaymentOption
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView
import fi.zalberen.sokoshotelsmobile.component.PriceView
import androidx.navigation.ActionOnlyNavDirections as a_2
import app.hotel.ui2.ProgressStep

class PayLaterFragment : BaseAnimationFragment() {

    private lateinit var binding: ImageRecyclerViewBinding
    private val tag = "PayLaterFragment"

    override val viewName = "Pay Later"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Each required child is checked in order, and id tracks the one being checked, so the
        // exception names the first missing view. Only the navigation bar and price view are kept
        // in the binding; the other children only have to exist.
        val view = inflater.inflate(2131558482, container, false)
        var id = 2131362473
        if (c_2.findChildViewById<View>(view, 2131362473) as ScrollView? != null) {
            id = 2131363019
            val navigationBar = c_2.findChildViewById<View>(view, 2131363019) as NavigationBarView?
            if (navigationBar != null) {
                id = 2131363020
                if (c_2.findChildViewById<View>(view, 2131363020) as TextView? != null) {
                    id = 2131363091
                    if (c_2.findChildViewById<View>(view, 2131363091) as TextView? != null) {
                        id = 2131363098
                        val priceView = c_2.findChildViewById<View>(view, 2131363098) as PriceView?
                        if (priceView != null) {
                            // The root must be a ConstraintLayout, or this cast throws.
                            binding = ImageRecyclerViewBinding(view as ConstraintLayout, navigationBar, priceView)
                            return binding.root
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onResume() {
        super.onResume()
        // Started here rather than in onViewCreated, so the observation is registered again on
        // every resume.
        observeData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The navigation bar colour comes from the brand info looked up for the current room
        // selection.
        val brandInfo = CountryCodes.lookup(
            stateController.reservationManager.roomSelection.value
        ).brandInfo
        binding.navigationBar.setBackgroundColor(
            HotelUtils.getTierColor(brandInfo)
        )
        binding.paymentPayLaterPriceView.setProgress(ProgressStep.PAYMENT)
        binding.paymentPayLaterPriceView.active = true
        binding.paymentPayLaterPriceView.onButtonClicked = {
            if (null != stateController.stateManager.priceResult.value?.error) {
                HotelUtils.navigateToDestinationIfNeeded(
                    v0_2.findNavController(this),
                    2131361948,
                    null,
                    null
                )
            } else {
                when (stateController.stateManager.mutablePaymentOption.value) {
                    // A null option is stored back as PAYMENT_OPTION_UNDEFINED before navigating;
                    // any option already chosen only logs an error, and no navigation happens.
                    V1PaymentOption.PAYMENT_OPTION_UNDEFINED, null -> {
                        Log.i(tag, "PAYMENT_OPTION_UNDEFINED")
                        stateController.stateManager.mutablePaymentOption.value =
                            V1PaymentOption.PAYMENT_OPTION_UNDEFINED
                        HotelUtils.navigateToDestinationIfNeeded(
                            v0_2.findNavController(this),
                            2131361947,
                            null,
                            null
                        )
                    }

                    else -> Log.e(tag, "Payment option should be undefined")
                }
            }
        }
        binding.navigationBar.onCancelClicked = {
            Log.i(tag, "onCancelClicked")
            v0_2.findNavController(this).navigateUp()
        }
        binding.navigationBar.abortButton.visibility = View.VISIBLE
        // The confirm dialog appears only when the host is MainActivity; otherwise abort does
        // nothing.
        binding.navigationBar.onAbortClicked = {
            val mainAct = activity is MainActivity
            val act =
                if (mainAct) activity as MainActivity? else null
            act?.showAlert(
                DialogType.GENERAL_CONFIRM,
                arrayListOf({
                    // Runs only when the dialog invokes this callback: it marks the price view as
                    // loading, resets the state manager and then navigates with action-only
                    // directions.
                    Log.i(tag, "onAbortClicked")
                    binding.paymentPayLaterPriceView.loading = true
                    stateController.stateManager.reset()
                    HotelUtils.navigateWithDirections(
                        v0_2.findNavController(this),
                        a_2(2131361949)
                    )
                })
            )
        }
        binding.paymentPayLaterPriceView.setProgress(ProgressStep.PAYMENT)
        binding.paymentPayLaterPriceView.updateTitle(getString(2132017246), true)
        binding.paymentPayLaterPriceView.buttonArrow.visibility = View.GONE
    }

    private fun observeData() {
        // Only results that carry data update the display, with the pair's first and second values
        // passed to displayPrice; results without data leave the last price shown.
        observe({ _: Boolean -> stateController.stateManager.priceResult }) { result ->
            result.data?.let { value ->
                binding.paymentPayLaterPriceView.displayPrice(value.first, value.second)
            }
        }
    }
}
