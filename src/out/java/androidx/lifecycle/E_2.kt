// Not compiled: the library members of androidx/lifecycle/E_2.kt (gms measurement sessions, appcompat menu presenter,
// tink engine lookup, recyclerview bounds, firebase-sessions settings, okio rope, coordinatorlayout insets, GmsClient),
// moved here unchanged with their imports; they name classes the build does not have.
//
package androidx.lifecycle

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.DeadObjectException
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView

import androidx.coordinatorlayout.widget.CoordinatorLayout

import bytes.ByteSeq
import bytes.RopeSeq

import com.google.android.gms.common.api.Scope
import com.hrskrs.instadotlib.InstaDotView

import compat.ObjectCompare
import coordinator.ChildLayoutParams
import crypto.EngineFactory
import crypto.EngineLookup
import durations.DurationMath

import fi.zalberen.sokoshotelsmobile.component.ImageRecyclerView

import gmsbase.ClientVersion
import gmsbase.ConnectionOutcome
import gmsclient.BrokerCallbacks
import gmsclient.ServiceClient
import gmsclient.ServiceRequest
import gmsclient.ServiceResultMessage

import java.io.IOException
import java.net.URLEncoder
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.Stack

import javax.crypto.NoSuchPaddingException

import lists.EmptyLists
import logging.UrlLogger

import measurement.ErrorReporter
import measurement.EventReporter
import measurement.LoyaltyRepository
import measurement.MeasurementService
import measurement.NetworkUploader
import measurement.ResponseCallback
import measurement.RoomRateInfo
import measurement.SessionTracker

import menu.MenuModel
import menu.PresenterCallback
import menu.SubMenuModel
import menuwidget.ActionPresenter
import menuwidget.MenuListener

import recycler.BoundsCallback
import recycler.ItemLayoutParams

import scroll.PositionListener
import scroll.ScrollHolder

import sessions.SessionSettings

import app.repository.CustomerServiceMessageType
import app.repository.FacilityType
import app.repository.StateController

import tasks.SuccessListener

import text.Concat

import time.TimeSpan
import time.TimeUnitKind

import values.ValuePair

import viewinsets.InsetsListener
import viewinsets.ViewApi
import viewinsets.WindowInsetsWrapper

// class header of E_2:
class E_2(
    @JvmField var e: Any? = null
) : PresenterCallback, MenuListener, EngineLookup, BoundsCallback, ErrorReporter, ResponseCallback,
    PositionListener, SessionSettings, InsetsListener, SuccessListener {

    companion object {
        @JvmStatic
        fun y(`string`: String?): E_2 {
            // Null, empty or multi-character input gives LoyaltyRepository.UNINITIALIZED, and only
            // a string of exactly one character is looked up. So "A" goes to
            // RoomRateInfo.forCode('A') while "AB" does not. TextUtils.isEmpty treats null as
            // empty, so the !! below is reached only with a non-null string.
            val status: LoyaltyRepository
            if (TextUtils.isEmpty(`string`) || string!!.length > 1) {
                status = LoyaltyRepository.UNINITIALIZED
            } else {
                status = RoomRateInfo.forCode(
                    string!![0]
                )
            }
            return E_2(status)
        }
    }

    /**
     * Records activity at currentTimeMillis for the SessionTracker held in e, and starts a session
     * through B when one is due. It must run on the tracker's worker thread after initialization,
     * as the two checks below require. newSession is not read.
     */
    fun A(currentTimeMillis: Long, newSession: Boolean) {
        val tracker = this.e as SessionTracker
        tracker.checkOnWorkerThread()
        tracker.checkInitialized()
        // The expiry test runs before lastActivityTime is set to currentTimeMillis below. Swapping
        // the two steps would give the test a store that already holds the new time.
        if (tracker.prefs().isSessionExpired(currentTimeMillis)) {
            tracker.prefs().newSessionFlag.set(true)
            (tracker.service as MeasurementService).identity().reset()
        }
        tracker.prefs().lastActivityTime.set(currentTimeMillis)
        // An earlier z call that found the app out of the foreground may have left this flag set.
        // So a session can start here even when this call found no expiry.
        if (tracker.prefs().newSessionFlag.get()) {
            B(currentTimeMillis)
        }
    }

    /**
     * Starts a session at time j, in milliseconds. If the tracker's service is disabled, nothing
     * is recorded and the new-session flag stays as it was.
     */
    fun B(j: Long) {
        val tracker = this.e as SessionTracker
        tracker.checkOnWorkerThread()
        val service = tracker.service as MeasurementService
        if (!service.isEnabled()) {
            return
        }
        tracker.prefs().lastActivityTime.set(j)
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val log = tracker.log()
        log.verbose.logValue(elapsedRealtime, "Session started, time")
        // The session id is j in whole seconds, truncated: j = 5999 gives 5. The same value goes
        // to the _sid user property, the stored sessionId and the _s event bundle.
        val j2 = j / 1000L
        tracker.events().setUserProperty(j, j2, "auto", "_sid")
        tracker.prefs().sessionId.set(j2)
        // Clearing the flag here stops A from starting the same session again on its next call.
        tracker.prefs().newSessionFlag.set(false)
        val bundle = Bundle()
        bundle.putLong("_sid", j2)
        tracker.events().logEvent(j, bundle, "auto", "_s")
        // The _ssr event is logged only when a first referrer is stored; an empty or null value
        // skips it.
        val referrer = tracker.prefs().firstReferrer.get()
        if (!TextUtils.isEmpty(referrer)) {
            val bundle2 = Bundle()
            bundle2.putString("_ffr", referrer)
            tracker.events().logEvent(j, bundle2, "auto", "_ssr")
        }
    }

    /**
     * Closing a submenu closes the whole root menu of its parent, with false, before the
     * presenter's callback, if set, is told about the original menu.
     */
    override fun onCloseMenu(m: MenuModel?, z: Boolean) {
        if (m is SubMenuModel) {
            m.parentMenu.getRootMenu().close(false)
        }
        val callback = (this.e as ActionPresenter).callback
        callback?.onCloseMenu(m, z)
    }

    /**
     * Only an empty or null str is accepted; any other value throws. The bundle is logged as an
     * _err event under the auto origin, stamped with the current wall-clock time.
     */
    override fun report(str: String?, str2: String?, bundle: Bundle?) {
        val empty = TextUtils.isEmpty(str)
        val reporter = this.e as EventReporter
        if (!empty) {
            throw IllegalStateException("Unexpected call on client side")
        }
        reporter.logEvent("auto", "_err", bundle, true, true, System.currentTimeMillis())
    }

    /**
     * containsKey is checked first because Bundle.getBoolean returns false for a missing key.
     * Returning null tells the caller the setting is absent rather than off.
     */
    override fun getSessionEnabled(): Boolean? {
        val bundle = e as Bundle
        if (bundle.containsKey("firebase_sessions_enabled")) {
            return bundle.getBoolean("firebase_sessions_enabled")
        }
        return null
    }

    /**
     * This follows the same absent-versus-value rule as getSessionEnabled: without the containsKey
     * check, a missing rate would read as 0.0.
     */
    override fun getSamplingRate(): Double? {
        val bundle = e as Bundle
        if (bundle.containsKey("firebase_sessions_sampling_rate")) {
            return bundle.getDouble("firebase_sessions_sampling_rate")
        }
        return null
    }

    override fun onResponse(str: String?, i: Int, iOException: IOException?, bArr: ByteArray?, map: Map<*, *>?) {
        (this.e as NetworkUploader).handleResponse(str, i, iOException, bArr, map)
    }

    /**
     * The four bound methods (getParentStart, getParentEnd, getChildStart, getChildEnd) work on
     * the vertical axis: top padding and top margin at the start, bottom padding and bottom margin
     * at the end. The parent end is L_3 less the bottom padding.
     */
    override fun getParentEnd(): Int {
        val layoutManager = this.e as androidx.recyclerview.widget.a_2
        return layoutManager.L_3 - layoutManager.paddingBottom
    }

    /**
     * Here e is itself an E_2 whose e holds the ScrollHolder. A success result of any value
     * refreshes the holder's target.
     */
    override fun onSuccess(result: Any?) {
        ((this.e as E_2).e as ScrollHolder).target.refresh()
    }

    /**
     * The restart timeout is stored as an int number of seconds and converted to a TimeSpan. It is
     * null when the key is absent, as with the other two settings.
     */
    override fun getRestartTimeout(): TimeSpan? {
        val bundle = e as Bundle
        return if (!bundle.containsKey("firebase_sessions_sessions_restart_timeout")) {
            null
        } else {
            TimeSpan(
                DurationMath.fromInt(
                    bundle.getInt("firebase_sessions_sessions_restart_timeout"),
                    TimeUnitKind.SECONDS
                )
            )
        }
    }

    /**
     * Returns false without touching the presenter when asked to open its own top-level menu.
     * Otherwise mVar must be a SubMenuModel: its item id is stored in openSubMenuId before the
     * callback decides, and with no callback the result is false.
     */
    override fun onOpenSubMenu(mVar: MenuModel?): Boolean {
        val presenter = e as ActionPresenter
        if (mVar === presenter.menu) {
            return false
        }
        presenter.openSubMenuId = (mVar as SubMenuModel).menuItem.itemId
        val callback = presenter.callback
        return callback?.onOpenSubMenu(mVar) ?: false
    }

    /**
     * The child's start includes its top margin, so the value is N(view) minus topMargin;
     * getChildEnd adds the bottom margin in the same way.
     */
    override fun getChildStart(view: View): Int {
        val layoutParams = view.layoutParams as ItemLayoutParams
        return androidx.recyclerview.widget.a_2.N(view) - layoutParams.topMargin
    }

    /**
     * Creates the engine for algorithm through the factory in e, passing null as the second
     * argument.
     */
    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun getInstance(algorithm: String?): Any? {
        return (this.e as EngineFactory).create(
            algorithm,
            null
        )
    }

    override suspend fun updateSettings() {
    }

    /**
     * Work is done only when insets differ from the ones last stored in K. Repeated equal insets
     * are returned at once with no relayout.
     */
    override fun onApplyInsets(view: View?, insets: WindowInsetsWrapper): WindowInsetsWrapper {
        val coordinatorLayout = this.e as CoordinatorLayout
        if (!ObjectCompare.equal(coordinatorLayout.K, insets)) {
            coordinatorLayout.K = insets
            // A positive top inset sets L_3 to true. The view is marked will-not-draw only when
            // there is neither a top inset nor a background.
            val hasTopInset = insets.getTopInset() > 0
            coordinatorLayout.L_3 = hasTopInset
            coordinatorLayout.setWillNotDraw(!hasTopInset && coordinatorLayout.background == null)
            val impl = insets.impl
            if (!impl.isConsumed()) {
                val childCount = coordinatorLayout.childCount
                for (i in 0 until childCount) {
                    val child = coordinatorLayout.getChildAt(i)
                    if (ViewApi.getFitsSystemWindows(child)
                        && (child.layoutParams as ChildLayoutParams).behavior != null
                        && impl.isConsumed()
                    ) {
                        break
                    }
                }
            }
            // requestLayout runs after every change of insets. The same insets object is returned
            // either way.
            coordinatorLayout.requestLayout()
        }
        return insets
    }

    // Pushes a piece onto the rebalancing stack, merging smaller pieces on top into ropes.
    fun o(leaf: ByteSeq) {
        // Balanced pieces go onto the stack by length bin. Any other piece must be a RopeSeq and
        // is split into its halves, left before right, which keeps the bytes in order.
        if (leaf.isBalanced()) {
            val size = leaf.size()
            val minLengths = RopeSeq.MIN_LENGTHS
            // These steps turn the search result into the index of the largest MIN_LENGTHS entry
            // not above size. A hit keeps its index; a miss such as -4 (insertion point 3) becomes
            // -3 and then 2. binEnd is the next entry up.
            var depthBin = Arrays.binarySearch(minLengths, size)
            if (depthBin < 0) {
                depthBin++
                depthBin = -depthBin - 1
            }
            val binEnd = minLengths[depthBin + 1]
            @Suppress("UNCHECKED_CAST")
            val stack = this.e as Stack<ByteSeq>
            // When the stack top is shorter than this piece's bin end, the piece is merged instead
            // of pushed. First, the pieces below the top that are shorter than binStart are folded
            // into one left side, each popped piece going on the left to keep order.
            if (!stack.isEmpty() && stack.peek().size() < binEnd) {
                val binStart = minLengths[depthBin]
                var left: ByteSeq = stack.pop()
                while (!stack.isEmpty() && stack.peek().size() < binStart) {
                    left = RopeSeq(stack.pop(), left)
                }
                var rope = RopeSeq(left, leaf)
                // The combined rope keeps absorbing the stack top while that top is shorter than
                // the bin end for the rope's total length, found as for size above. The loop stops
                // at the first piece long enough or at an empty stack, and the rope is then
                // pushed.
                while (!stack.isEmpty()) {
                    val lengths = RopeSeq.MIN_LENGTHS
                    var bin = Arrays.binarySearch(lengths, rope.totalLength)
                    if (bin < 0) {
                        bin++
                        bin = -bin - 1
                    }
                    bin++
                    val end = lengths[bin]
                    if (stack.peek().size() >= end) {
                        break
                    }
                    rope = RopeSeq(stack.pop(), rope)
                }
                stack.push(rope)
                return
            }
            stack.push(leaf)
        } else {
            if (leaf !is RopeSeq) {
                val className = leaf.javaClass.toString()
                // 49 is the length of the message prefix, so the builder is sized for the prefix
                // plus the class name.
                val capacity = className.length + 49
                throw IllegalArgumentException(
                    Concat.join(
                        StringBuilder(capacity),
                        "Has a new type of ByteString been created? Found ",
                        className
                    )
                )
            }
            o(leaf.left)
            o(leaf.right)
        }
    }

    override fun getChildAt(index: Int): View? {
        val layoutManager = e as androidx.recyclerview.widget.a_2
        return layoutManager.F(index)
    }

    // On success asks the service broker for the remote service; otherwise reports the failure.
    fun t(result: ConnectionOutcome) {
        // Error code 0 is the only success case. Any other code goes to the connection-failed
        // listener at the end, if one is set.
        if (result.errorCode == 0) {
            val client = this.e as ServiceClient
            val scopes: Collection<Scope> = Collections.emptySet()
            val extras = Bundle()
            val versionCode = ClientVersion.CODE
            val noScopes = ServiceRequest.NO_SCOPES
            val requestExtras = Bundle()
            val serviceId = client.serviceId
            val noFeatures = ServiceRequest.NO_FEATURES
            // The request carries the client's package name, an empty extras bundle and no scopes.
            // apiFeatures is given the same array as defaultFeatures.
            val request = ServiceRequest(
                6, serviceId, versionCode, null, null, noScopes, requestExtras, null,
                noFeatures, noFeatures, true, 0, false, null
            )
            request.packageName = client.context.packageName
            request.extras = extras
            request.scopes = scopes.toTypedArray()
            request.defaultFeatures = ServiceClient.DEFAULT_FEATURES
            request.apiFeatures = request.defaultFeatures
            val failure: Exception = try {
                // The broker is read and called under serviceLock. The return inside ends t after
                // a successful call or after logging a null broker, so only the catch clauses
                // reach the failure message below.
                synchronized(client.serviceLock) {
                    val broker = client.serviceBroker
                    if (broker != null) {
                        // The broker callbacks and the handler messages below are tagged with the
                        // connection counter's value at that moment.
                        val connectionId = client.connectionCounter.get()
                        broker.getService(BrokerCallbacks(client, connectionId), request)
                    } else {
                        Log.w("GmsClient", "mServiceBroker is null, client disconnected")
                    }
                    return
                }
            } catch (deadObject: DeadObjectException) {
                // DeadObjectException is a RemoteException, so it has to be caught before the
                // RemoteException clause. It posts message 6 with the connection id and 3, instead
                // of the failure message.
                Log.w("GmsClient", "IGmsServiceBroker.getService failed", deadObject)
                val connectionId = client.connectionCounter.get()
                val handler = client.handler
                handler.sendMessage(handler.obtainMessage(6, connectionId, 3))
                return
            } catch (security: SecurityException) {
                // SecurityException is a RuntimeException, so it is rethrown here before the
                // general RuntimeException clause can catch it.
                throw security
            } catch (remote: RemoteException) {
                remote
            } catch (runtime: RuntimeException) {
                runtime
            }
            // RemoteException and any other RuntimeException end up here. The failure is logged,
            // then a ServiceResultMessage is posted to the client's handler with the current
            // connection id.
            Log.w("GmsClient", "IGmsServiceBroker.getService failed", failure)
            val connectionId = client.connectionCounter.get()
            val message = ServiceResultMessage(client, 8, null, null)
            val handler = client.handler
            handler.sendMessage(handler.obtainMessage(1, connectionId, -1, message))
            return
        }
        val listener = (this.e as ServiceClient).connectionFailedListener
        listener?.onConnectionFailed(result)
    }

    override fun getParentStart(): Int {
        val layoutManager = e as androidx.recyclerview.widget.a_2
        return layoutManager.paddingTop
    }

    override fun getChildEnd(view: View): Int {
        val layoutParams = view.layoutParams as ItemLayoutParams
        return androidx.recyclerview.widget.a_2.J(view) + layoutParams.bottomMargin
    }

    /**
     * Checks for an expired session at the current time. The flag is set in every expired case,
     * but a session starts at once only when the process is reported as in the foreground;
     * otherwise the flag is left for A to act on.
     */
    fun z() {
        val tracker = e as SessionTracker
        tracker.checkOnWorkerThread()
        val prefs = tracker.prefs()
        if (prefs.isSessionExpired(System.currentTimeMillis())) {
            tracker.prefs().newSessionFlag.set(true)
            val runningAppProcessInfo =
                ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(
                runningAppProcessInfo
            )
            // Importance 100 is the case the log line below calls foreground.
            if (runningAppProcessInfo.importance == 100) {
                tracker.log().verbose.log("Detected application was in foreground")
                B(System.currentTimeMillis())
            }
        }
    }
}
