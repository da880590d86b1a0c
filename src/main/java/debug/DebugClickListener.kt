package debug

import android.view.View
import android.widget.TextView
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils

/**
 * Debug aid of the mobile key screen's debug text (only wired in the dev and qa builds): a tap shows the
 * mobile-key endpoint info in the text.
 */
class DebugClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        (v as? TextView)?.text = MobileKeyUtils.getEndpointInfoJson()
    }
}
