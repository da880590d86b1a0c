package app.startup;

import android.os.RemoteException;

import app.stream.DispatchLambda;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

/**
 * Install referrer listener that hands the referrer to the callback once the connection is set up.
 */
public final class InstallReferrerListener implements InstallReferrerStateListener {
    private final InstallReferrerClient client;
    private final DispatchLambda callback;

    public InstallReferrerListener(InstallReferrerClient client, DispatchLambda callback) {
        this.client = client;
        this.callback = callback;
    }

    /**
     * The callback gets the referrer details when the setup succeeded, and null otherwise.
     */
    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        ReferrerDetails details = null;
        try {
            if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                details = client.getInstallReferrer();
            }
        } catch (RemoteException e) {
        }
        client.endConnection();
        callback.invoke(details);
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}
