package app.connectivity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * The latest values of four sources as one [Values], published whenever one of them changes; with
 * [waitForAllSources] only once every source holds a value. Callers destructure the values in the
 * order the sources were given.
 */
class CombinedLiveData<A, B, C, D>(
    private val a: LiveData<A>,
    private val b: LiveData<B>,
    private val c: LiveData<C>,
    private val d: LiveData<D>,
) : MediatorLiveData<CombinedLiveData.Values<A?, B?, C?, D?>>() {

    data class Values<A, B, C, D>(val first: A, val second: B, val third: C, val fourth: D)

    var waitForAllSources = false

    init {
        for (source in listOf(a, b, c, d)) {
            addSource(source) { publish() }
        }
    }

    private fun publish() {
        if (waitForAllSources && (a.value == null || b.value == null || c.value == null || d.value == null)) {
            return
        }
        value = Values(a.value, b.value, c.value, d.value)
    }
}
