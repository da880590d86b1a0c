/*
 * Binds a fixed first argument to a two-argument function, giving a Boolean-to-LiveData function;
 * for example, true yields function(argument, true), whatever kind holds.
 */
package app.connectivity

import androidx.lifecycle.LiveData
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class ParameterizedLambda(
    private val function: Function2<Any?, Boolean, LiveData<Any?>>,
    private val argument: Any?,
    private val kind: Int
) : Lambda<LiveData<Any?>>(1), (Boolean) -> LiveData<Any?> {
    override fun invoke(value: Boolean): LiveData<Any?> {
        return if (kind == 0) {
            function.invoke(argument, value)
        } else {
            function.invoke(argument, value)
        }
    }
}
