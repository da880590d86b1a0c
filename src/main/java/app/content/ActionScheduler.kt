/*
 * Contract for posting l_2 actions now or after a delay, and a_2 callbacks.
 */
package app.content

import v5.a_2
import v5.l_2

interface ActionScheduler {
    fun post(action: l_2)
    fun postCallback(action: a_2)
    fun postDelayed(delay: Int, action: l_2)
}
