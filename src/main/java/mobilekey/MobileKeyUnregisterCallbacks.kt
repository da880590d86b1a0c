package mobilekey

import app.connectivity.KeyUtilsCallback

/**
 * What the mobile-key device unregistration reports to: [callback] hears of a failure, and
 * [onDone] runs when the request has finished, whether it succeeded or failed.
 */
class MobileKeyUnregisterCallbacks(@JvmField val callback: KeyUtilsCallback?, private val done: (() -> Unit)?) {

    fun onDone() {
        done?.invoke()
    }
}
