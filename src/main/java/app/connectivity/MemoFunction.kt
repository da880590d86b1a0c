package app.connectivity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import app.repository.DataWrapper

/**
 * A keyed LiveData source: invoke(key, refresh) returns the LiveData of [key], built on the first
 * call and kept in [cache]. Later calls hand refresh = true on to the keyed sources, so they load
 * again, and return the cached LiveData; a refresh of one that holds an error builds it anew, so the
 * old error is not handed to new observers.
 *
 * The sources are keyed functions (key, refresh) -> LiveData<DataWrapper> or plain LiveData.
 * With a [mapper] (MemoFunctions.map) the data of the one keyed source is mapped by it (data, key);
 * otherwise the sources are combined: two keyed sources into a Pair of their data, a plain
 * LiveData and two keyed sources into a Triple of its value and their data. A source error is
 * passed on (the first source's error wins); the combined data is emitted once every keyed source
 * has data. [kind] is kept as the callers give it; it does not change the behaviour.
 */
class MemoFunction private constructor(
    val cache: MutableMap<Any?, LiveData<*>>,
    private val sources: List<Any>,
    private val mapper: Function2<*, *, *>?,
    val kind: Int
) : (Any?, Any?) -> Any? {

    constructor(cache: MutableMap<Any?, LiveData<*>>, first: Function2<*, *, *>, second: Function2<*, *, *>, kind: Int) :
        this(cache, listOf(first, second), null, kind)

    constructor(
        cache: MutableMap<Any?, LiveData<*>>,
        values: LiveData<*>,
        first: Function2<*, *, *>,
        second: Function2<*, *, *>,
        kind: Int
    ) : this(cache, listOf(values, first, second), null, kind)

    internal constructor(source: Function2<*, *, *>, mapper: Function2<*, *, *>) :
        this(LinkedHashMap(), listOf(source), mapper, 0)

    @Suppress("UNCHECKED_CAST")
    private fun load(source: Any, key: Any?, refresh: Boolean): LiveData<*> =
        (source as (Any?, Any?) -> Any?).invoke(key, refresh) as LiveData<*>

    override fun invoke(key: Any?, refresh: Any?): LiveData<*> {
        val forced = refresh as Boolean
        val cached = cache[key]?.takeUnless { forced && (it.value as? DataWrapper<*>)?.error != null }
        if (cached != null) {
            if (forced) sources.filter { it !is LiveData<*> }.forEach { load(it, key, true) }
            return cached
        }
        val liveData: LiveData<*> = if (mapper != null) {
            @Suppress("UNCHECKED_CAST")
            val map = mapper as (Any?, Any?) -> Any?
            Transformations.map(load(sources[0], key, forced) as LiveData<DataWrapper<*>?>) { wrapper ->
                if (wrapper == null) null
                else if (wrapper.error != null) DataWrapper<Any?>(null, wrapper.error)
                else DataWrapper(wrapper.data?.let { map(it, key) }, null)
            }
        } else {
            val inputs = sources.map { if (it is LiveData<*>) it else load(it, key, forced) }
            val result = MediatorLiveData<DataWrapper<*>>()
            val emit = {
                val values = inputs.map { it.value }
                val error = values.firstNotNullOfOrNull { (it as? DataWrapper<*>)?.error }
                if (error != null) {
                    result.value = DataWrapper<Any?>(null, error)
                } else {
                    val data = values.map { if (it is DataWrapper<*>) it.data else it }
                    val keyed = data.filterIndexed { index, _ -> sources[index] !is LiveData<*> }
                    if (keyed.all { it != null }) {
                        result.value = DataWrapper(
                            if (data.size == 2) Pair(data[0], data[1]) else Triple(data[0], data[1], data[2]), null)
                    }
                }
            }
            inputs.forEach { input -> result.addSource(input) { emit() } }
            result
        }
        cache[key] = liveData
        return liveData
    }
}

/**
 * Builders of [MemoFunction]s.
 */
object MemoFunctions {
    /**
     * The keyed source [source] with its data mapped by [mapper] (data, key); errors pass through.
     */
    fun map(source: Function2<*, *, *>, mapper: Function2<*, *, *>): MemoFunction = MemoFunction(source, mapper)
}
