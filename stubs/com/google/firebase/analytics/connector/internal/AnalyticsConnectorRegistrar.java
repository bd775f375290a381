package com.google.firebase.analytics.connector.internal;

import components.ComponentContainer;
import core.FirebaseApp;

// Stand-in for Firebase Analytics (not served): no events are collected here, so the connector
// component resolves to the app it belongs to.
public final class AnalyticsConnectorRegistrar {
    private AnalyticsConnectorRegistrar() {
    }

    public static Object _lambda$getComponents$0(ComponentContainer container) {
        return container.get(FirebaseApp.class);
    }
}
