/*
 * Builds, when the selector is created, the ordered list of proxies to try for one address.
 * nextProxyIndex marks progress through that list, and hasNext asks whether any proxy or postponed
 * route is left to try.
 */
package app.connection

import app.http.Address
import app.http.Call
import app.http.EventListener
import app.route.RouteDatabase
import app.util.Util
import java.net.InetSocketAddress
import java.net.Proxy

class RouteSelector(
    val address: Address,
    val routeDatabase: RouteDatabase,
    val call: Call,
    val eventListener: EventListener
) {
    var inetSocketAddresses: List<InetSocketAddress> = emptyList()
    var nextProxyIndex: Int = 0
    val postponedRoutes: ArrayList<Any> = ArrayList()
    var proxies: List<Proxy> = emptyList()

    init {
        val url = address.url
        val proxy = address.proxy
        // An explicit proxy on the address wins. A URI with no host, or a selector returning null
        // or an empty list, falls back to a single direct NO_PROXY entry.
        val selectedProxies: List<Proxy> = if (proxy != null) {
            listOf(proxy)
        } else {
            val uri = url.toUri()
            if (uri.host == null) {
                Util.immutableListOf(Proxy.NO_PROXY)
            } else {
                val proxiesOrNull = address.proxySelector.select(uri)
                if (!proxiesOrNull.isNullOrEmpty()) {
                    Util.toImmutableList(proxiesOrNull)
                } else {
                    Util.immutableListOf(Proxy.NO_PROXY)
                }
            }
        }
        proxies = selectedProxies
        nextProxyIndex = 0
    }


    operator fun hasNext(): Boolean {
        // Stays true after every proxy is used as long as postponed routes remain.
        return nextProxyIndex < proxies.size || postponedRoutes.isNotEmpty()
    }
}
