// Stand-in for the vendor's device SDK (ASSA ABLOY Mobile Keys / SEOS, com.assaabloy.mobilekeys.api), which no
// registry serves: a plain in-memory version of only the members the app calls, with no BLE/NFC hardware behind it.
package com.assaabloy.mobilekeys.api;

import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.RssiSensitivity;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;

/** Result of MobileKeysApi.checkEligibility. */
public final class DeviceEligibility {
    private final boolean bleVerified;
    private final boolean supportsTap;
    private final EnumSet<OpeningType> verifiedBleOpeningTypes;
    private final RssiSensitivity recommendedRssiSensitivity;

    DeviceEligibility(boolean bleVerified, boolean supportsTap, EnumSet<OpeningType> verifiedBleOpeningTypes,
                      RssiSensitivity recommendedRssiSensitivity) {
        this.bleVerified = bleVerified;
        this.supportsTap = supportsTap;
        this.verifiedBleOpeningTypes = verifiedBleOpeningTypes;
        this.recommendedRssiSensitivity = recommendedRssiSensitivity;
    }

    public boolean bleVerified() {
        return bleVerified;
    }

    public boolean supportsTap() {
        return supportsTap;
    }

    public Collection<OpeningType> verifiedBleOpeningTypes() {
        return Collections.unmodifiableSet(verifiedBleOpeningTypes);
    }

    public RssiSensitivity recommendedRssiSensitivity() {
        return recommendedRssiSensitivity;
    }

    @Override
    public String toString() {
        return "DeviceEligibility{bleVerified=" + bleVerified + ", supportsTap=" + supportsTap
                + ", verifiedBleOpeningTypes=" + verifiedBleOpeningTypes
                + ", recommendedRssiSensitivity=" + recommendedRssiSensitivity + "}";
    }
}
