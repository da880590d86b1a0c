package app.connectivity

import functions.NoArgCallback

/**
 * Stateless shared callback for places that need a NoArgCallback but no action.
 */
object NoOpAction: NoArgCallback {
    override fun invoke() {
    }
}
