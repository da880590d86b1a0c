package app.repository

import androidx.lifecycle.LiveData
import app.connectivity.DedupLiveData

// When disallowStale is set, a forced request replaces the cached entry so that the value
// is fetched anew; otherwise the cached entry is reused and decides by itself whether
// to fetch again.
class ViewModelCache(
    val loginState: DedupLiveData<*>,
    val disallowStale: Boolean,
    val keyFn: (Any?) -> Any?,
    val updateFn: (p1: Any?, p2: Any?) -> Any?
) : (Any?, Any?) -> Any{
    val cache = mutableMapOf<Any?, Any>()

    fun getOrCreate(key: Any?, forced: Boolean): LiveData<*> {
        // Keys that map to the same cache key share one entry, whose updateFn keeps the key it was
        // first created with.
        val cacheKey = keyFn(key)
        var value = cache[cacheKey] as LoginGatedRefresh?
        if (value == null || (disallowStale && forced)) {
            // forceRefresh is false, so the 5 s gap between refreshes applies.
            value = LoginGatedRefresh(loginState, false) {
                updateFn(key, it)
            }
            cache[cacheKey] = value
        }

        return value(forced) as LiveData<*>
    }

    override fun invoke(p1: Any?, p2: Any?): Any = this.getOrCreate(p1, p2 as Boolean)
}
