/*
 * Base for substitutions where only substitute must be implemented. The defaults return
 * annotations and top-level types unchanged and refuse both approximations. The shared EMPTY
 * instance serves as the no-op substitution.
 */
package app.dispatch2

import annotations.Annotations

abstract class TypeSubstitution {
    companion object {
        @JvmField
        val EMPTY: EmptyTypeSubstitution = EmptyTypeSubstitution()
    }

    public abstract fun substitute(key: HttpUrl): EndpointUpdateCallback?

    public fun toSubstitutor(): MobileKeyState {
        return MobileKeyState.create(this)
    }

    public open fun filterAnnotations(annotations: Annotations): Annotations {
        return annotations
    }

    public open fun prepareTopLevelType(topLevelType: HttpUrl, position: TypePosition): HttpUrl {
        return topLevelType
    }

    public open fun isEmpty(): Boolean {
        // A subclass that overrides this can report itself empty without being an
        // EmptyTypeSubstitution.
        return this is EmptyTypeSubstitution
    }

    public open fun allowsCapturedApproximation(): Boolean {
        return false
    }

    public open fun allowsContravariantApproximation(): Boolean {
        return false
    }

}
