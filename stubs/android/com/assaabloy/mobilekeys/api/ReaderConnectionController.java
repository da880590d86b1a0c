// Stand-in for the vendor's device SDK (ASSA ABLOY Mobile Keys / SEOS, com.assaabloy.mobilekeys.api), which no
// registry serves: a plain in-memory version of only the members the app calls, with no BLE/NFC hardware behind it.
package com.assaabloy.mobilekeys.api;

import android.app.Notification;
import android.os.Handler;
import android.os.Looper;

import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;

/**
 * Reader scanning and card emulation switches. With no radio behind it, scanning is only a state
 * that start and stop change; a door reader coming within reach is told by {@link #readerInRange}.
 */
public final class ReaderConnectionController {
    private final ScanConfiguration scanConfiguration;
    private boolean scanning;
    private boolean hceEnabled = true;
    private Notification foregroundNotification;
    private ReaderConnectionListener readerConnectionListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    ReaderConnectionController(ScanConfiguration scanConfiguration) {
        this.scanConfiguration = scanConfiguration;
    }

    public synchronized void disableHce() {
        hceEnabled = false;
    }

    public synchronized boolean isScanning() {
        return scanning;
    }

    /** Scans while the app is in the foreground, showing the given notification. */
    public synchronized void startForegroundScanning(Notification notification) {
        foregroundNotification = notification;
        scanning = true;
    }

    public synchronized void stopScanning() {
        scanning = false;
        foregroundNotification = null;
    }

    public ScanConfiguration getScanConfiguration() {
        return scanConfiguration;
    }

    /** The one listener told of reader connections; a new one replaces the previous, null removes it. */
    public synchronized void setReaderConnectionListener(ReaderConnectionListener listener) {
        readerConnectionListener = listener;
    }

    /**
     * The device side: a door reader with the given lock service code comes within reach. Nothing is
     * heard unless scanning runs. The connection opens at once (told on the caller's thread, the main
     * one); the lock answers 1.5 s later on the main thread and opens
     * when the phone holds a key for it, i.e. when its code is one of the scan configuration's lock
     * service codes (the app sets them from its mobile keys).
     */
    public void readerInRange(final int lockServiceCode) {
        final ReaderConnectionListener listener;
        synchronized (this) {
            listener = scanning ? readerConnectionListener : null;
        }
        if (listener == null) {
            return;
        }
        final boolean doorOpened = scanConfiguration.lockServiceCodeUuids().containsKey(lockServiceCode);
        listener.onReaderConnectionOpened();
        mainHandler.postDelayed(() -> listener.onReaderConnectionClosed(doorOpened), 1500);
    }
}
