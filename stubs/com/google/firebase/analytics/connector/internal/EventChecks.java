package com.google.firebase.analytics.connector.internal;

import android.os.Bundle;

import java.util.Arrays;
import java.util.List;

/**
 * A plain stand-in for the analytics connector's own event checks (not served), run in order by
 * AnalyticsBridge: origin, then name and params, then origin with params, then the origin tag.
 */
public final class EventChecks {
    private static final List<String> ORIGINS = Arrays.asList("fiam", "crash", "clx");

    private EventChecks() {
    }

    /** Whether the origin is one the bridge takes listeners and events from. */
    public static boolean isValidOrigin(String origin) {
        return origin != null && ORIGINS.contains(origin);
    }

    /** Whether the event has a name and every param has a key. */
    public static boolean isValidEvent(String name, Bundle params) {
        if (name == null || name.isEmpty()) {
            return false;
        }
        for (String key : params.keySet()) {
            if (key == null || key.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /** Whether the params are not already tagged with another origin (see tagOrigin). */
    public static boolean isOriginUntaggedOrSame(String origin, String name, Bundle params) {
        String tagged = params.getString("_o");
        return tagged == null || tagged.equals(origin);
    }

    /** Tags the params with the origin they came from. */
    public static void tagOrigin(String origin, String name, Bundle params) {
        params.putString("_o", origin);
    }
}
