package app.annotations

/**
 * A function value that looks up a signature in the carrier's primary constants.
 */
object ConstantMapLookupB : (ConstantCarrier, AnnotationSignature) -> Any? {
    override fun invoke(carrier: ConstantCarrier, signature: AnnotationSignature): Any? {
        return carrier.primaryConstants[signature]
    }
}
