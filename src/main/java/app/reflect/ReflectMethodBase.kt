/*
 * Base for callers that wrap a reflected Method: the return type is the method's return class,
 * parameters come from the constructor, and getMember always returns null.
 */
package app.reflect

import java.lang.reflect.Member
import java.lang.reflect.Method
import java.lang.reflect.Type

abstract class ReflectMethodBase(
    @JvmField val method: Method,
    @JvmField val parameters: List<*>
) : ReflectCaller {
    @JvmField
    val returnClass: Class<*> = method.returnType

    override fun getMember(): Member? = null
    override fun getParameters(): List<*> = parameters
    override fun getReturnType(): Type = returnClass
}
