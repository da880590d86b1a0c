package app.connectivity

import androidx.lifecycle.LiveData
import app.dispatch2.DispatchLambda
import java.util.LinkedHashMap
import kotlin.jvm.internal.Ref
import l5.EmptyLists
import l5.EmptyMap
import l5.Fallbacks
import v5.OnSelectedListener
import v5.ValueCallback2

/**
 * A value counts as changed when it differs by equals. When equal, it still counts as changed if a
 * known old hash differs. A null value hashes to 0, so an old hash of 0 then counts as unchanged.
 */
fun LiveData<*>.hasChanged(newValue: Any?, oldHash: Int?): Boolean {
    val newHash = newValue?.hashCode() ?: 0
    if (this.value != newValue) {
        return true
    }
    if (newValue != null && newValue !== EmptyLists.INSTANCE) {
        Fallbacks.prepare()
        val emptyMap = EmptyMap.INSTANCE
    }
    return oldHash != null && oldHash != newHash
}

/**
 * The receiver becomes create and lambda becomes alternate, in kind 0 with an empty cache.
 */
fun Function2<Any?, Any?, Any?>.createCachedMap(lambda: Function2<Any?, Any?, Any?>): CachedSourceMap {
    Fallbacks.prepare()
    val map: LinkedHashMap<Any?, LiveData<*>> = Fallbacks.toLinkedHashMap(EmptyMap.INSTANCE)
    return CachedSourceMap(map, this, lambda, 0)
}

fun LazyTripleMerge.createMemoizedSwitch(lambda: OnSelectedListener): MemoizedSwitch {
    val mapper = DispatchLambda(29, lambda)
    // A fresh ObjectRef per call gives each switch its own cache.
    return MemoizedSwitch(Ref.ObjectRef(), this, mapper)
}

fun createLazyMerge(a: DedupLiveData,
    bFn: ValueCallback2): LazyMergeMapper {
    val create = LazyMergeMapper(Ref.ObjectRef(), a, bFn)
    return create
}

fun createLazyTripleMerge(a: LiveData<*>,
    b: LiveData<*>,
    cFn: ValueCallback2): LazyTripleMerge {
    val create = LazyTripleMerge(Ref.ObjectRef(), a, b, cFn)
    return create
}
