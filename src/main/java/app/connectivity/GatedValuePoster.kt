/*
 * Pairs each incoming Boolean with the value the source holds at that moment and writes the pair
 * to a MediatorLiveData. It does this only while the shared BooleanRef done is still false.
 */
package app.connectivity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import kotlin.Pair as ValuePair
import kotlin.jvm.internal.Ref

class GatedValuePoster : (Any?) -> Any? {

    constructor(done: Ref.BooleanRef, target: MediatorLiveData<Any?>, source: DedupLiveData<*>) : super() {
        this.done = done
        this.target = target
        this.source = source
    }

    override fun invoke(p0: Any?): Any? {
        // A non-Boolean argument throws ClassCastException before the done check runs.
        val triggerName = p0 as Boolean
        if (!this.done.element) {
            // The source is read at call time, not captured, so the pair carries its latest value.
            val f = ValuePair(source.value, triggerName)
            target.value = f
        }
        return Unit
    }

    @JvmField
    val done: Ref.BooleanRef
    @JvmField
    val source: LiveData<*>
    @JvmField
    val target: MediatorLiveData<Any?>
}
