package app.startup;

import com.android.installreferrer.api.InstallReferrerStateListener;

/**
 * Install referrer listener that ignores all callbacks.
 */
public final class InstallReferrerListener implements InstallReferrerStateListener {

    /**
     * Every callback is ignored, so no setup result or connection state is kept.
     */
    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}
