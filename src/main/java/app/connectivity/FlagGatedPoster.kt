/*
 * Writes the pair (incoming value, false) to a MediatorLiveData until a shared BooleanRef is set
 * to true elsewhere. From then on it drops every value, and because it assigns value it must run
 * on the main thread.
 */
package app.connectivity

import androidx.lifecycle.MediatorLiveData
import kotlin.Pair as ValuePair
import kotlin.jvm.internal.Ref

class FlagGatedPoster : (Any?) -> Any? {

    constructor(done: Ref.BooleanRef, target: MediatorLiveData<Any?>) : super() {
        this.done = done
        this.target = target
    }

    override fun invoke(p0: Any?): Any? {
        if (!this.done.element) {
            val f = ValuePair(p0, false)
            target.value = f
        }
        return Unit
    }

    @JvmField
    val done: Ref.BooleanRef
    @JvmField
    val target: MediatorLiveData<Any?>
}
