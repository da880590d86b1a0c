package app.connectivity

import java.io.IOException

/**
 * A call that could not reach the server (no connection, timeout): the app shows its network
 * error dialog for it instead of a server error.
 */
class NetworkException(cause: IOException) : IOException(cause.message, cause)
