// Not compiled: the branches of DispatchRunnable (src/main/java/app/callback) other than kinds 3 (single hotel's description),
// 7 (S-Card expiry warning) and 16 (timeline): library internals (emoji, activity, material, fonts, tracing ...) that reach types no dependency has.
package app.callback

import navigation.NavigationHelper
import tracing.TraceInfo
import tracing.TraceSections
import typeface.TypefaceFactory
import utils.Logger
import utils.StreamUtils
import emission.EmissionTask
import touch.TapDetector
import touch.TapListener
import observer.ObserverHolder
import mapping.SwitchMapFn
import registry.LiveRegistry
import drag.DragHelper
import metadata.EmojiMetadataStore
import fonts.FontFiles
import sheet.SheetTask
import logging.StartupLog
import events.Emission
import androidx.emoji2.text.n_2
import androidx.activity.g
import androidx.activity.h_2
import androidx.activity.m_2
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.timepicker.e_2
import app.content.ContentDisposer
import app.content.ContentIndex
import app.content.ContentMapper
import app.content.ContentRequest
import callbacks.NoArgCallback
import java.io.InputStream
import fi.zalberen.sokoshotelsmobile.fragment.hotelAvailability.HotelAvailabilitySingleFragment
import fi.zalberen.sokoshotelsmobile.fragment.passengerCard.PassengerCardAdditionalPassengerFragment
import fi.zalberen.sokoshotelsmobile.fragment.passengerCard.PassengerCardMainPassengerFragment
import fi.zalberen.sokoshotelsmobile.fragment.scard.SCardFragment
import fi.zalberen.sokoshotelsmobile.fragment.timeline.ReservationTimelineFragment

// In the when (kind) of the class above:
            0 -> {
                StreamUtils.closeQuietly(target as InputStream)
            }
            1 -> {
                // Kind 1 fetches from the drawable's source and hands the result to its consumer.
                // With no consumer, nothing is fetched.
                val drawable = target as AvailabilityData
                val lock = drawable.lock
                val consumer = drawable.consumer
                if (consumer != null) {
                    try {
                        lock.acquire()
                        // The fetch and the hand-off to the consumer both run while holding lock,
                        // and the finally releases it on every exit once it has been acquired.
                        try {
                            consumer.accept(drawable.source.fetch())
                        } finally {
                            lock.release()
                        }
                    } catch (e: InterruptedException) {
                        // An interrupted acquire skips the fetch, and the thread's interrupt
                        // status is restored so code further up can still see it.
                        Thread.currentThread().interrupt()
                    }
                }
            }
            2 -> {
                // Kind 2 delivers a finished task's result. Nothing happens while result is null.
                // A non-null value goes to every success listener; otherwise the exception goes to
                // the failure listeners.
                val task = target as ResultTask
                val result = task.result
                if (result == null) return
                val value = result.value
                if (value != null) {
                    synchronized(task) {
                        // Listeners are copied under the task's lock and called from the copy, so
                        // a listener that changes the list does not disturb the loop.
                        val arrayList = ArrayList(task.successListeners)
                        for (obj in arrayList) {
                            (obj as OnResultListener).onResult(value)
                        }
                    }
                    return
                }
                val error = result.exception
                synchronized(task) {
                    val arrayList2: ArrayList<OnResultListener> = ArrayList(task.failureListeners)
                    // With no failure listener the error is only logged as a warning.
                    // return@synchronized leaves just the lock block.
                    if (arrayList2.isEmpty()) {
                        Logger.warn("Lottie encountered an error but no failure listener was added:", error)
                        return@synchronized
                    }
                    for (it in arrayList2) {
                        it.onResult(error)
                    }
                }
            }
            4 -> {
                // Kinds 4 and 5 scroll the passenger card form back to the top.
                val refs = PassengerCardAdditionalPassengerFragment.propertyRefs
                val fragment = target as PassengerCardAdditionalPassengerFragment
                fragment.scrollView.scrollTo(0, 0)
            }
            5 -> {
                val delegates = PassengerCardMainPassengerFragment.propertyDelegates
                val fragment = target as PassengerCardMainPassengerFragment
                fragment.scrollView.scrollTo(0, 0)
            }
            6 -> {
                // Kind 6 clears pending first. While the drag helper is settling, show is called
                // again with the same payload. Once it is not settling, r runs only when h equals
                // 2; otherwise nothing happens.
                val tracker = target as SheetTask
                tracker.pending = false
                val behavior = tracker.sheet as SideSheetBehavior<*>
                val dragHelper: DragHelper? = behavior.i
                val settling = dragHelper != null && dragHelper.isSettling()
                if (!settling) {
                    if (behavior.h == 2) {
                        behavior.r(tracker.payload)
                        return
                    }
                    return
                }
                tracker.show(tracker.payload)
                return
            }
            8 -> {
                val task = target as EmissionTask
                // compareAndSet lets a run emit only when emitting was false. This branch resets
                // emitting only when prepare, get or emit throws, and the error is then logged
                // with the task's tag.
                val started = task.emitting.compareAndSet(false, true)
                if (started) {
                    try {
                        task.prepare()
                        val emission = task.source.get()
                        task.emit(emission as Emission)
                    } catch (e: Throwable) {
                        val args = arrayOf<Any>(e)
                        task.emitting.set(false)
                        val tag = task.tag
                        StartupLog.logError(tag, "Received error during emission process: %s", *args)
                    }
                }
            }
            9 -> {
                (target as TapListener).setPressed(true)
            }
            10 -> {
                // Kind 10 updates the detector from the popup's current showing state and keeps
                // that state in wasShowing.
                val detector = target as TapDetector
                val isPopupShowing = detector.popup.isPopupShowing()
                detector.updatePopup(isPopupShowing)
                detector.wasShowing = isPopupShowing
            }
            11 -> {
                val holder = target as ObserverHolder
                val fn = SwitchMapFn(11, holder)
                (holder.registry as LiveRegistry).observe(fn)
            }
            12 -> {
                (target as g).invalidateOptionsMenu()
            }
            13 -> {
                h_2.a(target as h_2)
            }
            14 -> {
                (target as m_2).b()
            }
            15 -> {
                val loader = target as n_2
                // Kind 15 returns at once when no callback h is set, checked under the lock d.
                synchronized(loader.d) {
                    if (loader.h == null) {
                        return
                    }
                }
                try {
                    // Any failure from here on is caught below and passed to the callback's
                    // onError instead of onLoaded. This covers a non-zero status and a missing
                    // buffer or typeface.
                    val fontResult = loader.d()
                    val status = fontResult.statusCode
                    if (status == 2) {
                        val lock = loader.d
                        synchronized(lock) {
                        }
                    }
                    if (status != 0) {
                        throw RuntimeException("fetchFonts result is not OK. (" + status + ")")
                    }
                    val metadata: EmojiMetadataStore = try {
                        val traceId = TraceInfo.traceId
                        // Each begin has its end in a finally, so the two trace sections close in
                        // reverse order even when a step throws.
                        TraceSections.begin("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val context = loader.a
                        val typeface = TypefaceFactory.instance.createTypeface(context, arrayOf(fontResult), 0)
                        val buffer = FontFiles.openBuffer(loader.a, fontResult.fontPath)
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            TraceSections.begin("EmojiCompat.MetadataRepo.create")
                            EmojiMetadataStore(typeface, NavigationHelper.parse(buffer))
                        } finally {
                            TraceSections.end()
                        }
                    } finally {
                        TraceSections.end()
                    }
                    // The callback is read again under the lock, so only a callback still set at
                    // that moment is told. b() runs after both the success path and the error
                    // path.
                    synchronized(loader.d) {
                        val callback = loader.h
                        if (callback != null) {
                            callback.onLoaded(metadata)
                        }
                    }
                    loader.b()
                } catch (e: Throwable) {
                    synchronized(loader.d) {
                        val callback = loader.h
                        if (callback != null) {
                            callback.onError(e)
                        }
                    }
                    loader.b()
                }
            }
            17 -> {
                (target as e_2).l()
            }
            18 -> {
                ContentIndex.Entry.process(target as ContentRequest)
            }
            19 -> {
                ContentMapper.process(target as ContentMapper)
            }
            20 -> {
                ContentMapper.Callback.process(target as NoArgCallback)
            }
            else -> {
                // Any kind not matched above falls to this branch, which casts the target to
                // ContentDisposer.
                ContentDisposer.dispose(target as ContentDisposer)
            }
