// Stand-in for the vendor's device SDK (ASSA ABLOY Mobile Keys / SEOS, com.assaabloy.mobilekeys.api), which no
// registry serves: a plain in-memory version of only the members the app calls, with no BLE/NFC hardware behind it.
package com.assaabloy.mobilekeys.api;

/** One key held by the endpoint. */
public final class MobileKey {
    private final String label;
    private final String cardNumber;

    MobileKey(String label, String cardNumber) {
        this.label = label;
        this.cardNumber = cardNumber;
    }

    public String getLabel() {
        return label;
    }

    public String getCardNumber() {
        return cardNumber;
    }
}
