/*
 * Listens to one of the four sources of a SourceMerger and writes a full Quadruple to the merger
 * on each change. kind is the slot of the source it listens to, and first, second and third are
 * the other three sources in their original order. Example: kind 2 with a=1, b=2 and d=4 gets c=3
 * and emits (1, 2, 3, 4).
 */
package app.connectivity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class MergeSourceEmitter : (Any?) -> Any? {

    constructor(owner: SourceMerger<*, *>, first: LiveData<*>, second: LiveData<*>, third: LiveData<*>, kind: Int) : super() {
        this.owner = owner as MutableLiveData<Any?>
        this.first = first
        this.second = second
        this.third = third
        this.kind = kind
    }

    // The changed value takes the slot of its source; the others keep their latest values.
    override fun invoke(p0: Any?): Any? {
       when (this.kind) {
            0 -> owner.value = Quadruple(p0, first.value, second.value, third.value)
            1 -> owner.value = Quadruple(first.value, p0, second.value, third.value)
            2 -> owner.value = Quadruple(first.value, second.value, p0, third.value)
            else -> owner.value = Quadruple(first.value, second.value, third.value, p0)
        }
        return Unit
    }

    /**
     * 0, 1 and 2 choose those slots; any other value, 3 included, writes the last slot.
     */
    @JvmField
    val kind: Int
    @JvmField
    val first: LiveData<*>
    @JvmField
    val owner: MutableLiveData<Any?>
    @JvmField
    val second: LiveData<*>
    @JvmField
    val third: LiveData<*>
}
