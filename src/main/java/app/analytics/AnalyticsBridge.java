/*
 * Wraps an AppMeasurementSdk in a process-wide singleton that checks and tags events before
 * logging them and stores listener holders by origin. getInstance must be called first: it builds
 * the SDK once under a class lock with double-checked locking. For the default app it also
 * subscribes to data-collection changes, which later switch measurement on or off through that
 * same instance. registerAnalyticsConnectorListener puts a holder in the concurrent listeners map
 * unless the origin already has one. logEvent runs the EventChecks steps in order before handing
 * the bundle to the SDK.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import com.google.android.gms.common.internal.Preconditions;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.firebase.DataCollectionDefaultChange;
import com.google.firebase.FirebaseApp;

import com.google.firebase.analytics.connector.internal.CrashListenerHolder;
import com.google.firebase.analytics.connector.internal.EventChecks;
import com.google.firebase.analytics.connector.internal.FiamListenerHolder;
import com.google.firebase.events.Subscriber;

public class AnalyticsBridge implements AnalyticsConnector {

    /**
     * Volatile so that the unlocked read in getInstance sees a fully built bridge once another
     * thread has assigned it inside the lock.
     */
    private static volatile AnalyticsConnector instance;
    private final AppMeasurementSdk appMeasurement;

    final Map<String, Object> listeners;

    private AnalyticsBridge(AppMeasurementSdk appMeasurement) {
        Preconditions.checkNotNull(appMeasurement);
        this.appMeasurement = appMeasurement;
        listeners = new ConcurrentHashMap<>();
    }

    public static AnalyticsConnector getInstance(FirebaseApp firebaseApp, Context context, Subscriber subscriber) {
        Preconditions.checkNotNull(firebaseApp);
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(subscriber);
        Preconditions.checkNotNull(context.getApplicationContext());
        // The outer check skips the lock after the first build; the inner check stops two threads
        // that both saw null from each creating an SDK instance.
        if (instance == null) {
            synchronized (AnalyticsBridge.class) {
                if (instance == null) {
                    Bundle bundle = new Bundle(1);
                    // Only when isDefaultApp() holds is the data-collection listener registered and the
                    // default flag passed. Otherwise the bundle stays empty.
                    if (firebaseApp.isDefaultApp()) {
                        subscriber.subscribe(DataCollectionDefaultChange.class, Runnable::run, event -> {
                            boolean enabled = ((DataCollectionDefaultChange) event.getPayload()).enabled;
                            // Taking the class lock makes a delivery from another thread wait
                            // until the block below has assigned instance.
                            synchronized (AnalyticsBridge.class) {
                                ((AnalyticsBridge) instance).appMeasurement.setMeasurementEnabled(enabled);
                            }
                        });

                        // Hands the app's current default to the SDK at start; later changes
                        // arrive through the subscription above.
                        bundle.putBoolean("dataCollectionDefaultEnabled", firebaseApp.isDataCollectionDefaultEnabled());
                    }
                    instance = new AnalyticsBridge(AppMeasurementSdk.getInstance(context, null, null, null, bundle));
                }
            }
        }
        return instance;
    }

    /**
     * True only for a non-empty origin that maps to a non-null holder; an empty origin returns
     * false without touching the map.
     */
    private final boolean hasListener(String origin) {
        return !(origin.isEmpty() || !this.listeners.containsKey(origin) || this.listeners.get(origin) == null);
    }

    @Override
    public AnalyticsConnectorHandle registerAnalyticsConnectorListener(String origin, AnalyticsConnectorListener analyticsConnectorListener) {
        Object holder;
        Preconditions.checkNotNull(analyticsConnectorListener);
        // Null comes back for an invalid origin or one that already holds a listener. Only "fiam",
        // "crash" and "clx" get a holder, with "crash" and "clx" sharing CrashListenerHolder; any
        // other valid origin also returns null and stores nothing.
        if (EventChecks.isValidOrigin(origin) && !hasListener(origin)) {
            if ("fiam".equals(origin)) {
                holder = new FiamListenerHolder(this.appMeasurement, analyticsConnectorListener);
            } else if (!"crash".equals(origin) && !"clx".equals(origin)) {
                return null;
            } else {
                holder = new CrashListenerHolder(this.appMeasurement, analyticsConnectorListener);
            }
            this.listeners.put(origin, holder);
            return new AnalyticsConnectorHandle() {};
        }
        return null;
    }

    @Override
    public void logEvent(String origin, String name, Bundle params) {
        // A null params becomes an empty Bundle so the checks and tagOrigin below always have a
        // bundle to read and write.
        if (params == null) {
            params = new Bundle();
        }
        // The three checks run in order and any failure returns without logging, so tagOrigin
        // writes into params only for events that passed all of them.
        if (!EventChecks.isValidOrigin(origin)) {
            return;
        }
        if (!EventChecks.isValidEvent(name, params)) {
            return;
        }
        if (!EventChecks.isOriginUntaggedOrSame(origin, name, params)) {
            return;
        }
        EventChecks.tagOrigin(origin, name, params);
        this.appMeasurement.logEventInternal(origin, name, params);
    }
}
