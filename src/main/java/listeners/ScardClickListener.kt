package listeners

import android.util.Log
import android.view.View
import androidx.lifecycle.E_2
import app.repository.CustomerServiceMessageType
import fi.zalberen.sokoshotelsmobile.fragment.scardInfo.ScardInfo

/**
 * Taps on the S-Card information screen by [index]: 0 the card and customer data (message customer service to
 * change them), 1 the button to change the login details, 2 the renew-membership button. Each opens its page
 * on the customer service site through the SSO relay.
 */
class ScardClickListener(private val fragment: ScardInfo, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val page = when (index) {
            0 -> CustomerServiceMessageType.MessageCustomerService
            1 -> CustomerServiceMessageType.EditLoginCredentials
            else -> CustomerServiceMessageType.RenewSCardMembershipSohvi
        }
        Log.i("ScardInfo", "S-Card info tap $index: $page")
        E_2.x(fragment.stateController.messageManager, fragment.requireContext(), page)
    }
}
