/*
 * Provides a shared one-argument function that ignores its argument and returns a new N_2.
 */
package androidx.lifecycle

import functions.UnaryFunction

import kotlin.jvm.internal.Lambda

class L_2(i: Int) : Lambda<Any>(i), UnaryFunction {
    override fun invoke(p1: Any?): Any {
        return N_2()
    }

    companion object {
        @JvmField
        val e = L_2(1)
    }
}
