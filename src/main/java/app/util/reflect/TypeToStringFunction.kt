/*
 * Wraps DateRangeFactory.typeToString as a function reference typed as a ValueCallback2 from Type
 * to String, so it can be passed to joining routines. ParameterizedTypeImpl hands TYPE_TO_STRING
 * to ArrayUtils.joinTo to render each type argument.
 */
package app.util.reflect

import functions.ValueCallback2
import java.lang.reflect.Type
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference to [DateRangeFactory.typeToString].
 */
class TypeToStringFunction(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), ValueCallback2<Type, String> {
    override fun invoke(t: Type): String {
        return DateRangeFactory.typeToString(t)
    }

    companion object {
        @JvmField
        val TYPE_TO_STRING: TypeToStringFunction = TypeToStringFunction(
            1,
            DateRangeFactory::class.java,
            "typeToString",
            "typeToString(Ljava/lang/reflect/Type;)Ljava/lang/String;",
            1
        )
    }
}
