/*
 * Process-wide static holder for mobile-key endpoint state. It keeps a reference to the
 * MobileKeyUtils companion, a mutable setup state that starts at UNKNOWN, and two deduplicating
 * live data streams, one for endpoint status and one for BLE RSSI sensitivity. Both streams start
 * with a null value.
 */
package app.connectivity;

import app.repository.DataWrapper;

import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils;
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils.EndpointSetupState;

import kotlin.jvm.internal.Reflection;

import com.assaabloy.mobilekeys.api.ble.RssiSensitivity;

import kotlin.reflect.full.KClasses;

public abstract class EndpointState {
    public static final MobileKeyUtils.Companion store = MobileKeyUtils.Companion;
    /**
     * Endpoint client setup state
     */
    public static EndpointSetupState setupState = EndpointSetupState.UNKNOWN;
    /**
     * The second argument comes from Kotlin reflection and says whether DataWrapper is a subclass
     * of Enum. The DedupLiveData constructor shown does not use it. The initial null sets lastHash
     * to 0 and publishes null.
     */
    public static final DedupLiveData<DataWrapper<Boolean>> endpointStatus = new DedupLiveData<>(null,
            KClasses.isSubclassOf(Reflection.getOrCreateKotlinClass(DataWrapper.class), Reflection.getOrCreateKotlinClass(Enum.class)));
    public static final DedupLiveData<DataWrapper<RssiSensitivity>> endpointHealth = new DedupLiveData<>(null,
            KClasses.isSubclassOf(Reflection.getOrCreateKotlinClass(DataWrapper.class), Reflection.getOrCreateKotlinClass(Enum.class)));
}
