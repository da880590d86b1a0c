package callbacks

import android.content.pm.ActivityInfo
import android.view.View
import fi.zalberen.sokoshotelsmobile.fragment.passengerCard.PassengerCardSignatureFragment

/**
 * The signature screen's two orientation taps: kind 1 (the action button under the pad) turns the screen to
 * landscape for a wider pad, kind 0 (the icon shown with it) back to portrait.
 */
class IndexedClickListener(private val fragment: PassengerCardSignatureFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.activity?.requestedOrientation = if (kind == 1) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }
}
