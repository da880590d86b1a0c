/*
 * Consent screen buttons: both record that consent was asked, store the choice, set the tracker
 * opt-out and the notifier tracking to match, and then hide the fragment.
 */
package app.ui

import android.view.View
import app.analytics.AnalyticsTracker
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.AnalyticsConsentFragment

/** Accept (buttonIndex = 0) or decline button of the analytics consent screen. */
class ConsentButtonListener constructor(val fragment: AnalyticsConsentFragment, val buttonIndex: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // buttonIndex 0 accepts: enabled is stored and opt-out set to false. Any other value
        // declines with the opposite settings.
        when (buttonIndex) {
            0 -> {
                fragment.stateController.markAnalyticsConsentAsked()
                fragment.stateController.setAnalyticsEnabled(true)
                AnalyticsTracker.setOptOut(false)
                fragment.stateController.hotelNotifier.enableTracking()
                val transaction = fragment.requireActivity().supportFragmentManager.beginTransaction()
                transaction.hide(fragment)
                transaction.commit()
            }
            else -> {
                fragment.stateController.markAnalyticsConsentAsked()
                fragment.stateController.setAnalyticsEnabled(false)
                // On decline the notifier stops tracking before the opt-out is set, the reverse of
                // the accept order.
                fragment.stateController.hotelNotifier.disableTracking()
                AnalyticsTracker.setOptOut(true)
                val transaction = fragment.requireActivity().supportFragmentManager.beginTransaction()
                transaction.hide(fragment)
                transaction.commit()
            }
        }
    }
}
