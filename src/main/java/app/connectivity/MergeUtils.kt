/*
 * Extension helpers that decide whether a new value should be published, and factories that wrap
 * the lazy merge mappers around a fresh, empty ObjectRef.
 */
package app.connectivity

import androidx.lifecycle.LiveData
import kotlin.jvm.internal.Ref

object MergeUtils {
@JvmStatic
fun LiveData<*>.hasChanged(newValue: Any?, oldHash: Int?): Boolean {
    val newHash = newValue?.hashCode() ?: 0
    if (this.value != newValue) {
        return true
    }
    if (newValue != null && newValue !== emptyList<Any?>()) {
        emptyMap<Any?, Any?>()
        val emptyMap = emptyMap<Any?, Any?>()
    }
    return oldHash != null && oldHash != newHash
}

fun LazyTripleMerge.createMemoizedSwitch(lambda: (Any?) -> Any?): MemoizedSwitch {
    // lambda maps the source's data directly; the merged DispatchLambda(29, lambda) wrapper it came in is not in the tree.
    val mapper = lambda
    // The new ObjectRef starts empty, so the switch is built on its first invocation.
    return MemoizedSwitch(Ref.ObjectRef(), this, mapper)
}

fun createLazyMerge(a: DedupLiveData<*>,
    bFn: (Any?) -> Any?): LazyMergeMapper {
    return LazyMergeMapper(Ref.ObjectRef(), a, bFn)
}

fun createLazyTripleMerge(a: LiveData<*>,
    b: LiveData<*>,
    cFn: (Any?) -> Any?): LazyTripleMerge {
    return LazyTripleMerge(Ref.ObjectRef(), a, b, cFn)
}
}
