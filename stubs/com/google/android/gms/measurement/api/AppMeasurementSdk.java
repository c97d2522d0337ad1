package com.google.android.gms.measurement.api;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain stand-in for the measurement service, which is not served: an analytics service that
 * keeps what it is told (the params it was created with, the enabled flag, each logged event) so a
 * caller can see it. One per process: the first getInstance call makes it.
 */
public class AppMeasurementSdk {

    /** One logged event. */
    public static final class LoggedEvent {
        public final String origin;
        public final String name;
        public final Bundle params;

        LoggedEvent(String origin, String name, Bundle params) {
            this.origin = origin;
            this.name = name;
            this.params = params;
        }
    }

    private static AppMeasurementSdk instance;

    private final Bundle params;
    private final List<LoggedEvent> events = new ArrayList<>();
    private boolean measurementEnabled;

    private AppMeasurementSdk(Bundle params) {
        this.params = params == null ? new Bundle() : new Bundle(params);
        this.measurementEnabled = this.params.getBoolean("dataCollectionDefaultEnabled", true);
    }

    /**
     * This stub ignores the context, origin and IDs, which the real SDK uses.
     */
    public static synchronized AppMeasurementSdk getInstance(Context context, String origin, String appId,
            String appInstanceId, Bundle params) {
        if (instance == null) {
            instance = new AppMeasurementSdk(params);
        }
        return instance;
    }

    public synchronized void setMeasurementEnabled(boolean enabled) {
        this.measurementEnabled = enabled;
    }

    /**
     * Only stored here; the real SDK sends events to the measurement service.
     */
    public synchronized void logEventInternal(String origin, String name, Bundle params) {
        events.add(new LoggedEvent(origin, name, new Bundle(params)));
    }

    public Bundle getParams() {
        return new Bundle(params);
    }

    public synchronized boolean isMeasurementEnabled() {
        return measurementEnabled;
    }

    public synchronized List<LoggedEvent> getLoggedEvents() {
        return new ArrayList<>(events);
    }
}
