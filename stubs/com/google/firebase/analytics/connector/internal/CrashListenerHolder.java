package com.google.firebase.analytics.connector.internal;

import app.analytics.AnalyticsConnector;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

/**
 * A plain stand-in for the analytics connector's listener holder for "crash" and "clx" (not
 * served): it holds the measurement service and the listener registered with AnalyticsBridge.
 */
public class CrashListenerHolder {
    final AppMeasurementSdk measurement;
    final AnalyticsConnector.AnalyticsConnectorListener listener;

    /**
     * Only stores them; the real holder also registers a listener.
     */
    public CrashListenerHolder(AppMeasurementSdk measurement, AnalyticsConnector.AnalyticsConnectorListener listener) {
        this.measurement = measurement;
        this.listener = listener;
    }
}
