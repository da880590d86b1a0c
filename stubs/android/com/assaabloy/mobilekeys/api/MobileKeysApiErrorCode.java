// Stand-in for the vendor's device SDK (ASSA ABLOY Mobile Keys / SEOS, com.assaabloy.mobilekeys.api), which no
// registry serves: a plain in-memory version of only the members the app calls, with no BLE/NFC hardware behind it.
package com.assaabloy.mobilekeys.api;

/** Why a MobileKeys call failed. */
public enum MobileKeysApiErrorCode {
    INTERNAL_ERROR,
    INVALID_INVITATION_CODE,
    ENDPOINT_ALREADY_SETUP,
    ENDPOINT_NOT_SETUP,
    SERVER_UNREACHABLE,
    DEVICE_NOT_ELIGIBLE
}
