// Stand-in for the vendor's device SDK (ASSA ABLOY Mobile Keys / SEOS, com.assaabloy.mobilekeys.api), which no
// registry serves: a plain in-memory version of only the members the app calls, with no BLE/NFC hardware behind it.
package com.assaabloy.mobilekeys.api;

/** Failure of a MobileKeys call, carrying its error code. */
public class MobileKeysException extends Exception {
    private final MobileKeysApiErrorCode errorCode;

    public MobileKeysException(MobileKeysApiErrorCode errorCode) {
        super(String.valueOf(errorCode));
        this.errorCode = errorCode;
    }

    public MobileKeysApiErrorCode getErrorCode() {
        return errorCode;
    }

    /** The cause's message, or this exception's own when there is no cause. */
    public String getCauseMessage() {
        Throwable cause = getCause();
        return cause != null ? cause.getMessage() : getMessage();
    }

    public String getSummary() {
        return "errorCode: " + errorCode + ", message: " + getCauseMessage();
    }
}
