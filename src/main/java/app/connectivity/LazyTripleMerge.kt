/*
 * Lazily combines two fixed sources with a third that a factory produces from the flag. The
 * combined stream goes through TripleMerger and a map step, and the result is kept in the shared
 * ObjectRef.
 */
package app.connectivity

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.assaabloy.mobilekeys.api.hce.ComponentDispatcher as a_2
import kotlin.jvm.internal.Ref

class LazyTripleMerge : (Any?) -> Any? {

    constructor(cache: Ref.ObjectRef<LiveData<*>>, first: LiveData<*>, second: LiveData<*>, factory: (Any?) -> Any?) : super() {
        this.cache = cache
        this.first = first
        this.second = second
        this.factory = factory
    }

    override fun invoke(p0: Any?): Any? {
        val b = p0 as Boolean
        val e: Ref.ObjectRef<LiveData<*>> = this.cache
        // First call: the factory's LiveData takes the third Triple slot, after first and second.
        if (e.element == null) {
            val l_: (Any?) -> Any? = this.factory
            val b_: LiveData<*> = l_.invoke(b) as LiveData<*>
            val y: LiveData<*> = this.first
            val z: LiveData<*> = this.second
            val coerceAtLeast = Transformations.map(TripleMerger(y, z, b_), a_2(5))
            e.element = coerceAtLeast
        } else {
            // Later calls re-invoke the factory with any flag value, true or false, and ignore its
            // result. The cached instance is returned unchanged.
            val l_2: (Any?) -> Any? = this.factory
            l_2.invoke(b)
        }
        return e.element!!
    }

    @JvmField
    val cache: Ref.ObjectRef<LiveData<*>>
    @JvmField
    val first: LiveData<*>
    @JvmField
    val second: LiveData<*>
    @JvmField
    val factory: (Any?) -> Any?
}
