/*
 * Represents a parameterized generic type built from a raw class, an optional owner type and a
 * list of arguments. The arguments are copied into a new array at construction, so later changes
 * to the passed list do not affect it. equals accepts any ParameterizedType whose raw type, owner
 * and arguments match element by element, and getTypeName renders the arguments through
 * TypeToStringFunction.
 */
package app.util.reflect

import collections.ArrayUtils
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Arrays

class ParameterizedTypeImpl(rawType: Class<*>, ownerType: Type?, typeArguments: ArrayList<Type>) : ParameterizedType, Type {
    @JvmField
    val ownerType: Type? = ownerType

    @JvmField
    val rawType: Class<*> = rawType

    @JvmField
    val typeArguments: Array<Type> = typeArguments.toTypedArray()

    override fun getActualTypeArguments(): Array<Type> {
        return typeArguments
    }

    override fun getRawType(): Type {
        return rawType
    }

    override fun getOwnerType(): Type? {
        return ownerType
    }

    override fun equals(other: Any?): Boolean {
        return other is ParameterizedType && rawType == (other as ParameterizedType).getRawType() &&
            ownerType == (other as ParameterizedType).getOwnerType() &&
            Arrays.equals(this.typeArguments, (other as ParameterizedType).getActualTypeArguments())
    }

    override fun hashCode(): Int {
        // A null owner contributes 0, so the hash reduces to the raw type's hash xor the
        // arguments' hash.
        return rawType.hashCode() xor (if (ownerType != null) ownerType!!.hashCode() else 0) xor Arrays.hashCode(this.typeArguments)
    }

    override fun toString(): String {
        return getTypeName()
    }

    override fun getTypeName(): String {
        val stringBuilder = StringBuilder()
        val rawClass: Class<*> = rawType
        // With an owner, the name is the owner's rendering, "$" and the raw class's simple name
        // rather than its full name.
        if (ownerType != null) {
            stringBuilder.append(DateRangeFactory.typeToString(ownerType))
            stringBuilder.append("$")
            stringBuilder.append(rawClass.getSimpleName())
        } else {
            stringBuilder.append(DateRangeFactory.typeToString(rawClass))
        }
        // With no arguments the name is just the raw part, with no empty "<>".
        if (typeArguments.size != 0) {
            ArrayUtils.joinTo(
                typeArguments,
                stringBuilder,
                ", ",
                "<",
                ">",
                -1,
                "...",
                TypeToStringFunction.TYPE_TO_STRING
            )
        }
        return stringBuilder.toString()
    }
}
