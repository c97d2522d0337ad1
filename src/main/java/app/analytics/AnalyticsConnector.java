package app.analytics;

import android.os.Bundle;

/**
 * The analytics connector AnalyticsBridge implements: listeners registered per origin, and events
 * logged under an origin.
 */
public interface AnalyticsConnector {

    /** Registers a listener for an origin; the handle is null when it is not taken. */
    AnalyticsConnectorHandle registerAnalyticsConnectorListener(String origin, AnalyticsConnectorListener listener);

    /** Logs the event name with its params under the origin. */
    void logEvent(String origin, String name, Bundle params);

    /** The handle of a registered listener. */
    interface AnalyticsConnectorHandle {
    }

    /** A listener for an origin's events. */
    interface AnalyticsConnectorListener {
    }
}
