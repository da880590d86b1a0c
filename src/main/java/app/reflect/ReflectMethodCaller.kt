package app.reflect

import app.calls.ArgumentChecks
import java.lang.reflect.Method

/** Invokes the method with the first argument as receiver and the rest as call arguments. */
class ReflectMethodCaller(method: Method, parameters: List<*>) : ReflectMethodBase(method, parameters) {
    override fun call(args: Array<out Any?>): Any? {
        ArgumentChecks.checkArguments(this, args)
        // args[0] becomes the receiver and is not passed on, so [a, b, c] calls method on a with
        // (b, c).
        return method.invoke(args[0], *args.drop(1).toTypedArray())
    }
}
