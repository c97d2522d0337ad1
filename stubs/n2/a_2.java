package n2;

import android.os.Bundle;

import java.util.Arrays;
import java.util.List;

/**
 * A plain stand-in for the analytics connector's own event checks (not served), run in order by
 * AnalyticsBridge: origin, then name and params, then origin with params, then the origin tag.
 */
public final class a_2 {
    private static final List<String> ORIGINS = Arrays.asList("fiam", "crash", "clx");

    private a_2() {
    }

    /** Whether the origin is one the bridge takes listeners and events from. */
    public static boolean a(String origin) {
        return origin != null && ORIGINS.contains(origin);
    }

    /** Whether the event has a name and every param has a key. */
    public static boolean b(String name, Bundle params) {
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

    /** Whether the params are not already tagged with another origin (see d). */
    public static boolean c(String origin, String name, Bundle params) {
        String tagged = params.getString("_o");
        return tagged == null || tagged.equals(origin);
    }

    /** Tags the params with the origin they came from. */
    public static void d(String origin, String name, Bundle params) {
        params.putString("_o", origin);
    }
}
