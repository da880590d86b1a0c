/*
 * Shows the settings screen: the customer's name, a version line, an app-review prompt, a logout
 * control and rows that pass taps to SettingsClickListener with their own codes. onCreateView
 * inflates the binding, onViewCreated wires the controls, and onResume fills the screen through
 * defineData. Customer info and device eligibility arrive as LiveData tied to the view lifecycle;
 * updates rewrite the title and show or hide one icon. The host must implement
 * OnFragmentInteractionListener and be a MainActivity.
 */
package fi.zalberen.sokoshotelsmobile.fragment.settings

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.appcompat.app.AppCompatActivity

import app.connectivity.AppReviewState
import app.connectivity.BaseAnimationFragment
import app.connectivity.HotelUtils as CallHelper
import app.connectivity.EndpointState
import app.settings.SettingsClickListener
import fi.zalberen.sokoshotelsmobile.databinding.FragmentSettingsBinding as ItemDetailBinding
import androidx.lifecycle.LiveData
import app.repository.DataWrapper
import fi.zalberen.sokoshotels.loyalty.model.V1CustomerInfoResp

import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.activity.MainActivity

class SettingsFragment : BaseAnimationFragment() {
    val logTag = "SettingsFragment"
    /**
     * Set in onCreateView; all other view code reads it, so none of it may run before the view is
     * created.
     */
    lateinit var binding: ItemDetailBinding

    interface OnFragmentInteractionListener {
    }

    companion object {
        const val DEFAULT_CODE = 0
    }

    private val title = "Settings"

    /**
     * Review-prompt state; resetLabels returns it to INITIAL along with the prompt texts.
     */
    var loadState = AppReviewState.INITIAL

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding =
            ItemDetailBinding.inflate(
                inflater,
                group,
                false
            )

        (activity as MainActivity).adjustBottomNavPadding()
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the title and icon are refreshed each time the screen returns.
        defineData()
    }

    fun defineData() {
        (stateController.packageManager.customerInfo(false) as LiveData<DataWrapper<V1CustomerInfoResp>?>).observe(viewLifecycleOwner) { it ->
            binding.titleView.text = ""
            // The title is blanked first, so a null wrapper or null data leaves it empty rather
            // than showing a stale name.
            it?.data?.let {
                Log.i(logTag, "Received customer info ${it.firstName}")
                // Missing parts become empty strings: firstName "X" with a null familyName gives
                // "X " with a trailing space.
                val name = "${it.firstName ?: ""} ${it.familyName ?: ""}"
                binding.titleView.text = name
            }
        }
        EndpointState.store.checkDeviceEligibility(requireContext()).observe(viewLifecycleOwner) { it ->
            binding.iconTwo.visibility = View.GONE

            // Only an explicit true counts; null data or false leaves the icon hidden.
            val isDeviceNotEligible = it?.data == true

            if (isDeviceNotEligible && EndpointState.store.isInternalErrorCode() && isAdded) {
                binding.iconTwo.visibility = View.VISIBLE

                binding.iconTwo.setOnClickListener(SettingsClickListener(this@SettingsFragment, 0))
            }
        }
    }

    fun resetLabels() {
        loadState = AppReviewState.INITIAL
        binding.subtitleView.text = getString(R.string.app_review_detail)
        binding.actionButton.text = getString(R.string.app_review_rate)
        binding.amountView.text = getString(R.string.app_review_later)
    }

    override val viewName: String get() {
        return title
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The interface declares nothing, so this only checks that the host implements it;
        // otherwise attaching fails with a RuntimeException.
        if (context !is OnFragmentInteractionListener) {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as AppCompatActivity).supportActionBar?.hide()

        (activity as MainActivity).adjustBottomNavPadding()

        binding.apply {
            iconThree.visibility = View.VISIBLE
            var detailText =
                "%s %s".format(getString(R.string.label_version), "1.20.2")

            if (listOf("dev", "qa, preprod").contains("prod")) {
                val orderAppInfo =
                    "\n\n%s".format("")
                detailText += orderAppInfo
            }

            detailView.text = detailText

            // Ask for confirmation before logging out
            iconView.setOnClickListener(LogoutButtonListener(this@SettingsFragment))

            // Each control passes SettingsClickListener its own code; cardLayout takes 1, and the
            // review controls take 2 and 3 below.
            valueView.setOnClickListener(SettingsClickListener(this@SettingsFragment, 4))
            iconThree.setOnClickListener(SettingsClickListener(this@SettingsFragment, 5))
            footerLayout.setOnClickListener(SettingsClickListener(this@SettingsFragment, 6))
            contentLayout.setOnClickListener(SettingsClickListener(this@SettingsFragment, 7))
            labelView.setOnClickListener(SettingsClickListener(this@SettingsFragment, 8))
            navigationBar.setOnClickListener(SettingsClickListener(this@SettingsFragment, 9))
            signatureView.setOnClickListener(SettingsClickListener(this@SettingsFragment, 10))
            cardLayout.setOnClickListener(SettingsClickListener(this@SettingsFragment, 1))

            // Sets the prompt texts before the review buttons get listeners, so they start in the
            // INITIAL wording.
            resetLabels()

            actionButton.setOnClickListener(SettingsClickListener(this@SettingsFragment, 2))
            amountView.setOnClickListener(SettingsClickListener(this@SettingsFragment, 3))

            // Once laid out, pad the title by the top inset of the view
            titleView.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removed on the first callback so later layouts, including the one this
                    // setPadding triggers, don't apply the padding again.
                    titleView.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    val actionBarInset = CallHelper.getSafeAreaInsets(view)
                    binding.titleView.setPadding(
                        0,
                        actionBarInset.top,
                        0,
                        0
                    )
                }
            })
        }
    }
}
