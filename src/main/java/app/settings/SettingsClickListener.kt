/*
 * Handles taps on the settings screen. Each listener instance is bound to one section index, and
 * on click it does one of three things: it navigates the host fragment's nav controller to a
 * destination, it passes a CustomerServiceMessageType to E_2.x, or it advances the in-fragment app
 * review prompt. The review prompt is driven by the fragment's loadState. Index 2 is the yes
 * answer and index 3 the no answer; from PRE_PROMPT they move to RATE_APPLICATION or FEEDBACK, and
 * a second answer then acts on that state. The listener keeps no state of its own and only reads
 * and writes fields of the fragment.
 */
package app.settings

import android.util.Log
import android.view.View
import android.widget.Button
import androidx.lifecycle.E_2
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.connectivity.AppReviewState
import app.connectivity.HotelUtils
import app.repository.CustomerServiceMessageType
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.fragment.settings.SettingsFragment
import fi.zalberen.sokoshotelsmobile.fragment.mobilekey.MobileKeyInfoViewModel

/**
 * sectionIndex picks the branch in onClick. Any value outside 0 to 9, negative ones included,
 * falls to the else branch and opens the terms message.
 */
class SettingsClickListener(val fragment: SettingsFragment, val sectionIndex: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (sectionIndex) {
            0 -> {
                Log.i(fragment.logTag, "Mobile key info section pressed")
                val fContext = fragment.requireActivity()
                // The view model is obtained with the activity as owner, so any fragment of the
                // same activity that asks for it gets this same instance and sees mobileKey as
                // null rather than a value left over from earlier.
                ViewModelProvider(fContext).get(MobileKeyInfoViewModel::class.java).mobileKey = null
                fragment.activity?.let { activity ->
                    HotelUtils.navigateToDestinationIfNeeded(NavHostFragment.findNavController(fragment), R.id.mobilekey_info_fragment, null, null)
                }
            }
            1 -> {
                Log.i(fragment.logTag, "Licences section pressed")
                // Navigation happens only while the fragment is attached; when activity is null,
                // the tap is logged and otherwise ignored.
                fragment.activity?.let { activity ->
                    HotelUtils.navigateToDestinationIfNeeded(NavHostFragment.findNavController(fragment), R.id.licenceActivityFragment, null, null)
                }
            }
            2 -> {
                Log.i(fragment.logTag, "Feedback: yes button pressed!")
                with(fragment) {
                    // These texts are set before the state check, so they apply in every branch;
                    // resetLabels is then called in the FEEDBACK and RATE_APPLICATION branches.
                    binding.subtitleView.text = getString(R.string.settings_app_review_subtitle_positive)
                    binding.actionButton.text = getString(R.string.settings_app_review_action_yes)
                    binding.amountView.text = getString(R.string.settings_app_review_action_no)
                    when (loadState) {
                        AppReviewState.PRE_PROMPT -> {
                            // On a first yes, only the state advances, so the next yes on this
                            // prompt takes the RATE_APPLICATION branch below.
                            loadState = AppReviewState.RATE_APPLICATION
                        }
                        AppReviewState.FEEDBACK -> {
                            val context = requireContext()
                            E_2.x(stateController.messageManager, context, CustomerServiceMessageType.MessageCustomerService)
                            resetLabels()
                            // The same value 60 is passed in the rate branch, so both yes outcomes
                            // schedule the next review request alike.
                            HotelUtils.scheduleAppReviewRequest(60)
                            // loadState.name is read after resetLabels has run, so the logged
                            // state is whatever loadState holds at that moment.
                            stateController.hotelNotifier.logEvent(
                                "Feedback",
                                loadState.name,
                                "Send feedback",
                                "Yes"
                            )
                        }
                        AppReviewState.RATE_APPLICATION -> {
                            // A second yes after a positive first answer opens the store and then
                            // reschedules the prompt in the same way as the feedback branch.
                            HotelUtils.openAppStore(requireContext())
                            resetLabels()
                            HotelUtils.scheduleAppReviewRequest(60)
                            stateController.hotelNotifier.logEvent(
                                "Feedback",
                                loadState.name,
                                "Rate application",
                                "Yes"
                            )
                        }
                        else -> Log.i(logTag, "App review state is different than expected: $loadState")
                    }
                }
            }
            3 -> {
                Log.i(fragment.logTag, "Feedback: no button pressed!")
                with(fragment) {
                    binding.subtitleView.text = getString(R.string.settings_app_review_subtitle_negative)
                    binding.actionButton.text = getString(R.string.settings_app_review_action_yes)
                    binding.amountView.text = getString(R.string.settings_app_review_action_no)
                    when (loadState) {
                        AppReviewState.PRE_PROMPT -> {
                            // A first no moves to FEEDBACK, so a following yes sends the
                            // customer-service message instead of opening the store.
                            loadState = AppReviewState.FEEDBACK
                        }
                        // A no to the second question only resets the labels and logs "Not now";
                        // unlike the yes branches, it does not call scheduleAppReviewRequest.
                        AppReviewState.FEEDBACK, AppReviewState.RATE_APPLICATION -> {
                            resetLabels()
                            stateController.hotelNotifier.logEvent(
                                "Feedback",
                                loadState.name,
                                "Not now"
                            )
                        }
                        else -> Log.i(logTag, "App review state is different than expected: $loadState")
                    }
                }
            }
            4 -> {
                Log.i(fragment.logTag, "Scard customer info section pressed")
                fragment.activity?.let { activity ->
                    HotelUtils.navigateToDestinationIfNeeded(NavHostFragment.findNavController(fragment), R.id.scardCustomerInfoActivityFragment, null, null)
                }
            }
            5 -> {
                Log.i(fragment.logTag, "Payment cards section pressed")
                fragment.activity?.let { activity ->
                    HotelUtils.navigateToDestinationIfNeeded(NavHostFragment.findNavController(fragment), R.id.paymentCardsActivityFragment, null, null)
                }
            }
            6 -> {
                Log.i(fragment.logTag, "Corporate code section pressed")
                fragment.activity?.let { activity ->
                    HotelUtils.navigateToDestinationIfNeeded(NavHostFragment.findNavController(fragment), R.id.corporateCodeActivityFragment, null, null)
                }
            }
            7 -> {
                Log.i(fragment.logTag, "Account deletion section pressed")
                fragment.activity?.let { activity ->
                    HotelUtils.navigateToDestinationIfNeeded(NavHostFragment.findNavController(fragment), R.id.deleteActivityFragment, null, null)
                }
            }
            8 -> {
                Log.i(fragment.logTag, "S-code section pressed")
                // Unlike the navigation rows, this branch and the default one use requireContext,
                // which throws if the fragment is detached, instead of skipping when there is no
                // activity.
                with(fragment) {
                    E_2.x(stateController.messageManager, requireContext(), CustomerServiceMessageType.EditLoginCredentials)
                }
            }
            9 -> {
                Log.i(fragment.logTag, "Usage data section pressed")
                fragment.activity?.let { activity ->
                    HotelUtils.navigateToDestinationIfNeeded(NavHostFragment.findNavController(fragment), R.id.analyticsDataFragment, null, null)
                }
            }
            else -> {
                // Reached for index 10 and for every other unlisted index.
                Log.i(fragment.logTag, "Terms section pressed")
                with(fragment) {
                    E_2.x(stateController.messageManager, requireContext(), CustomerServiceMessageType.TermsOfUse)
                }
            }
        }
    }
}
