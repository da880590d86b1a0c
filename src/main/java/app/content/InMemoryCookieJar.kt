/*
 * Holds cookies for the life of this instance in a map keyed by the url's d value, one list per
 * key.
 */
package app.content

import Q6.D_2
import Q6.t_2
import Q6.u_2

// Keeps cookies in memory only
class InMemoryCookieJar : u_2 {

    private val cookieStore = HashMap<String, List<t_2>>()

    override fun loadForRequest(url: D_2): List<t_2> = cookieStore[url.d] ?: ArrayList()

    override fun saveFromResponse(url: D_2, cookies: List<t_2>) {
        // A later save for the same key replaces the earlier list entirely instead of merging the
        // two.
        cookieStore[url.d] = cookies
    }
}
