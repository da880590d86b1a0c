/*
 * Lazily creates one AnalyticsTracker per StartupProvider and caches it on that provider, so later
 * getFactory calls reuse it; it returns null until serviceProvider is set.
 */
package app.service

import startup.StartupProvider
import app.tracking.AnalyticsTracker

object ServiceLocator {
    var serviceProvider: StartupProvider? = null
    val registry = HashMap<Any, Any>()

    fun getFactory(): AnalyticsTracker? {
        val provider: StartupProvider? = serviceProvider

        return if (provider != null) {
            provider.analyticsTracker ?: AnalyticsTracker(provider).apply {
                provider.analyticsTracker = this
            }
        } else {
            null
        }
    }
}
