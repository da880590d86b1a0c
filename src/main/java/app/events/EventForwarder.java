/*
 * Sends measurement events and registers per-origin listeners, both through the
 * AppMeasurementContext given at construction. logEvent drops an event when its origin is blocked
 * or EventFilter rejects it, adds one flag for a single origin/name pair, and hands a y0_2 built
 * from origin, name and bundle to the n0_2 held in analytics.value. createListener stores one
 * listener per origin in the shared ConcurrentHashMap, building it only for the two origins it
 * recognises and queuing an EventTask for it on analytics.
 */
package app.events;

import android.os.Bundle;

import b6.AppMeasurementContext;

import com.google.android.gms.internal.measurement.T1_2;
import com.google.android.gms.internal.measurement.n0_2;
import com.google.android.gms.internal.measurement.y0_2;

import i1.ImageRecyclerViewBinding;
import i1.Preconditions;

import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

import u1.SessionToken;

import x2.EventFilter;
import x2.EventTask;

public final class EventForwarder implements DeviceFetchResponse {

    public static volatile EventForwarder INSTANCE;
    public final AppMeasurementContext analytics;
    /**
     * Maps an origin string to the listener built for it; the map is raw-typed, so a value is an
     * ImageRecyclerViewBinding or an AppMeasurementContext depending on the origin.
     */
    public final ConcurrentHashMap listeners;

    public EventForwarder(AppMeasurementContext analytics) {
        Preconditions.checkNotNull(analytics);
        this.analytics = analytics;
        this.listeners = new ConcurrentHashMap();
    }

    @Override // app.events.DeviceFetchResponse
    public final void logEvent(String origin, String name, Bundle bundle) {

        // A blocked origin ends the call silently; nothing tells the caller the event was dropped.
        if (!EventFilter.blockedOrigins.contains(origin)) {
            // Both EventFilter checks must pass; a bundle that fails isValid or a shouldLog
            // refusal returns before anything is sent.
            if (!EventFilter.isValid(bundle, name) ||
                    !EventFilter.shouldLog(origin, name, bundle)) {
                return;
            }
            // Only the exact pair origin "clx" with name "_ae" gets the long "_r" = 1; the
            // caller's bundle is changed in place, so the caller sees the extra key afterwards.
            if ("clx".equals(origin) && "_ae".equals(name)) {
                bundle.putLong("_r", 1);
            }
            // analytics.value must hold an n0_2, or this cast throws ClassCastException.
            n0_2 executor = (n0_2) (this.analytics.value);
            y0_2 controller = new y0_2(executor, origin, name, bundle);
            executor.e(controller);
        }
    }

    public final SessionToken createListener(T1_2 owner, String origin) {
        EventTask task = null;
        Object listener = null;
        if (EventFilter.blockedOrigins.contains(origin)) {
            return null;
        }
        ConcurrentHashMap map = this.listeners;
        // Enters only when nothing is stored for origin yet; an empty origin also enters, but it
        // matches neither known origin below and so ends with null.
        if (origin.isEmpty() || !map.containsKey(origin) || map.get(origin) == null) {
            if ("fiam".equals(origin)) {
                listener = new ImageRecyclerViewBinding(15, false);

                ((ImageRecyclerViewBinding) listener).owner = owner;
                task = new EventTask(0, listener);
                analytics.enqueue(task);

                ((ImageRecyclerViewBinding) listener).entries = new HashSet();
            } else if ("clx".equals(origin)) {
                listener = new AppMeasurementContext(24, false);
                ((AppMeasurementContext) listener).value = owner;
                task = new EventTask(1, listener);
                analytics.enqueue(task);
            }
            Object finalListener = listener;
            // listener stays null for any origin other than "fiam" and "clx", so such origins are
            // neither stored nor given a token.
            if (finalListener != null) {
                map.put(origin, finalListener);
                // Each successful registration gets a new SessionToken(29); null means a blocked,
                // already registered or unrecognised origin.
                return new SessionToken(29);
            }
        }
        return null;
    }
}
