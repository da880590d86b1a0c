package app.connectivity

import androidx.lifecycle.LiveData
import app.timeline.listeners.LiveDataCallback

// Re-emits the combined latest values of its sources whenever one of them changes.
class SourceMerger<A, B> : DedupBaseLiveData<Pair<A?, B?>> {
    /**
     * Each source's callback is given the other source, so a change on either side is paired with
     * the latest value of the other.
     */
    constructor(a: LiveData<A>, b: LiveData<B>) {
        this.addSource(a, LiveDataCallback(12, ResultForwarder(this as SourceMerger<Any?, Any?>, b as LiveData<Any?>, 0)))
        this.addSource(b, LiveDataCallback(13, ResultForwarder(this as SourceMerger<Any?, Any?>, a as LiveData<Any?>, 1)))
        // This runs only after both sources are registered.
        dispatchPending()
    }

    constructor(a: LiveData<*>, b: LiveData<*>, c: LiveData<*>, d: LiveData<*>) {
        this.addSource(a, LiveDataCallback(16, MergeSourceEmitter(this, b, c, d, 0)))
        this.addSource(b, LiveDataCallback(17, MergeSourceEmitter(this, a, c, d, 1)))
        this.addSource(c, LiveDataCallback(18, MergeSourceEmitter(this, a, b, d, 2)))
        this.addSource(d, LiveDataCallback(19, MergeSourceEmitter(this, a, b, c, 3)))
        dispatchPending()
    }

    /** Publishes the pair (through the hash check); ResultForwarder calls it as `+=`. */
    operator fun plusAssign(pair: Pair<A?, B?>) {
        value = pair
    }
}
