/*
 * Lazily merges four fixed sources into one Quadruple stream and keeps the mapped result in the
 * shared ObjectRef. Every later call returns that same instance.
 */
package app.connectivity

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.assaabloy.mobilekeys.api.hce.ComponentDispatcher as a_2
import kotlin.jvm.internal.Ref

class LazyQuadMerge : (Any?) -> Any? {

    constructor(cache: Ref.ObjectRef<LiveData<*>>, first: LiveData<*>, second: LiveData<*>, third: LiveData<*>, fourth: DedupLiveData<*>) : super() {
        this.cache = cache
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    override fun invoke(p0: Any?): Any? {
        // The flag is cast, so a non-Boolean throws, but it is otherwise unused. Nothing is
        // re-triggered on later calls.
        val b = p0 as Boolean
        val e: Ref.ObjectRef<LiveData<*>> = this.cache
        if (e.element == null) {
            // The argument order sets the slots: first to slot 1 through fourth to slot 4, through
            // MergeSourceEmitter kinds 0 to 3.
            val coerceAtLeast = Transformations.map(SourceMerger<Any?, Any?>(this.first, this.second, this.third, this.fourth) as LiveData<Any?>, a_2(6))
            e.element = coerceAtLeast
        }
        return e.element!!
    }

    @JvmField
    val cache: Ref.ObjectRef<LiveData<*>>
    @JvmField
    val first: LiveData<*>
    @JvmField
    val fourth: LiveData<*>
    @JvmField
    val second: LiveData<*>
    @JvmField
    val third: LiveData<*>
}
