/*
 * Creates a component by passing the ArgumentStorage unchanged to
 * AnalyticsConnectorRegistrar._lambda$getComponents$0 and returning its result.
 */
package app.ui2;

import F2.ArgumentStorage;

import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;

import z2.ComponentFactory;

public final class AnalyticsComponentFactory implements ComponentFactory {
    @Override // z2.ComponentFactory
    public final Object createComponent(ArgumentStorage args) {
        return AnalyticsConnectorRegistrar._lambda$getComponents$0(args);
    }
}
