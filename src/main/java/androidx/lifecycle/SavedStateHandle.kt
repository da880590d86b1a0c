/*
 * Keeps a key-to-value map of saved state alongside per-key providers, live-data objects and state
 * flows, and flattens it into a bundle. a_3 holds the values and b maps keys to providers that are
 * queried at save time. c and d hold per-key objects that get a provider's fresh value instead of
 * a_3 (c) or in addition to it (d). The companion's a() runs every provider and checks each result
 * against the allowed class list f. It routes the result, then writes a_3 out as matching "keys"
 * and "values" lists.
 */
package androidx.lifecycle

import android.os.Binder
import android.os.Bundle
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import android.util.SparseArray

import bundles.BundleFactory

import java.io.Serializable

import kotlinx.coroutines.flow.MutableStateFlow

import lists.MapCopies

import savedstate.StateProvider

import values.ValuePair

/**
 * Values kept in saved state, with the providers, live data and flows registered per key.
 */
class SavedStateHandle {

    @JvmField
    val a_3: LinkedHashMap<String, Any?>

    /**
     * Copies the entries of initialState into a new map, so later puts or removes on the caller's
     * map do not reach a_3.
     */
    constructor(initialState: HashMap<String, Any?>) {
        this.a_3 = LinkedHashMap()
        this.a_3.putAll(initialState)
    }

    constructor() {
        this.a_3 = LinkedHashMap()
    }

    @JvmField
    val b = LinkedHashMap<String, StateProvider>()
    @JvmField
    val c = LinkedHashMap<String, Any?>()
    @JvmField
    val d = LinkedHashMap<String, Any?>()

    @JvmField
    val e: StateProvider = androidx.activity.b_2(3, this)

    companion object {
        // A provider's non-null result must be an instance of one of these types. isInstance is
        // false for primitive classes, so boxed values pass only through entries such as
        // Serializable.
        @JvmField
        val f = arrayOf<Class<*>>(
            Boolean::class.javaPrimitiveType!!,
            BooleanArray::class.java,
            Double::class.javaPrimitiveType!!,
            DoubleArray::class.java,
            Int::class.javaPrimitiveType!!,
            IntArray::class.java,
            Long::class.javaPrimitiveType!!,
            LongArray::class.java,
            String::class.java,
            Array<String>::class.java,
            Binder::class.java,
            Bundle::class.java,
            Byte::class.javaPrimitiveType!!,
            ByteArray::class.java,
            Char::class.javaPrimitiveType!!,
            CharArray::class.java,
            CharSequence::class.java,
            Array<CharSequence>::class.java,
            ArrayList::class.java,
            Float::class.javaPrimitiveType!!,
            FloatArray::class.java,
            Parcelable::class.java,
            Array<Parcelable>::class.java,
            Serializable::class.java,
            Short::class.javaPrimitiveType!!,
            ShortArray::class.java,
            SparseArray::class.java,
            Size::class.java,
            SizeF::class.java,
        )

        // Collects every provider's state into the handle, then returns all keys and values as one bundle.
        @JvmStatic
        fun a(handle: SavedStateHandle): Bundle {
            // Each provider in b is asked once. A null result skips the type check and is still
            // routed and stored.
            for (entry in MapCopies.copyOf(handle.b).entries) {
                val key = entry.key as String
                val value = (entry.value as StateProvider).saveState()
                if (value != null) {
                    if (f.none { clazz -> clazz.isInstance(value) }) {
                        throw IllegalArgumentException("Can't put value with type " + value.javaClass + " into saved state")
                    }
                }

                // When c holds a B_2 for the key, the value goes to it through l instead of into
                // a_3, so a_3 keeps its earlier entry for that key.
                val liveDataValue = handle.c[key] as? B_2
                if (liveDataValue != null) {
                    liveDataValue.l(value)
                } else {
                    handle.a_3[key] = value
                }

                @Suppress("UNCHECKED_CAST")
                val flow = handle.d[key] as MutableStateFlow<Any?>?
                if (flow != null) {
                    flow.value = value
                }
            }
            // Keys and values are written as two lists in the same order, so index i of "values"
            // belongs to index i of "keys".
            val keys = handle.a_3.keys
            val keyList = ArrayList<String>(keys.size)
            val valueList = ArrayList<Any?>(keyList.size)
            for (key in keys) {
                keyList.add(key)
                valueList.add(handle.a_3[key])
            }
            return BundleFactory.of(ValuePair("keys", keyList), ValuePair("values", valueList))
        }
    }
}
