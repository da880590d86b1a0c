/*
 * Wraps another TypeSubstitution and forwards emptiness, substitution, annotation filtering and
 * top-level type preparation to it. The two approximation flags and toString are not forwarded, so
 * they keep the base class behaviour.
 */
package app.dispatch2

import annotations.Annotations

class DelegatingTypeSubstitution(delegate: TypeSubstitution) : TypeSubstitution() {
    val delegate: TypeSubstitution = delegate
        get() {
            return field
        }

    public override fun isEmpty(): Boolean {
        return this.delegate.isEmpty()
    }

    public override fun substitute(key: HttpUrl): EndpointUpdateCallback? {
        return this.delegate.substitute(key)
    }

    public override fun filterAnnotations(annotations: Annotations): Annotations {
        return this.delegate.filterAnnotations(annotations)
    }

    public override fun prepareTopLevelType(topLevelType: HttpUrl, position: TypePosition): HttpUrl {
        return this.delegate.prepareTopLevelType(topLevelType, position)
    }

}
