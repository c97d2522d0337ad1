/*
 * Answers whether the app is running as an instant app and caches the answer in static fields,
 * reusing it for as long as the same application context is passed in.
 */
package app.util;

import android.content.Context;

import com.google.android.gms.common.util.PlatformVersion;

public class InstantAppChecker {
    private static Context appContext;
    private static Boolean instantAppCache;

    /**
     * The synchronized method and the inner block both lock the class, so one thread at a time
     * reads and writes the cache fields.
     */
    public static synchronized boolean isInstantApp(Context context) {
        boolean result;
        synchronized (InstantAppChecker.class) {
            Context applicationContext = context.getApplicationContext();
            if (appContext != null && instantAppCache != null) {
                // Compared by identity: a different application context skips the cache and the
                // check runs again, replacing the cached context and answer.
                if (appContext == applicationContext) {
                    return instantAppCache;
                }
            }
            instantAppCache = null;
            // When PlatformVersion.isAtLeastO() holds, PackageManager answers. Otherwise the result depends only on
            // whether the instant apps runtime class can be loaded.
            if (PlatformVersion.isAtLeastO()) {
                instantAppCache = applicationContext.getPackageManager().isInstantApp();
            } else {
                try {
                    // Only whether the class loads matters; the loaded class itself is not used.
                    context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                    instantAppCache = Boolean.TRUE;
                } catch (ClassNotFoundException e) {
                    instantAppCache = Boolean.FALSE;
                }
            }
            appContext = applicationContext;
            result = instantAppCache;
        }
        return result;
    }
}
