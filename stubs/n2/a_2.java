package n2;

import android.os.Bundle;

import java.util.Arrays;
import java.util.List;

/**
 * A plain stand-in for the analytics connector's own event checks (not served), run in order by
 * AnalyticsBridge: origin, then name and params, then origin with name, then the origin tag.
 */
public final class a_2 {
    private static final List<String> ORIGINS = Arrays.asList("fiam", "crash", "clx");
    private static final List<String> CAMPAIGN_ORIGINS = Arrays.asList("fcm", "fdl", "fiam");
    private static final String[] RESERVED = {"firebase_", "google_", "ga_"};

    private a_2() {
    }

    /** Whether the origin is one the connector knows. */
    public static boolean a(String origin) {
        return origin != null && ORIGINS.contains(origin);
    }

    /** Whether the name is set and neither it nor a param key takes a reserved prefix. */
    public static boolean b(String name, Bundle params) {
        if (name == null || name.isEmpty() || reserved(name)) {
            return false;
        }
        for (String key : params.keySet()) {
            if (reserved(key)) {
                return false;
            }
        }
        return true;
    }

    /** Whether the origin may log the event: a name of at most 40 characters, at most 25 params,
     * campaign events (_cmp) only from a campaign origin. */
    public static boolean c(String origin, String name, Bundle params) {
        if (name.length() > 40 || params.size() > 25) {
            return false;
        }
        return !"_cmp".equals(name) || CAMPAIGN_ORIGINS.contains(origin);
    }

    /** Tags the params with the origin they came from. */
    public static void d(String origin, String name, Bundle params) {
        params.putString("_o", origin);
    }

    private static boolean reserved(String s) {
        for (String prefix : RESERVED) {
            if (s.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
