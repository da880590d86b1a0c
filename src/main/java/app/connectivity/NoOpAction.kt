/*
 * A shared () -> Unit that does nothing, for callers needing a default action.
 */
package app.connectivity


object NoOpAction: () -> Unit {
    override fun invoke() {
    }
}
