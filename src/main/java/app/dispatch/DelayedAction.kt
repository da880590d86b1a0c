package app.dispatch

import android.view.View
import androidx.core.view.ViewCompat
import app.connectivity.FadeAnimationListener

/**
 * A follow-up action posted to [view] some time after an animation; [kind] selects what it does and
 * fixes the type [target] must have.
 */
class DelayedAction(val kind: Int, val view: View, val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            // After an enter animation: the view goes back to the elevation it had before the
            // animation raised it.
            10 -> ViewCompat.setTranslationZ(view, (target as FadeAnimationListener).previousAlpha)
        }
    }
}
