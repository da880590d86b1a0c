// Not compiled: createCachedMap has no caller, and it builds CachedSourceMap, an R8 lambda that
// stays out of the build (it needs the missing ComponentWrapper kind 4). Kept unchanged.
package app.connectivity

/**
 * The receiver becomes create and lambda becomes alternate, in kind 0 with an empty cache.
 */
fun Function2<Any?, Any?, Any?>.createCachedMap(lambda: Function2<Any?, Any?, Any?>): CachedSourceMap {
    Fallbacks.prepare()
    val map: LinkedHashMap<Any?, LiveData<*>> = Fallbacks.toLinkedHashMap(EmptyMap.INSTANCE)
    return CachedSourceMap(map, this, lambda, 0)
}
