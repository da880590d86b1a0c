// Stand-in for the vendor's device SDK (ASSA ABLOY Mobile Keys / SEOS, com.assaabloy.mobilekeys.api), which no
// registry serves: a plain in-memory version of only the members the app calls, with no BLE/NFC hardware behind it.
package com.assaabloy.mobilekeys.api;

/**
 * What the app hears of a door reader while scanning: the connection to a reader in reach opens, and
 * closes with the lock's answer. Called on the main thread.
 */
public interface ReaderConnectionListener {
    void onReaderConnectionOpened();

    /** [doorOpened] is true when the lock accepted the phone's key and opened. */
    void onReaderConnectionClosed(boolean doorOpened);
}
