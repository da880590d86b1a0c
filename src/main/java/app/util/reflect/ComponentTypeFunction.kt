/*
 * Wraps Class.getComponentType as a function reference usable wherever a ValueCallback2 from a
 * class to its nullable element class is expected. The shared instance GET_COMPONENT_TYPE is
 * created once in the companion object.
 */
package app.util.reflect

import functions.ValueCallback2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference to [Class.getComponentType].
 */
class ComponentTypeFunction(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), ValueCallback2<Class<*>, Class<*>?> {
    /**
     * Returns null for a non-array class such as String, and the primitive int class for an int
     * array.
     */
    override fun invoke(t: Class<*>): Class<*>? {
        return t.componentType
    }

    companion object {
        @JvmField
        val GET_COMPONENT_TYPE: ComponentTypeFunction = ComponentTypeFunction(
            1,
            Class::class.java,
            "getComponentType",
            "getComponentType()Ljava/lang/Class;",
            0
        )
    }
}
