/*
 * Wraps a Context to answer package and permission questions through PackageManager, AppOpsManager
 * and Binder. Most methods pass straight through to PackageManager. isCallerInstantApp and
 * isPackageOfUid add their own branching on the calling uid and on the platform version.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import com.google.android.gms.common.util.PlatformVersion;

public class PackageHelper {

    private final Context context;

    public PackageHelper(Context context) {
        this.context = context;
    }

    public int checkSelfPermission(String permission) {
        // checkCallingOrSelfPermission grants when either the current IPC caller or this process
        // holds the permission.
        return context.checkCallingOrSelfPermission(permission);
    }


    public int checkPermission(String permission, String pkgName) {
        return context.getPackageManager().checkPermission(permission, pkgName);

    }

    public ApplicationInfo getApplicationInfo(String pkgName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(pkgName, flags);
    }


    public CharSequence getAppLabel(String pkgName) throws PackageManager.NameNotFoundException {
        // Fetches the ApplicationInfo with flags 0 and turns it into a label; an unknown package
        // throws NameNotFoundException from that lookup.
        return context.getPackageManager().getApplicationLabel(
                context.getPackageManager().getApplicationInfo(pkgName, 0));
    }


    public PackageInfo getPackageInfo(String pkgName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(pkgName, flags);
    }

    public final String[] getPackagesForUid(int uid) {
        return context.getPackageManager().getPackagesForUid(uid);
    }


    public boolean isCallerInstantApp() {
        // When the caller is this same process, the cached InstantAppChecker answer is used
        // instead of a name lookup.
        if (Binder.getCallingUid() == android.os.Process.myUid())
            return InstantAppChecker.isInstantApp(context);
        if (PlatformVersion.isAtLeastO()) {
            String pkgName = context.getPackageManager().getNameForUid(
                    Binder.getCallingUid());
            // An unknown uid gives a null name and a result of false. When PlatformVersion.isAtLeastO() is false, the
            // answer is also always false.
            if (pkgName != null) {
                return context.getPackageManager().isInstantApp(pkgName);
            }
        }
        return false;
    }


    public final PackageInfo getSignaturePackageInfo(String pkgName, int flags, int sigBit) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
    }


    @TargetApi(19)
    public final boolean isPackageOfUid(int uid, String pkgName) {
        // From KitKat on, checkPackage throws SecurityException when the package does not belong
        // to uid, and that is returned as false.
        if (PlatformVersion.isAtLeastKitKat()) {
            try {
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                appOpsManager.checkPackage(uid, pkgName);
                return true;
            } catch (SecurityException e) {
                return false;
            }
        } else {
            // Older platforms scan the uid's packages for an exact name match; a null name or a
            // uid with no packages gives false.
            String[] packages = context.getPackageManager().getPackagesForUid(uid);
            if (pkgName != null && packages != null) {
                for (String packageName : packages) {
                    if (pkgName.equals(packageName))
                        return true;
                }
            }
            return false;
        }
    }
}
