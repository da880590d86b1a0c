/*
 * Tracker entity that names the application install schema. getContext calls Fallbacks.prepare and
 * returns an empty map, so the entity carries nothing but its schema.
 */
package app.startup;

import java.util.Map;

import collections.EmptyMap;
import collections.Fallbacks;
import tracker.SelfDescribingBase;

/**
 * Self-describing entity for the application install schema. It carries no data.
 */
public final class ApplicationInstallContext extends SelfDescribingBase {

    public static final int VERSION = 0;

    @Override
    public final Map getContext() {
        Fallbacks.prepare();
        return EmptyMap.INSTANCE;
    }

    @Override
    public final String getSchema() {
        return "iglu:com.snowplowanalytics.mobile/application_install/jsonschema/1-0-0";
    }
}
