/*
 * Carries a session id as a value that is compared by content.
 */
package app.sdk

data class SessionDetails(
    val sessionId: String,
)
