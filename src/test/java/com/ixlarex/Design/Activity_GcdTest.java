/*
 * Drives the GCD screen through two value fields, calculate and clear, and also covers the share
 * button. With storage mounted and write permission granted, sharing must offer a chooser around
 * an ACTION_SEND of a JPEG saved under the smartCalc folder. Without the permission, it must ask
 * for it instead. Each test starts its own screen, so state does not carry between tests.
 */
package com.ixlarex.Design;

import static com.ixlarex.Design.Screens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.ixlarex.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class Activity_GcdTest {

    /**
     * Types both values, clicks calculate and returns the answer text; it is reused on one screen,
     * so the fields keep their last values.
     */
    private String gcd(Activity_Gcd screen, String a, String b) {
        type(screen, R.id.gcd_etVal1, a);
        type(screen, R.id.gcd_etVal2, b);
        click(screen, R.id.gcd_btnCalculate);
        return text(screen, R.id.gcd_tvAns);
    }

    @Test
    public void calculatesGcd() {
        Activity_Gcd screen = start(Activity_Gcd.class);
        assertEquals("6", gcd(screen, "12", "18"));
        // The heading echoes both inputs as doubles, so 12 becomes "12.0", while the answer itself
        // is shown as a whole number.
        assertEquals("GCD(12.0, 18.0) is", text(screen, R.id.gcd_tvGCD));
        assertTrue(shown(screen, R.id.gcd_cv));
        assertTrue(shown(screen, R.id.fabShare));
        // 7 and 5 share no factor, so the answer is 1.
        assertEquals("1", gcd(screen, "7", "5"));
    }

    @Test
    public void emptyValueShowsErrorAndClearHidesResult() {
        Activity_Gcd screen = start(Activity_Gcd.class);
        gcd(screen, "", "18");
        // An empty first value gives "Enter Value" on that field and keeps the result card hidden.
        assertEquals("Enter Value", error(screen, R.id.gcd_etVal1));
        assertFalse(shown(screen, R.id.gcd_cv));

        gcd(screen, "12", "18");
        click(screen, R.id.gcd_btnClear);
        assertEquals("", text(screen, R.id.gcd_etVal1));
        assertEquals("", text(screen, R.id.gcd_etVal2));
        assertFalse(shown(screen, R.id.gcd_cv));
        assertFalse(shown(screen, R.id.fabShare));
    }

    @Test
    public void loneSignShowsProperValueError() {
        Activity_Gcd screen = start(Activity_Gcd.class);
        gcd(screen, "-", "18");
        assertEquals("Enter Proper Value", error(screen, R.id.gcd_etVal1));
        gcd(screen, "12", "-.");
        assertEquals("Enter Proper Value", error(screen, R.id.gcd_etVal2));
        assertFalse(shown(screen, R.id.gcd_cv));
    }

    @Test
    public void negativeAndZeroValues() {
        Activity_Gcd screen = start(Activity_Gcd.class);
        // The sign of either input is ignored: gcd(−12, 18) and gcd(12, −18) are both 6.
        assertEquals("6", gcd(screen, "-12", "18"));
        assertEquals("6", gcd(screen, "12", "-18"));
        // A zero input gives the other value's magnitude: gcd(0, 5) = 5 and gcd(−4, 0) = 4.
        assertEquals("5", gcd(screen, "0", "5"));
        assertEquals("4", gcd(screen, "-4", "0"));
    }

    @Test
    public void sharesResultAsJpeg() {
        // Storage is mounted and write permission granted before the screen starts, so the share
        // click saves and sends the image instead of asking for permission.
        mountStorage();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity_Gcd screen = start(Activity_Gcd.class);
        gcd(screen, "12", "18");
        click(screen, R.id.fabShare);

        // The click must start a chooser, and the real send intent travels inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The content URI needs the read grant flag so the app that receives it can open the
        // image.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The saved file is found again from the URI's last path segment, which must therefore be
        // the bare file name inside the smartCalc folder.
        File image = new File(new File(Environment.getExternalStorageDirectory(), "smartCalc"), stream.getLastPathSegment());
        // The name must be "smartCalc", then 8 digits, an underscore, 6 digits and ".jpg", and the
        // file must hold data.
        assertTrue(image.getName().matches("smartCalc\\d{8}_\\d{6}\\.jpg"));
        assertTrue(image.length() > 0);
    }

    @Test
    public void shareWithoutPermissionRequestsIt() {
        Activity_Gcd screen = start(Activity_Gcd.class);
        gcd(screen, "12", "18");
        click(screen, R.id.fabShare);

        // With no permission granted, the share click must request WRITE_EXTERNAL_STORAGE with
        // request code 0.
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(0, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
    }

    @Test
    public void upArrowFinishes() {
        assertUpFinishes(start(Activity_Gcd.class));
    }
}
