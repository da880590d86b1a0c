/*
 * Lazily builds a switchMap over the LiveData that source returns, through a ValueFilter built
 * from transform. The result is cached in the shared ObjectRef.
 */
package app.connectivity

import W3.ValueFilter
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import kotlin.jvm.internal.Ref
import v5.ValueCallback2

class MemoizedDistinctSwitch : ValueCallback2 {

    constructor(cache: Ref.ObjectRef<LiveData<*>>, source: ValueCallback2, transform: Function2<Any?, Any?, Any?>) : super() {
        this.cache = cache
        this.source = source
        this.transform = transform
    }

    override fun invoke(p0: Any?): Any? {
        val b = p0 as Boolean
        val optional: Boolean = b
        val e: Ref.ObjectRef<LiveData<*>> = this.cache
        if (e.element == null) {
            val y: ValueCallback2 = this.source
            // The ValueFilter keeps the flag from this first call only. Later flags never reach
            // it.
            e.element = Transformations.switchMap(y.invoke(b) as LiveData<Any?>, ValueFilter(this.transform, optional))
        } else if (optional) {
            val y2: ValueCallback2 = this.source
            y2.invoke(b)
        }
        return e.element!!
    }

    @JvmField
    val cache: Ref.ObjectRef<LiveData<*>>
    @JvmField
    val source: ValueCallback2
    @JvmField
    val transform: Function2<Any?, Any?, Any?>
}
