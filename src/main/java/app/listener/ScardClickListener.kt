package app.listener

import F0.l_2
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import androidx.lifecycle.E_2
import app.extensions.findNavController
import app.navigation.navigateToDestinationIfNeeded
import app.repository.CustomerServiceMessageType
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.fragment.scard.SCardDetailsViewModel
import fi.zalberen.sokoshotelsmobile.fragment.scard.SCardFragment

class ScardClickListener(val fragment: SCardFragment
, val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
                // action picks the row. 0, 5 and 6 open details in a mode, 2 opens info, 3 and 4
                // dial, and 1 and 7 send customer service messages. Any other value means read
                // more.
                when (action) {
                    0 -> {
                        Log.i(fragment.logTag, "Benefits clicked")
                        val viewModel = l_2(fragment.requireActivity()).v(SCardDetailsViewModel::class.java) as SCardDetailsViewModel
                        // Set before navigating, since 0, 5 and 6 reach the same destination and
                        // differ only in this mode.
                        viewModel.mode = SCardDetailsViewModel.Mode.BENEFITS
                        // Navigation is skipped if the fragment has no activity.
                        fragment.activity?.run {
                            navigateToDestinationIfNeeded(findNavController(), R.id.sCardDetailsFragment, null, null)
                        }
                    }
                    1 -> {
                        Log.i(fragment.logTag, "Message customer service clicked")
                        E_2.x(fragment.stateController.messageManager, fragment.requireContext(), CustomerServiceMessageType.MessageCustomerService)

                    }
                    2 -> {
                        Log.i(fragment.logTag, "Scard info clicked")
                        fragment.activity?.run {
                            navigateToDestinationIfNeeded(findNavController(), R.id.SCardInfoFragment, null, null)
                        }
                    }
                    3 -> {
                        try {
                            // ACTION_DIAL only fills in the dialer, so no call permission is
                            // needed.
                            val intent =  Intent(Intent.ACTION_DIAL)
                            intent.data = Uri.parse("tel:+000111111111")
                            // If no activity handles the intent, the throw skips the tracking
                            // below, so only dialers that opened are counted.
                            fragment.startActivity(intent)
                            fragment.stateController.tracker.trackEvent("Phone call", "+000111111111", null)
                        } catch (e: Exception) {
                            Log.i(fragment.logTag, "Failed to resolve phone intent")
                        }
                    }
                    4 -> {
                        try {
                            // Same flow as action 3, with the second number.
                            val intent =  Intent(Intent.ACTION_DIAL)
                            intent.data = Uri.parse("tel:+000222222222")
                            fragment.startActivity(intent)
                            fragment.stateController.tracker.trackEvent("Phone call", "+000222222222", null)
                            } catch (e: Exception) {
                            Log.i(fragment.logTag, "Failed to resolve phone intent")
                        }
                    }
                    5 -> {
                        Log.i(fragment.logTag, "Purchases clicked")
                        val viewModel = l_2(fragment.requireActivity()).v(SCardDetailsViewModel::class.java) as SCardDetailsViewModel
                        viewModel.mode = SCardDetailsViewModel.Mode.EVENTS
                        fragment.activity?.run {
                            navigateToDestinationIfNeeded(findNavController(), R.id.sCardDetailsFragment, null, null)
                        }
                    }
                    6 -> {
                        Log.i(fragment.logTag, "S Points clicked")
                        val viewModel = l_2(fragment.requireActivity()).v(SCardDetailsViewModel::class.java) as SCardDetailsViewModel
                        viewModel.mode = SCardDetailsViewModel.Mode.SPOINTS
                        fragment.activity?.run {
                            navigateToDestinationIfNeeded(findNavController(), R.id.sCardDetailsFragment, null, null)
                        }
                    }

                    7 -> {
                        Log.i(fragment.logTag, "Continue (membership renewal) clicked")
                        E_2.x(fragment.stateController.messageManager, fragment.requireContext(), CustomerServiceMessageType.RenewSCardMembershipSohvi)
                    }
                    else -> {
                        Log.i(fragment.logTag, "Read more clicked")
                        E_2.x(fragment.stateController.messageManager, fragment.requireContext(), CustomerServiceMessageType.ReadMoreAboutSCardBenefitsSohvi)
                    }
                }
    }

}
