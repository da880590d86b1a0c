package fi.zalberen.sokoshotelsmobile.fragment.hotelMain

import android.util.Log
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils

class ActivationCompletedCallback(private val fragment: HotelMainFragment) : MobileKeyUtils.SetupStepCallback {
    override fun onError(e: MobileKeyUtils.MobileKeyUtilsException) {
        Log.d(fragment.logTag, "Mobile key activation failed, clearing activation status so it can be retried.")
        // Clearing the stored identity lets activation be retried; both outcomes then refresh on
        // the shortest timeout.
        MobileKeyUtils.storeUserIdentity(false)
        fragment.setRefreshTimeoutClass(HotelMainFragment.RefreshTimeoutClass.SHORTEST)
    }

    override fun onSuccess() {
        Log.d(fragment.logTag, "Mobile key activated")
        fragment.setRefreshTimeoutClass(HotelMainFragment.RefreshTimeoutClass.SHORTEST)
    }
}
