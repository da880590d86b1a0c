package app.connectivity;

import app.repository.DataWrapper;

import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils;
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils.EndpointSetupState;

import kotlin.jvm.internal.Reflection;

import support.ViewFinder;

public abstract class EndpointState {
    public static final MobileKeyUtils store = new MobileKeyUtils();
    /**
     * Endpoint client setup state
     */
    public static EndpointSetupState setupState = EndpointSetupState.UNKNOWN;
    /**
     * Both publish null at creation and record hash 0; the enum flag depends on whether
     * DataWrapper subclasses Enum.
     */
    public static final DedupLiveData endpointStatus = new DedupLiveData(null,
            ViewFinder.isSubclassOf(Reflection.getOrCreateKotlinClass(DataWrapper.class), Reflection.getOrCreateKotlinClass(Enum.class)));
    public static final DedupLiveData endpointHealth = new DedupLiveData(null,
            ViewFinder.isSubclassOf(Reflection.getOrCreateKotlinClass(DataWrapper.class), Reflection.getOrCreateKotlinClass(Enum.class)));
}
