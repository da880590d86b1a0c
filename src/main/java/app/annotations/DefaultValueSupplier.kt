/*
 * A no-argument function that always returns one shared empty list.
 */
package app.annotations

private val EmptyLists = emptyList<Nothing>()
private typealias NoArgCallback = () -> Any?

object DefaultValueSupplier : NoArgCallback {
    override fun invoke(): Any? {
        return EmptyLists
    }
}
