/*
 * Reacts to the end of a mobile key activation request. Either way it asks the fragment for the
 * shortest refresh timeout; on failure it first stores user IDs with false so that activation can
 * be attempted again.
 */
package fi.zalberen.sokoshotelsmobile.fragment.hotelMain

import android.util.Log
import app.connectivity.KeyUtilsCallback
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils

class ActivationCompletedCallback(private val fragment: HotelMainFragment) : KeyUtilsCallback {
    override fun onFailure(e: MobileKeyUtils.MobileKeyUtilsException) {
        Log.d(fragment.logTag, "Mobile key activation failed, clearing activation status so it can be retried.")
        MobileKeyUtils.storeUserIds(false)
        fragment.setRefreshTimeoutClass(HotelMainFragment.RefreshTimeoutClass.SHORTEST)
    }

    override fun onComplete() {
        Log.d(fragment.logTag, "Mobile key activated")
        fragment.setRefreshTimeoutClass(HotelMainFragment.RefreshTimeoutClass.SHORTEST)
    }
}
