// Stand-in for the vendor's device SDK (ASSA ABLOY Mobile Keys / SEOS, com.assaabloy.mobilekeys.api), which no
// registry serves: a plain in-memory version of only the members the app calls, with no BLE/NFC hardware behind it.
package com.assaabloy.mobilekeys.api;

import android.app.Notification;

import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;

/**
 * Reader scanning and card emulation switches. With no radio behind it, scanning is only a state
 * that start and stop change.
 */
public final class ReaderConnectionController {
    private final ScanConfiguration scanConfiguration;
    private boolean scanning;
    private boolean hceEnabled = true;
    private Notification foregroundNotification;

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
}
