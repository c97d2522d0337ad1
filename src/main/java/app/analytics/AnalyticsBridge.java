package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import com.google.android.gms.common.internal.Preconditions;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.firebase.DataCollectionDefaultChange;
import com.google.firebase.FirebaseApp;

import app.analytics.a_2;

import com.google.firebase.events.Subscriber;

import n2.e_2;

public class AnalyticsBridge implements a_2 {

    private static volatile a_2 instance;
    private final AppMeasurementSdk appMeasurement;

    final Map<String, Object> listeners;

    private AnalyticsBridge(AppMeasurementSdk appMeasurement) {
        Preconditions.checkNotNull(appMeasurement);
        this.appMeasurement = appMeasurement;
        listeners = new ConcurrentHashMap<>();
    }

    public static a_2 getInstance(FirebaseApp buildConfig, Context context, Subscriber deferredComponent) {
        Preconditions.checkNotNull(buildConfig);
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(deferredComponent);
        Preconditions.checkNotNull(context.getApplicationContext());
        // Double-checked locking: the field is volatile, so a thread that sees it non-null also
        // sees a fully built bridge.
        if (instance == null) {
            synchronized (AnalyticsBridge.class) {
                if (instance == null) {
                    Bundle bundle = new Bundle(1);
                    // Only when isDefaultApp() holds is the data-collection listener registered and the
                    // default flag passed. Otherwise the bundle stays empty.
                    if (buildConfig.isDefaultApp()) {
                        deferredComponent.subscribe(DataCollectionDefaultChange.class, Runnable::run, event -> {
                            boolean enabled = ((DataCollectionDefaultChange) event.getPayload()).enabled;
                            // Runnable::run delivers the event on the publishing thread. The class
                            // lock orders the toggle with creation of the instance.
                            synchronized (AnalyticsBridge.class) {
                                ((AnalyticsBridge) instance).appMeasurement.setMeasurementEnabled(enabled);
                            }
                        });

                        bundle.putBoolean("dataCollectionDefaultEnabled", buildConfig.isDataCollectionDefaultEnabled());
                    }
                    instance = new AnalyticsBridge(AppMeasurementSdk.getInstance(context, null, null, null, bundle));
                }
            }
        }
        return instance;
    }

    /**
     * An empty name, or a name mapped to null, counts as not registered.
     */
    private final boolean hasListener(String str) {
        return (str.isEmpty() || !this.listeners.containsKey(str) || this.listeners.get(str) == null) ? false : true;
    }

    @Override
    public a_2.a_3 a(String str, a_2.b_2 analyticsConnectorListener) {
        Object obj;
        Preconditions.checkNotNull(analyticsConnectorListener);
        // At most one listener is kept per name, so a second registration returns null. Only
        // "fiam", "crash" and "clx" are accepted.
        if (n2.a_2.a(str) && !hasListener(str)) {
            AppMeasurementSdk s = this.appMeasurement;
            if ("fiam".equals(str)) {
                obj = new n2.c_2(s, analyticsConnectorListener);
            } else if (!"crash".equals(str) && !"clx".equals(str)) {
                return null;
            } else {
                obj = new e_2(s, analyticsConnectorListener);
            }
            if (obj == null) {
                return null;
            }
            this.listeners.put(str, obj);
            return new a_2.a_3() {};
        }
        return null;
    }

    @Override
    public void b(String str, String str2, Bundle bundle) {
        // A null bundle becomes an empty one, so the checks below never see null.
        if (bundle == null) {
            bundle = new Bundle();
        }
        // The checks run in order and any false drops the event without an error.
        if (!n2.a_2.a(str)) {
            return;
        }
        if (!n2.a_2.b(str2, bundle)) {
            return;
        }
        if (!n2.a_2.c(str, str2, bundle)) {
            return;
        }
        n2.a_2.d(str, str2, bundle);
        this.appMeasurement.logEventInternal(str, str2, bundle);
    }
}
