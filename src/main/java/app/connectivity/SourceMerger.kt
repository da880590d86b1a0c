package app.connectivity

import androidx.lifecycle.LiveData
import app.timeline.listeners.LiveDataCallback

// Re-emits the combined latest values of its sources whenever one of them changes.
class SourceMerger : DedupBaseLiveData {
    /**
     * Each source's callback is given the other source, so a change on either side is paired with
     * the latest value of the other.
     */
    constructor(a: LiveData<*>, b: LiveData<*>) {
        this.addSource(a, LiveDataCallback(12, ResultForwarder(this, b, 0)))
        this.addSource(b, LiveDataCallback(13, ResultForwarder(this, a, 1)))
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
}
