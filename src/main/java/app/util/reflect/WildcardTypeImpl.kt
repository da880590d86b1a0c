/*
 * Represents a wildcard type argument with at most one upper and one lower bound. A null upper
 * bound is reported as a single Object bound, and a null lower bound as an empty array. equals and
 * hashCode work on these reported arrays, so a wildcard with a null upper bound equals one whose
 * upper bound is Object. UNBOUNDED is a shared instance for the plain "?".
 */
package app.util.reflect

import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.util.Arrays

class WildcardTypeImpl(upperBound: Type?, lowerBound: Type?) : WildcardType, Type {
    @JvmField
    val lowerBound: Type? = lowerBound

    @JvmField
    val upperBound: Type? = upperBound

    override fun getLowerBounds(): Array<Type?> {
        return if (lowerBound != null) arrayOf(lowerBound) else arrayOf()
    }

    override fun getUpperBounds(): Array<Type?> {
        return arrayOf(if (upperBound != null) upperBound else Any::class.java)
    }

    override fun equals(other: Any?): Boolean {
        return other is WildcardType && Arrays.equals(getUpperBounds(), (other as WildcardType).getUpperBounds()) && Arrays.equals(
            getLowerBounds(),
            (other as WildcardType).getLowerBounds()
        )
    }

    override fun hashCode(): Int {
        return Arrays.hashCode(getUpperBounds()) xor Arrays.hashCode(
            getLowerBounds()
        )
    }

    override fun toString(): String {
        return getTypeName()
    }

    /**
     * The lower bound wins when both are set, giving "? super X"; an Object upper bound renders as
     * "?", so WildcardTypeImpl(Any::class.java, null) prints the same as UNBOUNDED.
     */
    override fun getTypeName(): String {
        val builder: CharSequence
        if (lowerBound != null) {
            builder = StringBuilder().append("? super ").append(DateRangeFactory.typeToString(lowerBound))
        } else if (upperBound !== Any::class.java && upperBound != null) {
            builder = StringBuilder().append("? extends ").append(DateRangeFactory.typeToString(upperBound))
        } else {
            builder = "?"
        }
        return builder.toString()
    }

    companion object {
        @JvmField
        val UNBOUNDED: WildcardTypeImpl = WildcardTypeImpl(null, null)
    }
}
