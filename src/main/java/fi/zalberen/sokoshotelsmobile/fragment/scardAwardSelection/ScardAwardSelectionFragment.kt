/*
 * Lets a loyalty member choose between an award-night rate and a premium option, then stores that
 * choice as availability parameters and pops back. onCreateView builds the view binding by hand.
 * onViewCreated wires the navigation bar, the OK button and two checkboxes that exclude each
 * other, then restores their state from the reservation manager's membership source. Each resume
 * starts a customer-info load whose callback sets the shared availablePoints and isPremium fields,
 * which the checkbox and OK handlers read later.
 */
package fi.zalberen.sokoshotelsmobile.fragment.scardAwardSelection

import androidx.core.content.ContextCompat as ColorLoader
import androidx.lifecycle.LiveData
import app.observers.ClickHandler
import androidx.viewbinding.ViewBindings as ViewFinder
import bindings.FragmentScardAwardSelectionBinding
import navigation.NavigationHelper
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import app.repository.AvailabilityParameters
import app.connectivity.BaseAnimationFragment
import app.connectivity.HotelUtils
import fi.zalberen.sokoshotels.interaction.model.V1Membership
import fi.zalberen.sokoshotels.interaction.model.V1RateCategory
import fi.zalberen.sokoshotels.loyalty.model.V1CustomerInfoResp
import fi.zalberen.sokoshotels.loyalty.model.V1CustomerType
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.component.ExpandableCheckBoxItemView
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView
import fi.zalberen.sokoshotelsmobile.component.OkButtonView

class ScardAwardSelectionFragment : BaseAnimationFragment() {

    private lateinit var binding: FragmentScardAwardSelectionBinding
    val logTag = "ScardAwardSelection"
    private val benefitType = "SCardBenefit"
    /**
     * Threshold for the award option: the OK button is enabled only when availablePoints is at
     * least 30.
     */
    private val requiredPoints = 30
    /**
     * Stays 0 until customer info arrives, so checking the award box before then leaves OK
     * inactive.
     */
    private var availablePoints = 0 // unset default
    /**
     * Read by the OK handler to pick between the premium and regular award-night category.
     */
    private var isPremium = false // unset default

    companion object{
        /**
         * Used when the response carries no point count; being 0, it never meets requiredPoints.
         */
        const val UNSET = 0
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so points and premium status are refreshed whenever the screen
        // returns to the foreground.
        observeCustomerInfo()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_scard_award_selection, container, false)
        val layout = view as ConstraintLayout
        // Each required child view is looked up in turn; the id of the first missing one is reported
        var missingId = R.id.okButton
        val okButton = ViewFinder.findChildViewById<View>(view, R.id.okButton) as OkButtonView?
        if (okButton != null) {
            missingId = R.id.scardAwardNavBar
            val navBar = ViewFinder.findChildViewById<View>(view, R.id.scardAwardNavBar) as NavigationBarView?
            if (navBar != null) {
                missingId = R.id.scardAwardPremiumCheckBox
                val premiumCheckBox = ViewFinder.findChildViewById<View>(view, R.id.scardAwardPremiumCheckBox) as ExpandableCheckBoxItemView?
                if (premiumCheckBox != null) {
                    missingId = R.id.scardAwardInfoLayout
                    if ((ViewFinder.findChildViewById<View>(view, R.id.scardAwardInfoLayout) as LinearLayout?) != null) {
                        missingId = R.id.scardAwardInfoIcon
                        if ((ViewFinder.findChildViewById<View>(view, R.id.scardAwardInfoIcon) as ImageView?) != null) {
                            missingId = R.id.scardAwardLinkText
                            val linkText = ViewFinder.findChildViewById<View>(view, R.id.scardAwardLinkText) as TextView?
                            if (linkText != null) {
                                missingId = R.id.scardAwardCheckBox
                                val awardCheckBox = ViewFinder.findChildViewById<View>(view, R.id.scardAwardCheckBox) as ExpandableCheckBoxItemView?
                                if (awardCheckBox != null) {
                                    // Reached only when every lookup above succeeded; the info
                                    // layout and icon are checked for presence but not kept in the
                                    // binding.
                                    binding = FragmentScardAwardSelectionBinding(layout, okButton, navBar, premiumCheckBox, linkText, awardCheckBox)
                                    (activity as AppCompatActivity).supportActionBar?.hide()

                                    (activity as? MainActivity)?.setBottomNavVisible(true)
                                    return binding.root
                                }
                            }
                        }
                    }
                }
            }
        }
        // The full resource name makes the exception say which layout child was absent.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.navBar.abortButton.visibility = View.VISIBLE
        // INVISIBLE hides the cancel button while keeping its space in the layout.
        binding.navBar.cancelButton.visibility = View.INVISIBLE

        binding.navBar.setAbort {
            NavigationHelper.findNavController(this).popBackStack()
        }

        // Starts active; checking the award box may turn it off when points fall short.
        binding.okButton.active = true
        binding.okButton.onButtonClicked = {
            Log.i(logTag, "ok button pressed")
            val availability = AvailabilityParameters(V1Membership.SCARD)
            if (binding.awardCheckBox.state) {
                // With the award box checked, premium members get the premium award-night category
                // and others get the regular one.
                if (isPremium) {
                    availability.category = V1RateCategory.PREMIUM_SCARD_AWARD_NIGHT
                } else {
                    availability.category = V1RateCategory.SCARD_AWARD_NIGHT
                }
            } else {
                // An unchecked award box stores UNDEFINED, so no award rate is requested.
                availability.category = V1RateCategory.UNDEFINED
            }

            stateController.reservationManager.membershipSource.value = availability
            NavigationHelper.findNavController(this).popBackStack()
        }

        // Checking this box clears the premium box, so the two act like radio buttons; unchecking
        // changes nothing, and OK keeps its last active value.
        binding.awardCheckBox.onChecked = { state ->
            if (state) {
                // For example, 30 available points enable OK, while 29 disable it.
                binding.okButton.active = requiredPoints <= availablePoints
                binding.premiumCheckBox.state = false
            } else if (!state) {
                Log.d(logTag, "Do nothing if checkbox state is false")
            }
        }

        binding.premiumCheckBox.onChecked = { state ->
            if (state) {
                // The premium option needs no points check, so OK is always enabled here.
                binding.okButton.active = true
                binding.awardCheckBox.state = false
            } else if (!state) {
                Log.d(logTag, "Do nothing if checkbox state is false")
            }
        }

        // check restore state
        val availability = stateController.reservationManager.membershipSource.value
        // Requires membershipSource to hold a value, or the !! throws. An award-night category
        // restores the award box, and any other category restores the premium box.
        if (HotelUtils.isAwardNightRate(availability!!.category)) {
            binding.premiumCheckBox.state = false
            binding.awardCheckBox.state = true
        } else {
            binding.premiumCheckBox.state = true
            binding.awardCheckBox.state = false
        }
    
        binding.linkText.setLinkTextColor(ColorLoader.getColor(requireContext(), R.color.white))
        binding.linkText.setOnClickListener(ClickHandler(22, this))
    }

    /**
     * The view name is the fixed benefit-type string.
     */
    override val viewName: String
        get() = benefitType

    fun observeCustomerInfo() {
        loadData({ stateController.packageManager.customerInfo(it) as LiveData<*> }, ::customerInfoUpdated)
    }

    private fun customerInfoUpdated(custInf: V1CustomerInfoResp?) {
        // Cleared first, so a null response leaves the award description empty.
        binding.awardCheckBox.description = ""
        if (custInf != null) {
            Log.i(logTag, "Received customer info " + custInf.firstName)
            // A missing point count falls back to UNSET; otherwise the value is converted with
            // toInt().
            this.availablePoints = if ((custInf.availablePoints != null)) custInf.availablePoints!!.toInt() else UNSET
            isPremium = custInf.customerType == V1CustomerType.PREMIUM

            // For example, 12 available points select the not-qualifies text, and 30 or more
            // select the qualifies text.
            val pointsStatus = if (availablePoints < requiredPoints) R.string.points_not_qualifies else R.string.points_qualifies
            val pointsQualifiesStr = getString(pointsStatus)
            val description = getString(R.string.scard_qualifies_description)

            // Placeholders are filled in order: required points, available points, then the status
            // text; for example, 30, 45 and the qualifies string.
            binding.awardCheckBox.description = java.lang.String.format(description, requiredPoints, availablePoints, pointsQualifiesStr)
        }
    }

}
