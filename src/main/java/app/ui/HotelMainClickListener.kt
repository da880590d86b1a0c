/*
 * Hotel main screen clicks: which 0 and any value other than 1 both navigate to the same action id
 * through the fragment's NavController, while 1 passes the message manager, context and a
 * membership-renewal message type to E_2.x.
 */
package app.ui

import android.view.View
import androidx.lifecycle.E_2
import app.connectivity.HotelUtils
import androidx.navigation.ActionOnlyNavDirections as NavAction
import androidx.navigation.fragment.NavHostFragment
import app.repository.CustomerServiceMessageType
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.HotelMainFragment

class HotelMainClickListener : View.OnClickListener {
    constructor(fragment: HotelMainFragment, which: Int) {
        this.which = which
        this.fragment = fragment
    }

    val which: Int
    val fragment: HotelMainFragment

    override fun onClick(view: View?) {
        when (which) {
            0 -> {
                // This branch and the else branch are identical, so which 0 and any value other
                // than 1 behave the same.
                HotelUtils.navigateWithDirections(
                    NavHostFragment.findNavController(fragment),
                    NavAction(2131361997)
                )
            }
            1 -> {
                // Uses requireContext, which throws IllegalStateException if the fragment is not
                // attached to a context.
                val customerService = fragment.stateController.messageManager
                val context = fragment.requireContext()
                E_2.x(customerService, context, CustomerServiceMessageType.RenewSCardMembershipSohvi)
            }
            else -> {
                HotelUtils.navigateWithDirections(
                    NavHostFragment.findNavController(fragment),
                    NavAction(2131361997)
                )
            }
        }
    }
}
