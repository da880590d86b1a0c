package app.internal

public class KotlinReflectionNotFoundError : Error {

    /**
     * The no-argument form carries a fixed message about kotlin-reflect.jar.
     */
    public constructor() : super("Kotlin reflection implementation is not found at runtime. Make sure you have kotlin-reflect.jar in the classpath")

    // Both kinds build the same error; the kind only tells the call sites apart.
    public constructor(message: String, kind: Int) : super(message)

    public constructor(message: String?) : super(message)
}
