package app.ui

import android.view.View
import androidx.fragment.app.a_2
import app.analytics.AnalyticsTracker
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.AnalyticsConsentFragment

/** Accept (buttonIndex = 0) or decline button of the analytics consent screen. */
class ConsentButtonListener constructor(val fragment: AnalyticsConsentFragment, val buttonIndex: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (buttonIndex) {
            0 -> {
                // Both branches save that consent was shown; only the consent flag and the
                // tracking direction differ.
                fragment.appViewModel().saveConsentShown()
                fragment.appViewModel().setConsentGiven(true)
                AnalyticsTracker.setOptOut(false)
                fragment.appViewModel().tracker.enableTracking()
                val transaction = a_2(fragment.Q().z())
                transaction.g(fragment)
                transaction.d(false)
            }
            else -> {
                fragment.appViewModel().saveConsentShown()
                fragment.appViewModel().setConsentGiven(false)
                fragment.appViewModel().tracker.disableTracking()
                // Decline disables tracking before setting the opt-out, while accept clears the
                // opt-out before enabling tracking.
                AnalyticsTracker.setOptOut(true)
                val transaction = a_2(fragment.Q().z())
                transaction.g(fragment)
                transaction.d(false)
            }
        }
    }
}
