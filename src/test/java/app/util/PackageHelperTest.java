/*
 * Exercises PackageHelper against Robolectric's simulated package manager for the test application
 * itself: permission checks, package lookups, uid-to-package matching and the instant-app flag.
 * JUnit builds a new instance for each test, so the fields are rebuilt every time. Permission
 * grants and package flags are set through Robolectric shadows before the helper is queried.
 */
package app.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final PackageHelper helper = new PackageHelper(app);
    private final String pkg = app.getPackageName();

    @Test
    public void permissions() {
        // Only this permission is granted, so CAMERA below is expected to come back denied from
        // both the self check and the per-package check.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(PackageManager.PERMISSION_GRANTED, helper.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertEquals(PackageManager.PERMISSION_DENIED, helper.checkSelfPermission(Manifest.permission.CAMERA));
        assertEquals(PackageManager.PERMISSION_GRANTED, helper.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, pkg));
        assertEquals(PackageManager.PERMISSION_DENIED, helper.checkPermission(Manifest.permission.CAMERA, pkg));
    }

    @Test
    public void packageFacts() throws Exception {
        assertEquals(app.getString(com.ixlarex.R.string.app_name), helper.getAppLabel(pkg).toString());
        assertEquals(pkg, helper.getApplicationInfo(pkg, 0).packageName);
        assertEquals(pkg, helper.getPackageInfo(pkg, 0).packageName);
        assertEquals(pkg, helper.getSignaturePackageInfo(pkg, 0, 0).packageName);
        // An unknown package name is expected to throw rather than return a result.
        assertThrows(PackageManager.NameNotFoundException.class, () -> helper.getPackageInfo("no.such.app", 0));
        assertTrue(java.util.Arrays.asList(helper.getPackagesForUid(Process.myUid())).contains(pkg));
    }

    @Test
    public void packageOfUid() {
        assertTrue(helper.isPackageOfUid(Process.myUid(), pkg));
        assertFalse(helper.isPackageOfUid(Process.myUid(), "com.other.app"));
    }

    @Test
    public void notInstantAndCached() {
        assertFalse(InstantAppChecker.isInstantApp(app));
        // The instant flag is set only after the first check. The helper is still expected to
        // answer false while the package manager now answers true, so the helper's answer must not
        // follow this later change.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(pkg).applicationInfo.privateFlags |= ApplicationInfo.PRIVATE_FLAG_INSTANT;
        assertFalse(helper.isCallerInstantApp());
        assertTrue(app.getPackageManager().isInstantApp());
    }
}
