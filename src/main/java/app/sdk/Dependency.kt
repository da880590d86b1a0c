/*
 * Pairs a coroutine Mutex with a Subscriber that can be replaced later.
 */
package app.sdk

import F2.Subscriber
import kotlinx.coroutines.sync.Mutex

internal data class Dependency(val mutex: Mutex, var subscriber: Subscriber? = null)
