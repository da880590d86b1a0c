/*
 * Merges three sources into a Triple stream. Each source is registered with an emitter that also
 * holds the other two, and dispatchPending is called only after all three are added.
 */
package app.connectivity

import androidx.lifecycle.LiveData
import app.timeline.listeners.LiveDataCallback

class TripleMerger(a: LiveData<*>, b: LiveData<*>, c: LiveData<*>) : DedupBaseLiveData<Any?>() {

    init {
        addSource(a, LiveDataCallback(20, TripleSourceEmitter(this, b, c, 0)))
        addSource(b, LiveDataCallback(21, TripleSourceEmitter(this, a, c, 1)))
        addSource(c, LiveDataCallback(22, TripleSourceEmitter(this, a, b, 2)))
        dispatchPending()
    }
}
