package app.annotations

/**
 * A function value that looks up a signature in the carrier's secondary constants.
 */
object ConstantMapLookupC : (ConstantCarrier, AnnotationSignature) -> Any? {
    override fun invoke(carrier: ConstantCarrier, signature: AnnotationSignature): Any? {
        return carrier.secondaryConstants[signature]
    }
}
