package app.connectivity

import androidx.lifecycle.LiveData

/**
 * Pairs a new value with result's current value and pushes the pair into subscriptions.
 */
class ResultForwarder(
    private val subscriptions: SourceMerger<Any?, Any?>,
    private val result: LiveData<Any?>,
    private val index: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // index 0 puts the new value first in the pair, any other index second
        if (index == 0) {
            subscriptions += Pair(value, result.value)
        } else {
            subscriptions += Pair(result.value, value)
        }
    }
}
