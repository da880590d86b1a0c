/*
 * Holds one shared, observable connection quality for the whole app; it reports either OK or
 * NoConnection and starts out as OK.
 */
package fi.zalberen.sokoshotelsmobile.utils

import app.connectivity.DedupLiveData
import kotlin.reflect.full.isSubclassOf

object NetworkInfo {
    enum class Quality {
        OK,
        NoConnection
    }

    // Observable connection quality, starting out as OK
    @JvmField
    val connectionQuality = DedupLiveData<Quality>(Quality.OK, Quality::class.isSubclassOf(Enum::class))

}
