package app.analytics;

import android.os.Bundle;

/**
 * The analytics connector AnalyticsBridge implements: listeners registered per origin, and events
 * logged under an origin.
 */
public interface a_2 {

    /** Registers a listener for an origin; the handle is null when it is not taken. */
    a_3 a(String origin, b_2 listener);

    /** Logs the event name with its params under the origin. */
    void b(String origin, String name, Bundle params);

    /** The handle of a registered listener. */
    interface a_3 {
    }

    /** A listener for an origin's events. */
    interface b_2 {
    }
}
