// Stand-in for the vendor's device SDK (ASSA ABLOY Mobile Keys / SEOS, com.assaabloy.mobilekeys.api), which no
// registry serves: a plain in-memory version of only the members the app calls, with no BLE/NFC hardware behind it.
package com.assaabloy.mobilekeys.api.ble;

/** Ways a door opening can be started over BLE. */
public enum OpeningType {
    PROXIMITY,
    PROXIMITY_ENHANCED
}
