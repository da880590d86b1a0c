/*
 * Lazily builds one merged LiveData and keeps it in a Ref.ObjectRef that createLazyMerge supplies.
 * On the first call the factory is invoked with the flag, and its LiveData is paired with first.
 * The pair is then passed through a map step.
 */
package app.connectivity

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.assaabloy.mobilekeys.api.hce.ComponentDispatcher as a_2
import kotlin.jvm.internal.Ref

class LazyMergeMapper : (Any?) -> Any? {

    constructor(cache: Ref.ObjectRef<LiveData<*>>, first: DedupLiveData<*>, factory: (Any?) -> Any?) : super() {
        this.cache = cache
        this.first = first
        this.factory = factory
    }

    override fun invoke(p0: Any?): Any? {
        val b = p0 as Boolean
        val e: Ref.ObjectRef<LiveData<*>> = this.cache
        // Later calls take the else branch. They re-invoke the factory only for its side effects
        // and drop its return value.
        if (e.element == null) {
            val z: (Any?) -> Any? = this.factory
            val b_: LiveData<*> = z.invoke(b) as LiveData<*>
            val y: LiveData<*> = this.first
            // first fills the first pair slot and the factory's output the second.
            val coerceAtLeast = Transformations.map(SourceMerger(y, b_) as LiveData<Any?>, a_2(4))
            e.element = coerceAtLeast
        } else {
            val z2: (Any?) -> Any? = this.factory
            z2.invoke(b)
        }
        return e.element!!
    }

    @JvmField
    val cache: Ref.ObjectRef<LiveData<*>>
    @JvmField
    val factory: (Any?) -> Any?
    @JvmField
    val first: LiveData<*>

}
