package app.connection

import java.io.IOException

/**
 * An exception thrown to indicate why a route could not be connected.
 */
class RouteException(/** The first exception that occurred while attempting to connect this route. */
        val firstConnectException: IOException) : RuntimeException(firstConnectException) {
    /**
     * The last exception that occurred while attempting to connect this route.
     */
    var lastConnectException: IOException = firstConnectException
}
