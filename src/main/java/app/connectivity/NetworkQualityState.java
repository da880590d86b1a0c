/*
 * At class load, creates a deduplicating live data for network quality, seeded with Quality.OK. It
 * also creates a StateController built with the application returned by ViewFinder.getApplication.
 */
package app.connectivity;

import app.repository.StateController;

import fi.zalberen.sokoshotelsmobile.application.SokosHotelsApplication;
import fi.zalberen.sokoshotelsmobile.utils.NetworkInfo.Quality;

import kotlin.jvm.internal.Reflection;

import support.ViewFinder;

public abstract class NetworkQualityState {
    public static final StateController qualityMonitor;

    public static final DedupLiveData qualityLive;
    static {
        Quality quality = Quality.OK;
        // This flag comes from reflection and says whether Quality is an Enum subclass. The
        // DedupLiveData constructor receives it but does not use it.
        boolean isEnum = ViewFinder.isSubclassOf(Reflection.getOrCreateKotlinClass(Quality.class),
                Reflection.getOrCreateKotlinClass(Enum.class));
        // Seeding with OK sets lastHash to the hash of OK and publishes OK before any update
        // arrives.
        qualityLive = new DedupLiveData(quality, isEnum);
        SokosHotelsApplication application = SokosHotelsApplication.instance;
        SokosHotelsApplication context = ViewFinder.getApplication();
        qualityMonitor = new StateController(context);
    }
}
