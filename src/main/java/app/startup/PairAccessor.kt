package app.startup

import android.util.Pair
import kotlin.jvm.internal.Lambda

/** Returns one part of [pair], selected by [index], or null when there is no pair. */
class PairAccessor(@JvmField val pair: Pair<*, *>?, @JvmField val index: Int) :
    () -> Any?,
    Lambda<Any?>(0) {

    override fun invoke(): Any? {
        // Indices 0 and 2 both read first. Any index other than 0, 1 or 2 reads second as an Int.
        // A value of another type throws ClassCastException.
        return when (index) {
            0 -> pair?.let { p -> p.first as String? }
            1 -> pair?.let { p -> p.second as String? }
            2 -> pair?.let { p -> p.first as String? }
            else -> pair?.let { p -> p.second as Int? }
        }
    }
}
