/*
 * Builds a derived LiveData once for each key and stores it in a shared map, so repeated lookups
 * of one key return the same instance. Later calls for a cached key call the source factories
 * again and ignore what they return. Kind 0 maps one source from create, and only re-invokes it
 * when the flag is true. Any other kind merges the create and alternate sources into one pair and
 * re-invokes both on every later call, whatever the flag.
 */
package app.connectivity

import Z0.ComponentWrapper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.assaabloy.mobilekeys.api.hce.a_2
import java.util.LinkedHashMap

// Caches one derived LiveData per key; later calls only re-trigger the sources.
class CachedSourceMap(
    cache: LinkedHashMap<Any?, LiveData<*>>,
    create: Function2<Any?, Any?, Any?>,
    alternate: Function2<Any?, Any?, Any?>,
    kind: Int
) : Function2<Any?, Any?, Any?> {
    @JvmField
    val kind: Int = kind
    @JvmField
    val cache: MutableMap<Any?, LiveData<*>> = cache
    @JvmField
    val create: Function2<Any?, Any?, Any?> = create
    @JvmField
    val alternate: Function2<Any?, Any?, Any?> = alternate

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (this.kind) {
            0 -> {
                // The second argument must be a Boolean, or the cast throws ClassCastException;
                // the key may be null.
                val flag = p2 as Boolean
                var cached: LiveData<*>? = cache[p1]
                val create = this.create
                if (cached == null) {
                    // First call for this key: build the source with create(key, flag), wrap it in
                    // a map step that also receives alternate and the key, and store the result
                    // under the key.
                    cached = Transformations.map(create.invoke(p1, flag) as LiveData<Any?>, ComponentWrapper(4, alternate, p1))
                    cache[p1] = cached
                } else if (flag) {
                    // The returned LiveData is discarded; this call only re-triggers create for an
                    // entry that already exists.
                    create.invoke(p1, flag)
                }
                return cached
            }

            else -> {
                val flag = p2 as Boolean
                var cached: LiveData<*>? = cache[p1]
                val alternate = this.alternate
                val create = this.create
                if (cached == null) {
                    // create's source fills the first pair slot and alternate's the second.
                    cached = Transformations.map(
                        SourceMerger(create.invoke(p1, flag) as LiveData<*>, alternate.invoke(p1, flag) as LiveData<*>),
                        a_2(3)
                    )
                    cache[p1] = cached
                } else {
                    // Unlike kind 0, both factories run again even when the flag is false.
                    create.invoke(p1, flag)
                    alternate.invoke(p1, flag)
                }
                return cached
            }
        }
    }
}
