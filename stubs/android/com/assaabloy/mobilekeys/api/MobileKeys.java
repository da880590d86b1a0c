// Stand-in for the vendor's device SDK (ASSA ABLOY Mobile Keys / SEOS, com.assaabloy.mobilekeys.api), which no
// registry serves: a plain in-memory version of only the members the app calls, with no BLE/NFC hardware behind it.
package com.assaabloy.mobilekeys.api;

import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The endpoint on this device and the keys it holds. Transactions report through their callback
 * later on the main thread, as the SDK does. The stand-in has no vendor server behind it: setup
 * with an invitation code creates the endpoint, an update only records the sync time, and no keys
 * are delivered to it.
 */
public final class MobileKeys {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<MobileKey> keys = new ArrayList<>();
    private EndpointInfo endpointInfo;

    MobileKeys() {
    }

    /** Nothing to restore in the stand-in: startup always completes. */
    public void applicationStartup(MobileKeysCallback callback) {
        complete(callback);
    }

    public void endpointSetup(MobileKeysCallback callback, String invitationCode, EndpointSetupConfiguration configuration) {
        MobileKeysApiErrorCode error = null;
        synchronized (this) {
            if (invitationCode == null || invitationCode.trim().isEmpty()) {
                error = MobileKeysApiErrorCode.INVALID_INVITATION_CODE;
            } else if (endpointInfo != null) {
                error = MobileKeysApiErrorCode.ENDPOINT_ALREADY_SETUP;
            } else {
                String endpointId = UUID.nameUUIDFromBytes(invitationCode.getBytes(StandardCharsets.UTF_8)).toString();
                endpointInfo = new EndpointInfo(endpointId, System.currentTimeMillis());
            }
        }
        finish(callback, error);
    }

    public void endpointUpdate(MobileKeysCallback callback) {
        MobileKeysApiErrorCode error = null;
        synchronized (this) {
            if (endpointInfo == null) {
                error = MobileKeysApiErrorCode.ENDPOINT_NOT_SETUP;
            } else {
                endpointInfo.synced(System.currentTimeMillis());
            }
        }
        finish(callback, error);
    }

    public synchronized boolean isEndpointSetupComplete() {
        return endpointInfo != null;
    }

    /** Null while no endpoint is set up. */
    public synchronized EndpointInfo getEndpointInfo() {
        return endpointInfo;
    }

    public synchronized List<MobileKey> listMobileKeys() throws MobileKeysException {
        if (endpointInfo == null) {
            throw new MobileKeysException(MobileKeysApiErrorCode.ENDPOINT_NOT_SETUP);
        }
        return new ArrayList<>(keys);
    }

    /** Removes the endpoint and its keys. */
    public void unregisterEndpoint(MobileKeysCallback callback) {
        MobileKeysApiErrorCode error = null;
        synchronized (this) {
            if (endpointInfo == null) {
                error = MobileKeysApiErrorCode.ENDPOINT_NOT_SETUP;
            } else {
                endpointInfo = null;
                keys.clear();
            }
        }
        finish(callback, error);
    }

    private void finish(MobileKeysCallback callback, MobileKeysApiErrorCode error) {
        if (error == null) {
            complete(callback);
        } else {
            MobileKeysException exception = new MobileKeysException(error);
            mainHandler.post(() -> callback.handleMobileKeysTransactionFailed(exception));
        }
    }

    private void complete(MobileKeysCallback callback) {
        mainHandler.post(callback::handleMobileKeysTransactionCompleted);
    }
}
