/*
 * Builds the bundle a registry saves. It starts from the restored bundle in c and adds each
 * SavedStateHandle's own saved bundle, taken from the d map of the N_2 that d produces from the
 * store owner. Entries come in under their String keys, and b is reset after each save.
 */
package androidx.lifecycle

import android.os.Bundle

import lambdas.OwnerFunction

import lazyinit.Lazies

import registry.StateRegistry

import savedstate.StateProvider

class M_2(
    savedStateRegistry: StateRegistry,
    viewModelStoreOwner: Z_2
) : StateProvider {

    @JvmField
    var b = false

    @JvmField
    var c: Bundle? = null

    @JvmField
    val a: StateRegistry = savedStateRegistry

    @JvmField
    val d = Lazies.create(OwnerFunction(24, viewModelStoreOwner))

    override fun saveState(): Bundle {
        val map = Bundle()

        // Entries from c go in first, so a handle bundle saved under the same key replaces them.
        c?.let {
            map.putAll(it)
        }

        for (entry in (this.d.value as N_2).d.entries) {
            val key = entry.key as String
            val savedState = (entry.value as SavedStateHandle).e.saveState()
            if (savedState != Bundle.EMPTY) {
                map.putBundle(key, savedState)
            }
        }

        b = false

        return map
    }
}
