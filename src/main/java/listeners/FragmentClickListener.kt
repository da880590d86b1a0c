/*
 * Routes each tap on the booking start screen by the listener's fixed kind. Kinds 0-7 move through
 * the fragment's navigation controller. Every other kind passes the fragment's message manager,
 * its context and the S-Card benefits message type to E_2.x.
 */
package listeners

import android.util.Log
import android.view.View
import androidx.lifecycle.E_2
import app.repository.CustomerServiceMessageType
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.fragment.searchPrepare.SearchPrepareFragment
import navigation.NavigationHelper

/**
 * The taps of the booking start (SearchPrepareFragment), [kind] 0-8 in the order the fragment sets them:
 * close, dates, guests, benefit code, bonus nights, preferred hotel, loyalty card, Next, S-Card info.
 */
class FragmentClickListener(val fragment: SearchPrepareFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The controller is looked up before the kind is checked. So every kind, the E_2.x one
        // too, throws here if the fragment has no NavHostFragment above it.
        val navController = NavigationHelper.findNavController(fragment)
        Log.i(fragment.logTag, "Tap $kind")
        when (kind) {
            // Goes up from the booking start rather than to a fixed destination. Each action id
            // below names the screen it opens.
            0 -> navController.navigateUp()
            1 -> navController.navigate(R.id.action_searchPrepare_to_datePicker)
            2 -> navController.navigate(R.id.action_searchPrepare_to_roomConfiguration)
            3 -> navController.navigate(R.id.action_searchPrepare_to_reservationCode)
            4 -> navController.navigate(R.id.action_searchPrepare_to_scardAwardSelection)
            5 -> navController.navigate(R.id.action_searchPrepare_to_hotelSearch)
            6 -> navController.navigate(R.id.action_searchPrepare_to_loyaltyCardSelection)
            7 -> navController.navigate(R.id.action_searchPrepare_to_hotelAvailability)
            else -> E_2.x(fragment.stateController.messageManager, fragment.requireContext(),
                CustomerServiceMessageType.ReadMoreAboutSCardBenefitsSohvi)
        }
    }
}
