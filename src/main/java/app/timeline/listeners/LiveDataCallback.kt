/*
 * Wraps a plain lambda as a LiveData Observer, so callers can register functions directly. kind
 * only labels the instance and does not change behavior.
 */
package app.timeline.listeners

import androidx.lifecycle.Observer


// Every kind forwards the observed value to the wrapped callback unchanged.
class LiveDataCallback(
    val kind: Int,
    val function: (Any?) -> Any?
) : Observer<Any?>{
    /**
     * Runs on each value the observer receives. A null value is forwarded as null, and the
     * function's result is dropped.
     */
    override fun onChanged (o: Any?) {
        when(kind){
            0 -> function(o)
            1 -> function(o)
            2 -> function(o)
            3 -> function(o)
            4 -> function(o)
            5 -> function(o)
            6 -> function(o)
            7 -> function(o)
            8 -> function(o)
            9 -> function(o)
            10 -> function(o)
            11 -> function(o)
            12 -> function(o)
            13 -> function(o)
            14 -> function(o)
            15 -> function(o)
            16 -> function(o)
            17 -> function(o)
            18 -> function(o)
            19 -> function(o)
            20 -> function(o)
            21 -> function(o)
            22 -> function(o)
            23 -> function(o)
            24 -> function(o)
            25 -> function(o)
            26 -> function(o)
            27 -> function(o)
            28 -> function(o)
            else -> function(o)
        }
    }
}
