package fi.zalberen.sokoshotelsmobile.utils

import j.a.a.i.c1
import m.a0.y.d

/**
 * Kotlin object, so every caller shares this one quality value.
 */
object NetworkInfo {
    /**
     * Only two states, with nothing between OK and no connection.
     */
    enum class Quality {
        OK,
        NoConnection
    }

    // Observable connection quality, starting out as OK
    @JvmField
    val connectionQuality = c1<Quality>(d.a(Quality::class, Enum::class), Quality.OK)

}
