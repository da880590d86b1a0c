/*
 * DispatchingRunnable runs one of many unrelated jobs, chosen by the integer kind given at
 * construction, and casts payload to the type that job expects. A kind paired with the wrong
 * payload fails with a cast exception at run time. Unlisted kinds fall to the last branch, which
 * treats payload as l0_2. Some branches pass this same instance on again: kind 4 hands it to
 * C_2.m, kind 8 posts it to a Handler after 500 ms, and kind 10 submits it to a
 * ThreadPoolExecutor. One object can therefore run many times, and payload is mutable between
 * runs.
 */
package app.tasks

import D1.h_2

import L.C_2

import Q3.K_2
import Q3.L_2
import Q3.j_2

import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.widget.Toolbar
import androidx.emoji2.text.k_2
import androidx.fragment.app.m_2
import androidx.fragment.app.q_2
import androidx.lifecycle.B_2
import androidx.lifecycle.H_2
import androidx.lifecycle.n_2
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.perf.metrics.AppStartTrace

import f.i_2

import java.io.IOException
import java.nio.ByteBuffer
import java.util.Date
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Level

import k.r0_2

import org.json.JSONException
import org.json.JSONObject

import t3.o_2

import u1.F1_2
import u1.Q_2
import u1.S_2
import u1.Z0_2
import u1.Z_2
import u1.g1
import u1.k0_2
import u1.k1_2
import u1.l0_2
import u1.l1_2
import u1.q1_2
import u1.x1_2
import u1.x_2

/**
 * Runnable whose work is selected by [kind]; [payload] is the object that work acts on.
 */
class DispatchingRunnable(val kind: Int, var payload: Any?) : Runnable {
    /**
     * Leaves payload null, and every branch casts payload to a non-null type, so payload must be
     * assigned before run() or that cast throws.
     */
    constructor(kind: Int) : this(kind, null)

    /**
     * Binds kind 26, whose branch calls B() on the task's a; the Boolean argument plays no part.
     */
    constructor(task: S_2, @Suppress("UNUSED_PARAMETER") flag: Boolean) :
            this(26, task)

    /**
     * Binds kind 28, whose branch builds and wires the uploader's parts; the k_2 argument plays no
     * part.
     */
    constructor(uploader: x1_2, @Suppress("UNUSED_PARAMETER") factory: k_2) :
            this(28, uploader)

    override fun run() {
        when (kind) {
            0 -> {
                val tracker = payload as h_2
                tracker.z = false
                val behavior = tracker.B as BottomSheetBehavior<*>
                val dragHelper = behavior.M_3
                // The two outcomes exclude each other: if the drag helper exists and f() is true,
                // the tracker receives y. Otherwise the behavior receives y, and only when its L_3
                // equals 2. z is cleared before either path.
                if (dragHelper != null && dragHelper.f()) {
                    tracker.a(tracker.y)
                } else if (behavior.L_3 == 2) {
                    behavior.A(tracker.y)
                }
            }

            // ThreadLocal.set affects only the thread that executes run(), so the flag becomes
            // true there and nowhere else.
            1 -> ((payload as S3.e_2).B as ThreadLocal<Boolean>).set(true)

            2 -> {
                val writer = payload as T3.h_2
                // The name change lasts beyond this loop and stays on whatever thread runs this
                // runnable.
                Thread.currentThread().name = "WebsocketWriteThread"
                try {
                    while (!Thread.interrupted()) {
                        val buffer = writer.y.e.take() as ByteBuffer
                        // Each buffer is written from offset 0 up to its limit, not its position,
                        // so a buffer with limit 10 sends bytes 0 through 9. The flush after every
                        // write sends each message at once.
                        writer.B.write(buffer.array(), 0, buffer.limit())
                        writer.B.flush()
                    }
                } catch (e: IOException) {
                    // An I/O failure ends the loop after a single call to y.f(), while an
                    // interrupt ends it with no such call.
                    writer.y.f()
                } catch (e: InterruptedException) {
                    // interrupted: the writer thread stops
                }
            }

            3 -> {
                val view = payload as View
                (view.context.getSystemService("input_method") as InputMethodManager).showSoftInput(view, 1)
            }

            4 -> {
                val helper = payload as P.g
                // This branch does nothing unless L_3 is set. Clearing L_3 below skips C_2.m, the
                // only call here that passes this runnable on.
                if (helper.L_3) {
                    val scroller = helper.e
                    // J marks a first run: the start and last-step times are set to now, g_2 to -1
                    // and h to 0.5, so the delta math below has a start time.
                    if (helper.J) {
                        helper.J = false
                        val startTime = AnimationUtils.currentAnimationTimeMillis()
                        scroller.e = startTime
                        scroller.g_2 = -1L
                        scroller.f = startTime
                        scroller.h = 0.5f
                    }
                    // Because && binds tighter than ||, this reads as (g_2 > 0 and now > g_2 + i)
                    // or not e(). For example, g_2 = 1000 and i = 500 stop a run at time 1501.
                    // Right after a fresh start g_2 is -1, so only e() can stop it.
                    if (scroller.g_2 > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.g_2 + scroller.i || !helper.e()) {
                        helper.L_3 = false
                    } else {
                        val target = helper.z
                        if (helper.K) {
                            helper.K = false
                            // cancel any touch in progress on the target
                            val uptimeMillis = SystemClock.uptimeMillis()
                            val event = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0)
                            target.onTouchEvent(event)
                            // The synthetic event is recycled right after delivery, so the target
                            // must not keep it.
                            event.recycle()
                        }
                        // An f of 0 means no start time was recorded, and the elapsed time below
                        // would then be measured from the epoch.
                        if (scroller.f == 0L) {
                            throw RuntimeException("Cannot compute scroll delta before calling start()")
                        }
                        val currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis()
                        val value = scroller.a(currentAnimationTimeMillis)
                        val elapsed = currentAnimationTimeMillis - scroller.f
                        // Storing now as f makes the next run measure elapsed time from this run,
                        // not from the start.
                        scroller.f = currentAnimationTimeMillis
                        // The factor 4v - 4v² equals 4v(1 - v). It is 0 at v = 0 or 1 and peaks at
                        // 1 when v = 0.5. For example, v = 0.5, 16 ms elapsed and d = 2 give a
                        // delta of 32.
                        val delta = (elapsed * (value * 4.0f + -4.0f * value * value) * scroller.d).toInt()
                        P.h_2.b(helper.N, delta)
                        C_2.m(target, this)
                    }
                }
            }

            5 -> (payload as j_2).c()

            6 -> {
                val callbacks = payload as L_2
                // The branch needs both z and A, and it clears z, so a second run does nothing
                // until z is set again.
                if (callbacks.z && callbacks.A) {
                    callbacks.z = false
                    try {
                        // The duration is counted in milliseconds from the static L_2.E and is
                        // recorded only inside [config.x, config.y), lower bound included and
                        // upper excluded.
                        val sessionLength = (System.currentTimeMillis() - L_2.E).toDouble()
                        val config = callbacks.C
                        if (sessionLength >= config.x && sessionLength < config.y) {
                            // session length in seconds, one decimal place
                            val seconds = Math.round(sessionLength / 1000.0 * 10.0) / 10.0
                            val json = JSONObject()
                            json.put("\$ae_session_length", seconds)
                            // The count key is passed 1.0, and the length key is passed the same
                            // rounded seconds that go into the event JSON.
                            callbacks.B.e.w("\$ae_total_app_sessions", 1.0)
                            callbacks.B.e.w("\$ae_total_app_session_length", seconds)
                            callbacks.B.l("\$ae_session", json, true)
                        }
                    } catch (e: JSONException) {
                        // A JSONException skips only the event; the calls after the try still run.
                        e.printStackTrace()
                    }
                    val tracker = callbacks.B
                    // tracker.f() depends on c.c, while f.p() runs on every pass that gets this
                    // far.
                    if (tracker.c.c) {
                        tracker.f()
                    }
                    tracker.f.p()
                }
            }

            7 -> (payload as T.d).n(0)

            8 -> {
                val pending = payload as S3.e_2
                val currentTimeMillis = System.currentTimeMillis()
                // The sweep locks the map itself, so code that syncs on the same map cannot change
                // it meanwhile, and removal goes through the iterator so iteration stays valid.
                synchronized(pending.B as HashMap<*, *>) {
                    val iterator = (pending.B as HashMap<*, *>).entries.iterator()
                    while (iterator.hasNext()) {
                        val value = iterator.next().value as T3.b_2
                        // Entries older than 1000 ms are handed to y.k with their b and c, then
                        // removed. At now = 6200, an entry with a = 5000 expires and one with a =
                        // 5500 stays.
                        if (currentTimeMillis - value.a > 1000L) {
                            (pending.y as K_2).k(value.b, value.c)
                            iterator.remove()
                        }
                    }
                    // While entries remain, the sweep runs again 500 ms later; once the map is
                    // empty, nothing reposts it.
                    if (!(pending.B as HashMap<*, *>).isEmpty()) {
                        (pending.z as Handler).postDelayed(this, 500L)
                    }
                }
            }

            9 -> (payload as S3.e_2).h()

            10 -> {
                val runner = payload as T6.c_2
                while (true) {
                    // Each task is taken under the runner's lock, and a null result returns from
                    // run(), which ends the loop.
                    val task = synchronized(runner) { runner.c() } ?: return
                    // A task whose c is null throws here, before any logging.
                    val queue = task.c!!
                    val loggable = T6.c_2.i.isLoggable(Level.FINE)
                    // The timer is read only when FINE logging is on; -1 marks that no start time
                    // was taken.
                    val startNanos = if (loggable) {
                        val now = System.nanoTime()
                        o1.g.d(task, queue, "starting")
                        now
                    } else {
                        -1L
                    }
                    try {
                        try {
                            T6.c_2.a(runner, task)
                        } catch (e: Throwable) {
                            // let another thread continue with the queue before rethrowing
                            (runner.a.y as ThreadPoolExecutor).execute(this)
                            throw e
                        }
                    } catch (e: Throwable) {
                        if (loggable) {
                            o1.g.d(task, queue, "failed a run in ".plus(o1.g.w(System.nanoTime() - startNanos)))
                        }
                        throw e
                    }
                    if (loggable) {
                        o1.g.d(task, queue, "finished run in ".plus(o1.g.w(System.nanoTime() - startNanos)))
                    }
                }
            }

            11 -> try {
                androidx.activity.g.l(payload as i_2)
            } catch (e: IllegalStateException) {
                // Only an exception whose message is exactly this text is swallowed; any other
                // message, including null, is rethrown.
                if (!TextUtils.equals(e.message, "Can not perform this action after onSaveInstanceState")) {
                    throw e
                }
            }

            12 -> {
                val transition = payload as androidx.fragment.app.e_2
                // The view transition on b ends before d.e() is called.
                transition.b.endViewTransition(transition.c)
                transition.d.e()
            }

            13 -> {
                val dialogFragment = payload as m_2
                dialogFragment.v0.onDismiss(dialogFragment.D0)
            }

            14 -> {
                val fragment = payload as q_2
                // Without f0 the branch does nothing.
                if (fragment.f0 != null) {
                    fragment.d()
                }
            }

            15 -> (payload as androidx.fragment.app.K_2).x(true)

            16 -> {
                val liveData = payload as B_2<Any?>
                // f is read and reset to B_2.k under lock a, so a value stored after the swap
                // waits for a later run. l() is called outside the lock.
                val pendingValue = synchronized(liveData.a) {
                    val value = liveData.f
                    liveData.f = B_2.k
                    value
                }
                liveData.l(pendingValue)
            }

            17 -> {
                val owner = payload as H_2
                val registry = owner.C
                // ON_PAUSE needs y at 0 and sets z. ON_STOP needs e at 0 and z, so both can fire
                // in one run, or ON_STOP alone if z was set earlier. ON_STOP also sets A.
                if (owner.y == 0) {
                    owner.z = true
                    registry.d(n_2.ON_PAUSE)
                }
                if (owner.e == 0 && owner.z) {
                    registry.d(n_2.ON_STOP)
                    owner.A = true
                }
            }

            18 -> {
                val trace = payload as AppStartTrace
                // P is set only while G is still null.
                if (trace.G == null) {
                    trace.P = true
                }
            }

            19 -> {
                val view = payload as r0_2
                view.I = null
                view.drawableStateChanged()
            }

            // Nothing happens if e_3 or its Q is null.
            20 -> (payload as Toolbar).e_3?.Q?.o()

            // Both kinds throw from run(): kind 21 uses the builder's text as the message, and
            // kind 22 wraps the given exception as its cause.
            21 -> throw NullPointerException((payload as StringBuilder).toString())

            22 -> throw RuntimeException(payload as Exception)

            23 -> {
                val fastScroller = payload as s0.j_2
                val animator = fastScroller.z
                // When A is 1, the running animation is cancelled first, and when A is 2 the code
                // goes straight on. Any other value leaves without change. Afterwards A is 3, and
                // the animator runs from its current Float value to 0 over 500 ms.
                when (fastScroller.A) {
                    1 -> animator.cancel()
                    2 -> Unit
                    else -> return
                }
                fastScroller.A = 3
                animator.setFloatValues(animator.animatedValue as Float, 0.0f)
                animator.setDuration(500)
                animator.start()
            }

            24 -> (payload as StaggeredGridLayoutManager).N0()

            25 -> {
                val client = payload as o_2
                // The branch does nothing when a() is false.
                if (client.a()) {
                    val metadata = client.o.b()
                    val currentTimeMillis = System.currentTimeMillis()
                    // If now is before metadata.b, only h() runs. Otherwise idTask and tokenTask
                    // go to Z6.d.G0, whose result is continued on client.f with a Y0.b_2 built
                    // from both. That result then gets a Z0.i_2 continuation on the same executor.
                    if (Date(currentTimeMillis).before(metadata.b)) {
                        client.h()
                    } else {
                        val installations = client.i as Y2.e_2
                        val idTask = installations.e()
                        val tokenTask = installations.c()
                        val allTasks = Z6.d.G0(idTask, tokenTask)
                        val continuation = Y0.b_2(client, idTask, tokenTask, 5)
                        val executor = client.f
                        val connectionTask = allTasks.f(executor, continuation)
                        Z6.d.G0(connectionTask).e(executor, Z0.i_2(8, client, connectionTask))
                    }
                }
            }

            26 -> (payload as S_2).a.B()

            27 -> {
                val task = payload as l1_2
                val holder = task.z
                (holder.z as k1_2).U0()
                val tracker = holder.z as k1_2
                tracker.c0().K.c("Application going to the background")
                tracker.S0().R.a(true)
                tracker.U0()
                tracker.B = true
                val service = tracker.y as l0_2
                // Session calls happen only when service.D.k1() is false. The x_2.N0 check sets
                // their order: true calls a(false, false, timestamp) before c.a(), and false
                // reverses them.
                if (!service.D.k1()) {
                    val endSessionFirst = service.D.h1(null, x_2.N0)
                    val timestamp = task.y
                    val sessionManager = tracker.D
                    if (endSessionFirst) {
                        sessionManager.a(false, false, timestamp)
                        sessionManager.c.a()
                    } else {
                        sessionManager.c.a()
                        sessionManager.a(false, false, timestamp)
                    }
                }
                tracker.c0().J.b(task.e, "Application backgrounded at: timestamp_millis")
                val flagKey = x_2.g1
                // The send needs flag x_2.g1 on for both service and recorderService, plus either
                // k1() false on the client or T0().Z1() of at least 242600.
                if (service.D.h1(null, flagKey)) {
                    val recorder = tracker.V0()
                    recorder.U0()
                    recorder.Y0()
                    val recorderService = recorder.y as l0_2
                    if (recorderService.D.h1(null, flagKey)) {
                        val client = recorderService.o()
                        client.U0()
                        client.Y0()
                        if (!client.k1() || client.T0().Z1() >= 242600) {
                            val sender = recorderService.o()
                            sender.U0()
                            sender.Y0()
                            val data = sender.n1(true)
                            sender.b1(Z0_2(sender, data, 2))
                        }
                    }
                }
            }

            28 -> {
                val uploader = payload as x1_2
                uploader.v().U0()
                // The parts are built in a fixed order, and Z0() is called on each before it is
                // stored on the uploader.
                uploader.H = Z_2(uploader)
                val store = u1.j_2(uploader)
                store.Z0()
                uploader.z = store
                val config = uploader.M()
                val callback = uploader.e
                i1.n_2.g(callback)
                config.B = callback
                val metadataStore = g1(uploader)
                metadataStore.Z0()
                uploader.F = metadataStore
                val component = F1_2(uploader)
                component.Z0()
                uploader.C = component
                val queue = Q_2(uploader, 1)
                queue.Z0()
                uploader.E = queue
                val scheduler = q1_2(uploader)
                scheduler.Z0()
                uploader.B = scheduler
                uploader.A = S_2(uploader)
                // A mismatch between O and P is only logged; setup continues and J still becomes
                // true.
                if (uploader.O != uploader.P) {
                    uploader.c0().D.d("Not all upload components initialized", uploader.O, uploader.P)
                }
                uploader.J = true
                uploader.v().U0()
                val initStore = uploader.z
                x1_2.s(initStore)
                initStore.e2()
                val cleanupStore = uploader.z
                x1_2.s(cleanupStore)
                cleanupStore.U0()
                cleanupStore.Y0()
                if (cleanupStore.F1()) {
                    val maxAge = x_2.h0
                    // A value of 0 skips the cleanup entirely.
                    if ((maxAge.a(null) as Long) != 0L) {
                        val database = cleanupStore.b1()
                        // Rows whose timestamp_millis is more than the limit away from now in
                        // either direction are deleted. With a limit of 1000 and now at 50000,
                        // rows at 48000 or 52000 go and one at 49500 stays. Both arguments are
                        // bound as strings, and the cast makes the limit an integer.
                        val deleted = database.delete(
                                "trigger_uris",
                                "abs(timestamp_millis - ?) > cast(? as integer)",
                                arrayOf(System.currentTimeMillis().toString(), maxAge.a(null).toString())
                        )
                        if (deleted > 0) {
                            cleanupStore.c0().L.b(deleted, "Deleted stale trigger uris. rowsDeleted")
                        }
                    }
                }
                // The first-open time is stored only while it reads 0, and i0() runs before the
                // current time is written.
                if (uploader.F.F.a() == 0L) {
                    val firstOpenTime = uploader.F.F
                    uploader.i0()
                    firstOpenTime.b(System.currentTimeMillis())
                }
                uploader.B()
            }

            else -> {
                val service = payload as l0_2
                val config = service.I
                l0_2.c(config)
                config.U0()
                // Only a b2() of exactly 1 starts a new, unpooled thread running k0_2(3) with the
                // recorder as y; any other value only logs.
                if (config.b2() == 1L) {
                    val recorder = service.M
                    l0_2.e(recorder)
                    val worker = k0_2(3)
                    worker.y = recorder
                    Thread(worker).start()
                } else {
                    val logger = service.F
                    l0_2.f(logger)
                    logger.G.c("registerTrigger called but app not eligible")
                }
            }
        }
    }
}
