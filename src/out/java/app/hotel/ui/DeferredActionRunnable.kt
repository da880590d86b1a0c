// Branches of app/hotel/ui/DeferredActionRunnable.kt kept out of the build (which has kind 0, the availability list's
// notification banner: ellipsis -> arrow): kinds 1-11 and else are library internals (tasks, emoji, BLE scanning, metrics,
// personalization) that reach types no dependency has. Not compiled.
package app.hotel.ui

import emoji.EmojiConfigLoader
import tasks.CompletionForwarder
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattDescriptor
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.emoji2.text.h_2
import androidx.emoji2.text.j_2
import androidx.emoji2.text.k_2
import androidx.emoji2.text.n_2
import com.assaabloy.mobilekeys.api.ble.OpeningType
import com.assaabloy.mobilekeys.api.ble.Reader
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration
import com.google.android.gms.tasks.Task
import com.google.firebase.perf.session.SessionManager
import blescan.ReaderScanner
import blescan.ScanController
import blescan.GattHandler
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor
import transport.MetricTransport
import metrics.NetworkEntry
import metrics.TraceEntry
import metrics.GaugeEntry
import metrics.MetricRecord
import metrics.ProcessState
import configdata.ConfigSnapshot
import taskutil.PendingResult
import perf.PerformanceSession
import personalization.PersonalizationLogger
import inject.LazyProvider
import views.ViewFinder
import analytics.AnalyticsBridge
import app.events.EventForwarder

/**
 * Three untyped slots and an integer kind; run() casts the slots to the types its branch expects,
 * so the kind must match what the constructor was given, or the first cast throws
 * ClassCastException. Kinds 1 to 11 have their own branches, every other kind runs else, and
 * results leave only through the objects held in the slots.
 */
public class DeferredActionRunnable(val primary: Any?, val secondary: Any?, val extra: Any?, val kind: Int) : Runnable {

    @Override
    public override fun run() {
        when (kind) {
            1 -> {
                // Kind 1: the Task from call() is passed to its e method with the executor and a
                // CompletionForwarder built on the PendingResult with code 2, so the outcome
                // reaches the PendingResult through that forwarder.
                val callable = primary as Callable<Task<Any?>>
                val executor = secondary as Executor
                val successContinuation = extra as PendingResult
                try {
                    val task = callable.call() as Task<Any?>
                    task.e(executor, CompletionForwarder(successContinuation, 2))
                } catch (e: Exception) {
                    // An Exception thrown by call() or by that hand-off is set on the
                    // PendingResult's source instead of leaving run(), so whoever waits on it
                    // still gets a result.
                    successContinuation.source.setException(e)
                }
            }

            2 -> {
                // Kind 2: a null configuration from EmojiConfigLoader.create becomes a
                // RuntimeException, so a missing font provider takes the same failure path as any
                // other error in this block.
                val emojiCompatInitCallback = primary as k_2
                val exceptionTracker = secondary as ViewFinder
                val threadPoolExecutor = extra as ThreadPoolExecutor
                try {
                    val emojiConfig = EmojiConfigLoader.create(emojiCompatInitCallback.a) ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val metadataRepoLoader = emojiConfig.b as n_2
                    // The executor is stored while holding the monitor of the loader's d value, so
                    // code that locks the same object sees the stored executor.
                    synchronized(metadataRepoLoader.d) { metadataRepoLoader.f = threadPoolExecutor }
                    (emojiConfig.b as h_2).a(j_2(exceptionTracker, threadPoolExecutor))
                } catch (throwable: Throwable) {
                    // On any Throwable the ViewFinder is told first, then the pool from extra is
                    // shut down: it accepts no new tasks and its threads end once queued work is
                    // done.
                    exceptionTracker.onFailure(throwable)
                    threadPoolExecutor.shutdown()
                }
            }

            3 -> {
                val sessionManager = primary as SessionManager
                val context = secondary as Context
                val perfSession = extra as PerformanceSession
                SessionManager.b(sessionManager, context, perfSession)
            }

            4 -> {
                val transport = primary as MetricTransport
                // Kinds 4, 5 and 6 each build a fresh MetricRecord with exactly one payload from
                // secondary (trace, network or gauge) and dispatch it with the ProcessState from
                // extra; ensureMutable() runs on the new builder before the setter writes into its
                // message.
                val b = MetricRecord.newBuilder()
                b.ensureMutable()
                MetricRecord.setTrace(b.message as MetricRecord, secondary as TraceEntry)
                transport.dispatch(b, extra as ProcessState)
            }

            5 -> {
                val transport = primary as MetricTransport
                val b = MetricRecord.newBuilder()
                b.ensureMutable()
                MetricRecord.setNetwork(b.message as MetricRecord, secondary as NetworkEntry)
                transport.dispatch(b, extra as ProcessState)
            }

            6 -> {
                val transport = primary as MetricTransport
                val b = MetricRecord.newBuilder()
                b.ensureMutable()
                MetricRecord.setGauge(b.message as MetricRecord, secondary as GaugeEntry)
                transport.dispatch(b, extra as ProcessState)
            }

            7 -> {
                val scanner = primary as ReaderScanner
                val context = secondary as Context
                val scanConfig = extra as ScanConfiguration
                // Kinds 7 to 11 unpack the slots and call a static helper with the owning scanner,
                // controller or GATT handler as first argument, so each call runs on whatever
                // thread runs this Runnable.
                ReaderScanner.startScanning(scanner, context, scanConfig)
            }

            8 -> {
                val scanner = primary as ReaderScanner
                val reader = secondary as Reader
                val openingType = extra as OpeningType
                ReaderScanner.openReader(scanner, reader, openingType)
            }

            9 -> {
                val scanController = primary as ScanController
                val context = secondary as Context
                val scanConfig = extra as ScanConfiguration
                ScanController.startScanning(scanController, context, scanConfig)
            }

            10 -> {
                val gattHandler = primary as GattHandler
                val device = secondary as BluetoothDevice
                val descriptor = extra as BluetoothGattDescriptor
                GattHandler.onDescriptor(gattHandler, device, descriptor)
            }

            11 -> {
                val gattHandler = primary as GattHandler
                val device = secondary as BluetoothDevice
                val array = extra as ByteArray
                // The ByteArray is held by reference, not copied, so changes made to it before
                // run() are what the handler receives.
                GattHandler.onData(gattHandler, device, array)
            }

            else -> {
                // Else: logs a personalization assignment for the key in secondary, using the
                // ConfigSnapshot in extra; a null bridge, an empty personalization or configs
                // object (length() below 1), or a failed check below ends run() with nothing
                // logged.
                val firebaseRemoteConfig = primary as PersonalizationLogger
                val experimentName = secondary as String
                val task = extra as ConfigSnapshot
                val state = firebaseRemoteConfig.state
                val remoteConfigAnalytics = (state.connectorProvider as LazyProvider<*>).get() as AnalyticsBridge?

                if (remoteConfigAnalytics != null) {
                    val configValues = task.personalization
                    if (configValues.length() >= 1) {
                        val defaultValues = task.configs
                        val defaultValue = defaultValues.length() >= 1
                        if (defaultValue) {
                            // optJSONObject gives null for a missing key or a non-object value,
                            // and optString gives "" for a missing choiceId, so both cases end
                            // with no event.
                            val assignment = configValues.optJSONObject(experimentName)
                            if (assignment != null) {
                                val experimentId = assignment.optString("choiceId")
                                if (!experimentId.isEmpty()) {
                                    // Each choice is logged only once per key
                                    val observedExperiments = state.loggedChoices as MutableMap<String, String>
                                    // Check and store share one synchronized block on the map, so
                                    // two runs of this branch with the same key and choice cannot
                                    // both pass. Example: the map holds banner -> c1; a run with
                                    // c1 returns at once, a run with c2 stores c2 and logs.
                                    synchronized(observedExperiments) {
                                        if (experimentId == observedExperiments[experimentName]) {
                                            return
                                        }
                                        observedExperiments[experimentName] = experimentId
                                    }

                                    val assignmentBundle = Bundle()
                                    assignmentBundle.putString("arm_key", experimentName)
                                    // arm_value is read from configs under the same key; optString
                                    // yields "" when configs has no such entry.
                                    val armValue = defaultValues.optString(experimentName)
                                    assignmentBundle.putString("arm_value", armValue)
                                    assignmentBundle.putString("personalization_id", assignment.optString("personalizationId"))
                                    // -1 stands for an armIndex that is missing or not a number.
                                    val armIndex = assignment.optInt("armIndex", -1)
                                    assignmentBundle.putInt("arm_index", armIndex)
                                    assignmentBundle.putString("group", assignment.optString("group"))
                                    val eventForwarder = remoteConfigAnalytics as EventForwarder
                                    eventForwarder.logEvent("fp", "personalization_assignment", assignmentBundle)

                                    // A second event follows with only the choiceId under _fpid,
                                    // through the same forwarder and the same "fp" first argument.
                                    val fpsBundle = Bundle()
                                    fpsBundle.putString("_fpid", experimentId)
                                    eventForwarder.logEvent("fp", "_fpc", fpsBundle)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
