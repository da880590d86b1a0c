/*
 * Represents an array type whose element is any reflective Type. Equality and hash depend only on
 * the element type, so it equals any GenericArrayType with an equal component, including ones not
 * of this class. Its name is the element's rendering followed by "[]".
 */
package app.util.reflect

import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type

class GenericArrayTypeImpl(elementType: Type) : GenericArrayType, Type {
    @JvmField
    val componentType: Type = elementType

    override fun getGenericComponentType(): Type {
        return componentType
    }

    override fun equals(other: Any?): Boolean {
        return other is GenericArrayType && componentType.equals((other as GenericArrayType).getGenericComponentType())
    }

    override fun hashCode(): Int {
        return componentType.hashCode()
    }

    override fun toString(): String {
        return getTypeName()
    }

    override fun getTypeName(): String {
        return DateRangeFactory.typeToString(this.componentType) + "[]"
    }
}
