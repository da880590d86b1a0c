/*
 * No-op callback passed where an alert needs nothing done after dismissal.
 */
package app.main

object EmptyAction : () -> Unit {
    override fun invoke() {}
}
