package app.connectivity;

import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils.MobileKeyUtilsException;

/**
 * Completion callback that reports success or a {@link MobileKeyUtilsException}.
 */
public interface KeyUtilsCallback {
    /**
     * Same methods as KeyUtilsListener, but neither type is an instance of the other.
     */
    void onComplete();

    void onFailure(MobileKeyUtilsException exception);
}
