// Stand-in for the vendor's device SDK (ASSA ABLOY Mobile Keys / SEOS, com.assaabloy.mobilekeys.api), which no
// registry serves: a plain in-memory version of only the members the app calls, with no BLE/NFC hardware behind it.
package com.assaabloy.mobilekeys.api;

import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.RssiSensitivity;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;

import java.util.EnumSet;

/** Process-wide entry point: initialise once, then reach the keys and the reader controller. */
public final class MobileKeysApi {
    private static MobileKeysApi instance;

    private boolean initialized;
    private ApiConfiguration apiConfiguration;
    private MobileKeys mobileKeys;
    private ReaderConnectionController readerConnectionController;

    private MobileKeysApi() {
    }

    public static synchronized MobileKeysApi getInstance() {
        if (instance == null) {
            instance = new MobileKeysApi();
        }
        return instance;
    }

    /** A second call while initialised is ignored, so the first configuration stays. */
    public synchronized void initialize(Application application, ApiConfiguration apiConfiguration,
                                        ScanConfiguration scanConfiguration) {
        if (initialized) {
            return;
        }
        this.apiConfiguration = apiConfiguration;
        // The vendor's credential server of this stand-in is the app's own backend stand-in.
        int server = application.getResources().getIdentifier("api_base_url", "string", application.getPackageName());
        this.mobileKeys = new MobileKeys(application.getString(server));
        this.readerConnectionController = new ReaderConnectionController(scanConfiguration);
        this.initialized = true;
    }

    public synchronized boolean isInitialized() {
        return initialized;
    }

    /** Null until initialize has run. */
    public synchronized MobileKeys getMobileKeys() {
        return mobileKeys;
    }

    /** Null until initialize has run. */
    public synchronized ReaderConnectionController getReaderConnectionController() {
        return readerConnectionController;
    }

    /**
     * Answers from what the device reports: without a Bluetooth adapter the check fails; with one,
     * BLE openings are verified only when the device has Bluetooth LE.
     */
    public static DeviceEligibility checkEligibility(Context context) throws MobileKeysException {
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null || bluetoothManager.getAdapter() == null) {
            throw new MobileKeysException(MobileKeysApiErrorCode.DEVICE_NOT_ELIGIBLE);
        }
        boolean bluetoothLe = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
        EnumSet<OpeningType> openingTypes = bluetoothLe ? EnumSet.allOf(OpeningType.class) : EnumSet.noneOf(OpeningType.class);
        MobileKeysApi api = getInstance();
        RssiSensitivity sensitivity = RssiSensitivity.HIGH;
        synchronized (api) {
            if (api.readerConnectionController != null
                    && api.readerConnectionController.getScanConfiguration().getRssiSensitivity() != null) {
                sensitivity = api.readerConnectionController.getScanConfiguration().getRssiSensitivity();
            }
        }
        return new DeviceEligibility(bluetoothLe, bluetoothLe, openingTypes, sensitivity);
    }
}
