package n2;

import app.analytics.a_2;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

/**
 * A plain stand-in for the analytics connector's listener holder for "fiam" (not served): it holds
 * the measurement service and the listener registered with AnalyticsBridge.
 */
public class c_2 {
    final AppMeasurementSdk measurement;
    final a_2.b_2 listener;

    public c_2(AppMeasurementSdk measurement, a_2.b_2 listener) {
        this.measurement = measurement;
        this.listener = listener;
    }
}
