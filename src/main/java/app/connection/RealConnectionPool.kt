package app.connection

import app.concurrent.TaskQueue
import app.concurrent.TaskRunner
import app.http.Address
import app.task.NamedTask
import app.tls.Platform
import app.util.Util
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit

/** Holds connections so they can be reused. */
class RealConnectionPool(taskRunner: TaskRunner, timeUnit: TimeUnit) {
  val maxIdleConnections: Int = 5
  val keepAliveDurationNs: Long = timeUnit.toNanos(5L)

  val taskQueue: TaskQueue = taskRunner.newQueue()

  // Background task of kind 2, bound to this pool.
  val cleanupTask = NamedTask(this, "${Util.okHttpName} ConnectionPool", 2)

  val connections = ConcurrentLinkedQueue<RealConnection>()


  /**
   * Attempts to acquire a recycled connection to `address` for `call`. Returns true if a
   * connection was acquired.
   */
  fun tryAcquire(address: Address, call: RealCall, routes: ArrayList<*>?, requireMultiplexed: Boolean): Boolean {
      // Each connection is checked under its own lock, and the first eligible one in queue order
      // is the one reused.
      for (connection in connections) {
          synchronized(connection) {
              if (requireMultiplexed && connection.http2Connection == null) {
                  // Skips only this connection; the loop moves on to the next one.
                  return@synchronized
              }
              if (connection.isEligible(address, routes)) {
                  call.acquireConnectionNoEvents(connection)
                  return true
              }
          }
      }
      return false
  }

  fun pruneAndGetAllocationCount(connection: RealConnection, now: Long): Int {
    val references = connection.calls
    var i = 0
    // i advances only past live references; removing a cleared one shifts the next reference into
    // slot i.
    while (i < references.size) {
      val reference = references[i]
      if (reference.get() != null) {
        i++
        continue
      }

      // We've discovered a leaked call.
      val callReference = reference as CallReference
      val message =
          "A connection to ${connection.route.address.url} was leaked. " +
              "Did you forget to close a response body?"
      Platform.get().logCloseableLeak(callReference.callStackTrace, message)

      references.removeAt(i)
      // A connection that leaked a call takes no new exchanges.
      connection.noNewExchanges = true

      // If this was the last allocation, the connection is eligible for immediate eviction.
      if (references.isEmpty()) {
        // Backdating by the keep-alive makes it look idle for the full duration already, e.g. 5
        // seconds when timeUnit is SECONDS.
        connection.idleAtNs = now - keepAliveDurationNs
        return 0
      }
    }

    return references.size
  }
}
