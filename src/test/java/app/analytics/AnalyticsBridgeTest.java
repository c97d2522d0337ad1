/*
 * Robolectric test of AnalyticsBridge. It checks that getInstance returns one instance per app and
 * that the app's data-collection flag reaches AppMeasurementSdk. It also checks which events are
 * logged and that a listener is registered only once per allowed origin.
 */
package app.analytics;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.events.Subscriber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsBridgeTest {
    @Test
    public void bridgeLogsEventsAndKeepsOneListenerPerOrigin() {
        Context ctx = RuntimeEnvironment.getApplication();
        FirebaseApp app = FirebaseApp.initializeApp(ctx, new FirebaseOptions.Builder().setApplicationId("1:1:android:1").build());
        // Collection is turned off before the bridge is created, so the sdk params are expected to
        // carry false.
        app.setDataCollectionDefaultEnabled(false);
        AnalyticsConnector bridge = AnalyticsBridge.getInstance(app, ctx, app.get(Subscriber.class));
        // A second getInstance with the same app must return the very same object.
        assertSame(bridge, AnalyticsBridge.getInstance(app, ctx, app.get(Subscriber.class)));
        AppMeasurementSdk sdk = AppMeasurementSdk.getInstance(ctx, null, null, null, null);
        assertFalse(sdk.getParams().getBoolean("dataCollectionDefaultEnabled", true));
        assertFalse(sdk.isMeasurementEnabled());
        // Turning collection back on afterwards is expected to enable measurement at once.
        app.setDataCollectionDefaultEnabled(true);
        assertTrue(sdk.isMeasurementEnabled());

        Bundle params = new Bundle();
        params.putString("campaign", "spring");
        bridge.logEvent("fiam", "shown", params);
        bridge.logEvent("fiam", "", params);
        bridge.logEvent("crash", "shown", params);
        // Of the three calls, only the "fiam" event with a non-empty name is expected to be
        // logged. The empty name and the "crash" origin are dropped.
        assertEquals(1, sdk.getLoggedEvents().size());
        AppMeasurementSdk.LoggedEvent event = sdk.getLoggedEvents().get(0);
        assertEquals("fiam", event.origin);
        assertEquals("shown", event.name);
        assertEquals("spring", event.params.getString("campaign"));

        AnalyticsConnector.AnalyticsConnectorListener listener = new AnalyticsConnector.AnalyticsConnectorListener() {};
        // The first "fiam" registration yields a handle, while a repeat or the "other" origin
        // yields null.
        assertNotNull(bridge.registerAnalyticsConnectorListener("fiam", listener));
        assertNull(bridge.registerAnalyticsConnectorListener("fiam", listener));
        assertNull(bridge.registerAnalyticsConnectorListener("other", listener));
    }
}
