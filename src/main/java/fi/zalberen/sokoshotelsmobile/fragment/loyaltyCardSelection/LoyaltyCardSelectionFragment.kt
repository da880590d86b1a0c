/*
 * Shows a loyalty card selection screen whose single checkbox item is labelled with the customer's
 * name. onCreateView builds the view binding by hand, hides the action bar and shows the bottom
 * navigation. onViewCreated wires the abort and OK buttons so that both navigate up. onResume then
 * calls defineData, which loads customer info and writes the name into the item. The binding must
 * be assigned in onCreateView before the other callbacks touch it, or the lateinit access throws.
 */
package fi.zalberen.sokoshotelsmobile.fragment.loyaltyCardSelection

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import app.connectivity.BaseAnimationFragment
import bindings.FragmentLoyaltyCardSelectionBinding
import fi.zalberen.sokoshotels.loyalty.model.V1CustomerInfoResp
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.component.ExpandableCheckBoxItemView
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView
import fi.zalberen.sokoshotelsmobile.component.OkButtonView
import navigation.NavigationHelper
import androidx.viewbinding.ViewBindings as ViewFinder
import androidx.lifecycle.LiveData

class LoyaltyCardSelectionFragment : BaseAnimationFragment() {
    private lateinit var binding: FragmentLoyaltyCardSelectionBinding
    private val logTag = "LoyaltyCardFragment"
    private val screenName = "LoyaltyCardSelection"

    companion object {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(2131558515, container, false)
        val layout = view as ConstraintLayout

        // Look up each required child view; the id of the first missing one is reported
        var missingId = 2131362702
        // Each lookup runs only if the previous view was found, and missingId is moved forward
        // before each one, so on failure it holds the id of the first absent view.
        val navigationHeader = ViewFinder.findChildViewById<View>(view, 2131362702) as NavigationBarView?
        if (navigationHeader != null) {
            missingId = 2131362914
            val okButton = ViewFinder.findChildViewById<View>(view, 2131362914) as OkButtonView?
            if (okButton != null) {
                missingId = 2131363410
                val customerListItem = ViewFinder.findChildViewById<View>(view, 2131363410) as ExpandableCheckBoxItemView?
                if (customerListItem != null) {
                    binding = FragmentLoyaltyCardSelectionBinding(layout, navigationHeader, okButton, customerListItem)

                    (activity as AppCompatActivity).supportActionBar?.hide()
                    (activity as? MainActivity)?.setBottomNavVisible(true)
                    return binding.root
                }
            }
        }
        // For example, if okButton is absent, missingId still holds the second id when the error
        // is built.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onResume() {
        super.onResume()

        defineData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only abort is offered; INVISIBLE keeps the cancel button's space in the layout, unlike
        // GONE.
        binding.navigationHeader.abortButton.visibility = View.VISIBLE
        binding.navigationHeader.cancelButton.visibility = View.INVISIBLE

        binding.navigationHeader.setAbort {
            NavigationHelper.findNavController(this).navigateUp()
        }

        // Starts empty so that a name shows only once customer info arrives through defineData.
        binding.customerListItem.description = ""
        binding.okButton.active = true

        binding.okButton.onButtonClicked = {
            Log.i(logTag, "ok button pressed")
            NavigationHelper.findNavController(this).navigateUp()
        }
    }

    override val viewName: String
        get() = screenName

    fun defineData() {
        val customerInfoObserver: (V1CustomerInfoResp?) -> Unit = {
            if (it != null) {
                // Null name parts become empty strings, so a missing family name still leaves a
                // trailing space after the first name.
                val firstNamePlusFamilyName = (it.firstName ?: "") + " " + (it.familyName ?: "")
                binding.customerListItem.description = firstNamePlusFamilyName
            }
        }

        // The lambda returns the customer info LiveData for the argument loadData passes in, and
        // customerInfoObserver handles its values.
        loadData({ stateController.packageManager.customerInfo(it) as LiveData<*> }, customerInfoObserver)
    }

}
