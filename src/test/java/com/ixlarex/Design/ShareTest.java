/*
 * Checks the share button on every calculator screen in one loop, first with external storage
 * unmounted and then mounted. Without storage, a click must start nothing. Once storage is
 * mounted, the click must start an intent that wraps a send intent; its stream must be a content
 * URI under the app's file provider path, with read permission granted. Storage state is global to
 * the test, so each pass sets it before starting the screen.
 */
package com.ixlarex.Design;

import static com.ixlarex.Design.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.ixlarex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The share button of every calculator screen, with and without mounted storage. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Every calculator screen that has a share button; a screen left off this list is not checked.
     */
    private static final Class<?>[] SHARING = {
            Activity_Abf.class, Activity_AbsoluteError.class, Activity_BallVolume.class, Activity_Bmi.class,
            Activity_BodyFat.class, Activity_CalculatePercentage.class, Activity_Calorie.class,
            Activity_CapVolume.class, Activity_CapsuleVolume.class, Activity_CircleArea.class,
            Activity_ConeVolume.class, Activity_CubeVolume.class, Activity_DecimalFraction.class,
            Activity_EllipseArea.class, Activity_Exponent.class, Activity_FractionAdd.class,
            Activity_FractionDecimal.class, Activity_FractionDiv.class, Activity_FractionMul.class,
            Activity_FractionSub.class, Activity_Gcd.class, Activity_Lcm.class, Activity_PercentError.class,
            Activity_PercentageDecrease.class, Activity_PercentageDiff.class, Activity_PercentageIncrease.class,
            Activity_Ratio.class, Activity_RectTankVolume.class, Activity_RectangleArea.class,
            Activity_RelativeError.class, Activity_Root.class, Activity_SimplifyFraction.class,
            Activity_SquareArea.class, Activity_TrapezoidArea.class, Activity_TriangleArea.class};

    @Test
    public void shareSendsAContentUriAndNothingWithoutStorage() {
        // The write permission is granted once up front, so storage state alone decides whether
        // sharing happens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (Class<?> screen : SHARING) {
            String name = screen.getSimpleName();
            // Reset to unmounted on each pass, because the previous screen's pass left storage
            // mounted.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
            Activity activity = start(screen.asSubclass(Activity.class));
            click(activity, R.id.fabShare);
            assertNull(name, shadowOf(activity).getNextStartedActivity());

            // Storage is mounted after the activity has started, so the second click shows that
            // the check happens when the button is clicked.
            mountStorage();
            click(activity, R.id.fabShare);
            // The started intent carries the send intent under EXTRA_INTENT, and that inner intent
            // holds the file stream.
            Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            // The regex drops everything after the last slash, so the file name may vary while the
            // authority and folder stay fixed.
            assertEquals(name, "content://com.ixlarex.fileprovider/smartCalc/", stream.toString().replaceAll("[^/]*$", ""));
            // Masking with the flag checks just that bit, whatever other flags are set.
            assertEquals(name, Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }
}
