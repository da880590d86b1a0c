/*
 * Mirrors the proceed flag on the price view's active state; null counts as false, so the view
 * stays inactive until true arrives.
 */
package fi.zalberen.sokoshotelsmobile.fragment.checkin

import android.util.Log
import kotlin.jvm.internal.Lambda

internal class OkToProceedHandler(
    @JvmField val fragment: CheckInOptionsFragment
) : Lambda<Unit>(1), (Boolean?) -> Unit {

    override fun invoke(okToProceed: Boolean?) {
        Log.i(fragment.logTag, "okToProceed changed $okToProceed")
        fragment.binding.priceView.active = okToProceed ?: false
    }
}
