// Stand-in for the vendor's device SDK (ASSA ABLOY Mobile Keys / SEOS, com.assaabloy.mobilekeys.api), which no
// registry serves: a plain in-memory version of only the members the app calls, with no BLE/NFC hardware behind it.
package com.assaabloy.mobilekeys.api;

/** What MobileKeys.getEndpointInfo reports about the set-up endpoint (the app only logs it as JSON). */
public final class EndpointInfo {
    private final String endpointId;
    private final long setupTimeMillis;
    private long lastServerSyncMillis;

    EndpointInfo(String endpointId, long setupTimeMillis) {
        this.endpointId = endpointId;
        this.setupTimeMillis = setupTimeMillis;
        this.lastServerSyncMillis = setupTimeMillis;
    }

    void synced(long timeMillis) {
        lastServerSyncMillis = timeMillis;
    }
}
