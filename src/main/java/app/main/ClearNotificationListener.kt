/*
 * On a true signal with a stored listener id, unregisters that connectivity callback and hides
 * whatever AlertFragment sits in the activity's alert container.
 */
package app.main

import androidx.fragment.app.FragmentContainerView
import app.connectivity.ConnectivityMonitor
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.AlertFragment
import kotlin.jvm.internal.Ref

class ClearNotificationListener(
    private val listenerId: Ref.ObjectRef<Int>,
    private val activity: MainActivity
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        // A false signal or an empty id reference does nothing, so the alert stays on screen; the
        // id is not cleared from the reference afterwards.
        if (p1) {
            listenerId.element?.let { id ->
                ConnectivityMonitor.networkCallbacks.remove(id)
                activity.binding.alertFragmentContainer
                    .getFragment<AlertFragment?>()?.let { fragment ->
                        activity.supportFragmentManager.beginTransaction().apply {
                            hide(fragment)
                            commit()
                        }
                    }
            }
        }
    }
}
