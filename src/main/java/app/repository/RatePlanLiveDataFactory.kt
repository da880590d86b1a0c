package app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import component.ComponentWrapper
import app.connectivity.TripleMerger
import app.dispatch.TaggedDispatcher

/**
 * Two-argument function with two variants chosen by [kind]:
 *
 * 0. Returns the live data cached for a key, building it on first use and anew when the last value
 *    carried an error, and resetting its source when a reload is forced.
 * Otherwise, checks both arguments against the two stored values.
 */
class RatePlanLiveDataFactory(
    private val kind: Int,
    private val cache: Any,
    private val repository: Any
) : Function2<Any, Any, Any> {

    /**
     * Kind 0 expects a String hotel id and a Boolean and returns LiveData. Any other kind expects
     * two values and returns whether they equal the two stored values.
     */
    override fun invoke(key1: Any, key2: Any): Any = when (kind) {
        0 -> {
            val hotelId = key1 as String
            val forceReload = key2 as Boolean

            val cacheMap = cache as MutableMap<String, Pair<TripleMerger, LiveData<DataWrapper<*>>>>

            // The first request for a hotel, and one after an error, builds and caches the
            // pipeline (a new one holds no old error), so forceReload has no effect on that call.
            if (!cacheMap.containsKey(hotelId) || cacheMap[hotelId]?.second?.value?.error != null) {
                val repo = repository as ReservationManager
                val triple = TripleMerger(repo.stayDatesSource, repo.packagesSource, repo.membershipSource)
                val mediator = Transformations.switchMap(triple as LiveData<Any?>, ComponentWrapper(3, repo, hotelId))
                cacheMap[hotelId] = Pair(
                    triple,
                    Transformations.map(mediator as LiveData<Any?>, TaggedDispatcher(25)) as LiveData<DataWrapper<*>>
                )
            } else {
                val cached = cacheMap[hotelId]
                // This is false before the first emission, since the value is still null.
                val hasError = cached?.second?.value?.error != null
                if (forceReload || hasError) {
                    // Only the merger is reset. The cached LiveData instance is kept, so current
                    // observers stay attached.
                    cacheMap[hotelId]?.first?.resetValue()
                }
            }
            // The entry always exists here, either found above or just inserted.
            cacheMap[hotelId]!!.second
        }
        else -> {
            val k1 = key1
            val k2 = key2
            k1 == cache && k2 == repository
        }
    }
}
