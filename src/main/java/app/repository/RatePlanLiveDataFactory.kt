package app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import component.ComponentWrapper
import app.connectivity.TripleMerger
import app.dispatch.TaggedDispatcher
import selection.SelectionEntry
import selection.SelectionItem
import util.ValuePair
import kotlin.jvm.functions.Function2

/**
 * Two-argument function with two variants chosen by [kind]:
 *
 * 0. Returns the live data cached for a key, building it on first use and
 *    resetting its source when a reload is forced or the last value carried an error.
 * Otherwise, checks both arguments against the two stored values.
 */
class RatePlanLiveDataFactory(
    private val kind: Int,
    private val cache: Any,
    private val repository: Any
) : Function2<Any, Any, Any> {

    /**
     * Kind 0 expects a String hotel id and a Boolean and returns LiveData. Any other kind expects
     * two SelectionItem values and returns a Boolean.
     */
    override fun invoke(key1: Any, key2: Any): Any = when (kind) {
        0 -> {
            val hotelId = key1 as String
            val forceReload = key2 as Boolean

            val cacheMap = cache as MutableMap<String, ValuePair<TripleMerger, LiveData<DataWrapper>>>

            // The first request for a hotel builds and caches the pipeline, so forceReload has no
            // effect on that call.
            if (!cacheMap.containsKey(hotelId)) {
                val repo = repository as ReservationManager
                val triple = TripleMerger(repo.roomTypesSource, repo.packagesSource, repo.membershipSource)
                val mediator = Transformations.switchMap(triple, ComponentWrapper(3, repo, hotelId))
                cacheMap[hotelId] = ValuePair(
                    triple,
                    Transformations.map(mediator, TaggedDispatcher(25))
                )
            } else {
                val cached = cacheMap[hotelId]
                // This is false before the first emission, since the value is still null.
                val hasError = cached?.liveData?.value?.error != null
                if (forceReload || hasError) {
                    // Only the merger is reset. The cached LiveData instance is kept, so current
                    // observers stay attached.
                    cacheMap[hotelId]?.merger?.resetValue()
                }
            }
            // The entry always exists here, either found above or just inserted.
            cacheMap[hotelId]!!.liveData
        }
        else -> {
            val k1 = key1 as SelectionItem
            val k2 = key2 as SelectionItem
            k1 == cache as SelectionEntry && k2 == repository as SelectionEntry
        }
    }
}
