package n2;

import app.analytics.a_2;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

/**
 * A plain stand-in for the analytics connector's listener holder for "crash" and "clx" (not
 * served): it holds the measurement service and the listener registered with AnalyticsBridge.
 */
public class e_2 {
    final AppMeasurementSdk measurement;
    final a_2.b_2 listener;

    public e_2(AppMeasurementSdk measurement, a_2.b_2 listener) {
        this.measurement = measurement;
        this.listener = listener;
    }
}
