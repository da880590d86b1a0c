// Stand-in for the vendor's device SDK (ASSA ABLOY Mobile Keys / SEOS, com.assaabloy.mobilekeys.api), which no
// registry serves: a plain in-memory version of only the members the app calls, with no BLE/NFC hardware behind it.
package com.assaabloy.mobilekeys.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The endpoint on this device and the keys it holds. Transactions report through their callback
 * later on the main thread, as the SDK does. Setup with an invitation code creates the endpoint; an
 * update asks the vendor's credential server for the keys issued to the device registered with that
 * code (played here by the hotel backend stand-in, reached at the server address the SDK is given)
 * and keeps exactly those.
 */
public final class MobileKeys {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<MobileKey> keys = new ArrayList<>();
    private final String credentialServer;
    private EndpointInfo endpointInfo;
    private String invitationCode;

    /** [credentialServer]: base address of the vendor's credential server ("http://host:port/"). */
    MobileKeys(String credentialServer) {
        this.credentialServer = credentialServer;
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
                this.invitationCode = invitationCode;
            }
        }
        finish(callback, error);
    }

    /** Syncs the keys with the credential server on a worker thread; the callback comes on the main thread. */
    public void endpointUpdate(MobileKeysCallback callback) {
        final String code;
        synchronized (this) {
            if (endpointInfo == null) {
                finish(callback, MobileKeysApiErrorCode.ENDPOINT_NOT_SETUP);
                return;
            }
            code = invitationCode;
        }
        new Thread(() -> {
            MobileKeysApiErrorCode error = null;
            try {
                List<MobileKey> issued = fetchKeys(code);
                synchronized (this) {
                    if (endpointInfo == null || !code.equals(invitationCode)) {
                        error = MobileKeysApiErrorCode.ENDPOINT_NOT_SETUP;
                    } else {
                        keys.clear();
                        keys.addAll(issued);
                        endpointInfo.synced(System.currentTimeMillis());
                    }
                }
            } catch (IOException | RuntimeException e) {
                error = MobileKeysApiErrorCode.SERVER_UNREACHABLE;
            }
            finish(callback, error);
        }, "MobileKeysEndpointUpdate").start();
    }

    /** The credential server's keys for the endpoint set up with [code]. */
    private List<MobileKey> fetchKeys(String code) throws IOException {
        HttpURLConnection connection = (HttpURLConnection)
                new URL(credentialServer + "twirp/mobilekeys.v1.Credentials/ListEndpointKeys").openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setDoOutput(true);
        JsonObject request = new JsonObject();
        request.addProperty("invitationCode", code);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(request.toString().getBytes(StandardCharsets.UTF_8));
        }
        if (connection.getResponseCode() != 200) {
            throw new IOException("credential server answered " + connection.getResponseCode());
        }
        String answer;
        try (InputStream in = connection.getInputStream()) {
            answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        List<MobileKey> issued = new ArrayList<>();
        JsonArray array = JsonParser.parseString(answer).getAsJsonObject().getAsJsonArray("keys");
        for (JsonElement element : array) {
            JsonObject key = element.getAsJsonObject();
            issued.add(new MobileKey(key.get("label").getAsString(), key.get("cardNumber").getAsString()));
        }
        return issued;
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
                invitationCode = null;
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
