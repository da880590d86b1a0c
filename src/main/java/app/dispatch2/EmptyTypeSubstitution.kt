/*
 * Substitution that maps every key to null, which the base isEmpty check recognises as empty.
 */
package app.dispatch2

public class EmptyTypeSubstitution : TypeSubstitution() {
    public override fun substitute(key: HttpUrl): EndpointUpdateCallback? {
        return null
    }

    public override fun toString(): String {
        return "Empty TypeSubstitution"
    }

}
