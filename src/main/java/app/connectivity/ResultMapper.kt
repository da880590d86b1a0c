/*
 * Turns a DataWrapper into either a mapped DataWrapper (kind 0) or a LiveData (any other kind) for
 * use in Transformations.map or switchMap. An incoming error short-circuits the mapper and is
 * carried forward without data.
 */
package app.connectivity

import kotlin.reflect.full.isSubclassOf
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import app.repository.DataWrapper

class ResultMapper : Function<Any?, Any?> {

    constructor(kind: Int, mapper: (Any?) -> Any?) : super() {
        this.kind = kind
        this.mapper = mapper
    }

    override fun apply(input: Any?): Any? {
        // A null input counts as having no error, so the mapper is called with null data.
        val h = input as DataWrapper<*>?
        when (this.kind) {
            0 -> {
                val y: (Any?) -> Any? = this.mapper
                if (h?.error == null) {
                    val o1: Any? = y.invoke(h?.data)
                    if (o1 != null) {
                        // Kind 0: when the mapper returns null with no error, the result falls
                        // through to DataWrapper(null, null).
                        return DataWrapper(o1, null)
                    }
                }
                return DataWrapper(null, h?.error)
            }

            else -> {
                val y2: (Any?) -> Any? = this.mapper
                if (h?.error == null) {
                    val b_: LiveData<*>? = y2.invoke(h?.data) as LiveData<*>?
                    if (b_ != null) {
                        // A non-null LiveData from the mapper becomes the switchMap target
                        // directly.
                        return b_
                    }
                }
                val h1 = DataWrapper<Any?>(null, h?.error)
                // With an error or a null mapper result, a new DedupLiveData is created around a
                // DataWrapper that carries only the error.
                return DedupLiveData(h1, DataWrapper::class.isSubclassOf(Enum::class))
            }
        }
    }

    @JvmField
    val kind: Int
    @JvmField
    val mapper: (Any?) -> Any?
}
