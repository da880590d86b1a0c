/*
 * Runs the caller's after callback, then unregisters the connectivity callback whose id the shared
 * reference holds, if one is set.
 */
package app.main

import app.connectivity.ConnectivityMonitor
import kotlin.jvm.internal.Ref

class AfterDismissAction(private val after: () -> Unit, private val networkListenerId: Ref.ObjectRef<Int>) : () -> Unit {
    override fun invoke() {
        after.invoke()
        networkListenerId.element?.let { ConnectivityMonitor.networkCallbacks.remove(it) }
    }
}
