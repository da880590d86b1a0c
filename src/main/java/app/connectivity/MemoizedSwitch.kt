/*
 * Lazily maps the source's DataWrapper stream through ResultMapper kind 0 and caches it in the
 * shared ObjectRef. Errors pass through unchanged and data is transformed by mapper.
 */
package app.connectivity

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import kotlin.jvm.internal.Ref

class MemoizedSwitch : (Any?) -> Any? {

    constructor(cache: Ref.ObjectRef<LiveData<*>>, source: (Any?) -> Any?, mapper: (Any?) -> Any?) : super() {
        this.cache = cache
        this.source = source
        this.mapper = mapper
    }

    override fun invoke(p0: Any?): Any? {
        val b = p0 as Boolean
        val optional: Boolean = b
        val e: Ref.ObjectRef<LiveData<*>> = this.cache
        if (e.element == null) {
            val y: (Any?) -> Any? = this.source
            e.element = Transformations.map(y.invoke(b) as LiveData<Any?>, ResultMapper(0, this.mapper))
        } else if (optional) {
            val y2: (Any?) -> Any? = this.source
            y2.invoke(b)
        }
        return e.element!!
    }

    @JvmField
    val cache: Ref.ObjectRef<LiveData<*>>
    @JvmField
    val mapper: (Any?) -> Any?
    @JvmField
    val source: (Any?) -> Any?

}
