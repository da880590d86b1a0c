/*
 * Callback for one TripleMerger source. It places the new value in slot kind and fills the other
 * slots with the current values of first and second. Example: kind 1 with a=7 and c=9 gets b=8 and
 * emits (7, 8, 9).
 */
package app.connectivity

import androidx.lifecycle.LiveData

class TripleSourceEmitter : (Any?) -> Any? {

    constructor(owner: TripleMerger, first: LiveData<*>, second: LiveData<*>, kind: Int) : super() {
        this.owner = owner
        this.first = first
        this.second = second
        this.kind = kind
    }

    override fun invoke(p0: Any?): Any? {
        when (this.kind) {
            0 -> owner.value = Triple(p0, first.value, second.value)
            1 -> owner.value = Triple(first.value, p0, second.value)
            else -> owner.value = Triple(first.value, second.value, p0)
        }
        return Unit
    }

    @JvmField
    val first: LiveData<*>
    @JvmField
    val kind: Int
    @JvmField
    val owner: TripleMerger
    @JvmField
    val second: LiveData<*>
}
