/*
 * Lazily switchMaps over the upstream MemoizedSwitch's stream with ResultMapper kind 1. Each
 * DataWrapper then selects the LiveData that mapper returns for its data, or an error-only
 * LiveData.
 */
package app.connectivity

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.dispatch2.DispatchLambda
import kotlin.jvm.internal.Ref

class MemoizedSwitchAdapter : (Any?) -> Any? {

    constructor(cache: Ref.ObjectRef<LiveData<*>>, upstream: MemoizedSwitch, mapper: DispatchLambda) : super() {
        this.cache = cache
        this.upstream = upstream
        this.mapper = mapper
    }

    override fun invoke(p0: Any?): Any? {
        val b = p0 as Boolean
        val optional: Boolean = b
        val e: Ref.ObjectRef<LiveData<*>> = this.cache
        if (e.element == null) {
            val y: (Any?) -> Any? = this.upstream
            // Invoking upstream returns its own cached LiveData, building it on first use, so both
            // caches fill together.
            e.element = Transformations.switchMap(
                y.invoke(b) as LiveData<Any?>,
                ResultMapper(1, this.mapper) as Function<Any?, LiveData<Any?>>
            )
        } else if (optional) {
            // Passing true on to upstream also makes it re-trigger its own source, so a refresh
            // reaches the head of the chain.
            val y2: (Any?) -> Any? = this.upstream
            y2.invoke(b)
        }
        return e.element!!
    }

    @JvmField
    val cache: Ref.ObjectRef<LiveData<*>>
    @JvmField
    val mapper: (Any?) -> Any?
    @JvmField
    val upstream: (Any?) -> Any?
}
