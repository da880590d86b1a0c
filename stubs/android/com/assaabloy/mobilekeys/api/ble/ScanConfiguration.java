// Stand-in for the vendor's device SDK (ASSA ABLOY Mobile Keys / SEOS, com.assaabloy.mobilekeys.api), which no
// registry serves: a plain in-memory version of only the members the app calls, with no BLE/NFC hardware behind it.
package com.assaabloy.mobilekeys.api.ble;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** How readers are scanned for: triggers, lock service codes, radio mode and signal sensitivity. */
public final class ScanConfiguration {
    private final List<TapOpeningTrigger> openingTriggers;
    private final BluetoothMode bluetoothMode;
    private final ScanMode scanMode;
    private final boolean allowBackgroundScanning;
    private int[] lockServiceCodes;
    private RssiSensitivity rssiSensitivity;

    private ScanConfiguration(Builder builder) {
        this.openingTriggers = builder.openingTriggers;
        this.lockServiceCodes = new int[]{builder.lockServiceCode};
        this.bluetoothMode = builder.bluetoothMode;
        this.scanMode = builder.scanMode;
        this.allowBackgroundScanning = builder.allowBackgroundScanning;
        this.rssiSensitivity = builder.rssiSensitivity;
    }

    public synchronized RssiSensitivity getRssiSensitivity() {
        return rssiSensitivity;
    }

    public synchronized void setRssiSensitivity(RssiSensitivity rssiSensitivity) {
        this.rssiSensitivity = rssiSensitivity;
    }

    /** Replaces the lock service codes scanned for. */
    public synchronized void setLockServiceCodes(int... lockServiceCodes) {
        this.lockServiceCodes = lockServiceCodes.clone();
    }

    /** Each lock service code with the 16-bit Bluetooth service UUID it is advertised under. */
    public synchronized Map<Integer, UUID> lockServiceCodeUuids() {
        Map<Integer, UUID> uuids = new LinkedHashMap<>();
        for (int code : lockServiceCodes) {
            uuids.put(code, new UUID(((long) (code & 0xFFFF) << 32) | 0x1000L, 0x800000805F9B34FBL));
        }
        return uuids;
    }

    public static final class Builder {
        private final List<TapOpeningTrigger> openingTriggers;
        private final int lockServiceCode;
        private BluetoothMode bluetoothMode;
        private ScanMode scanMode;
        private boolean allowBackgroundScanning = true;
        private RssiSensitivity rssiSensitivity;

        public Builder(List<TapOpeningTrigger> openingTriggers, int lockServiceCode) {
            this.openingTriggers = openingTriggers;
            this.lockServiceCode = lockServiceCode;
        }

        public Builder setBluetoothModeIfSupported(BluetoothMode bluetoothMode) {
            this.bluetoothMode = bluetoothMode;
            return this;
        }

        public Builder setScanMode(ScanMode scanMode) {
            this.scanMode = scanMode;
            return this;
        }

        public Builder setAllowBackgroundScanning(boolean allowBackgroundScanning) {
            this.allowBackgroundScanning = allowBackgroundScanning;
            return this;
        }

        public Builder setRssiSensitivity(RssiSensitivity rssiSensitivity) {
            this.rssiSensitivity = rssiSensitivity;
            return this;
        }

        public ScanConfiguration build() {
            return new ScanConfiguration(this);
        }
    }
}
