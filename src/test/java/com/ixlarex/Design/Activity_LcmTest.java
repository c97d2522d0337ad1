/*
 * Drives the LCM screen through its two value fields, calculate and clear, checking the answer,
 * the heading, the result card and share button, and the error set on each field. Each test starts
 * its own screen, and the lcm helper is reused within a test.
 */
package com.ixlarex.Design;

import static com.ixlarex.Design.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixlarex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Activity_LcmTest {

    /**
     * Types both values, clicks calculate and returns the answer text; the screen and its fields
     * persist across calls in one test.
     */
    private String lcm(Activity_Lcm screen, String a, String b) {
        type(screen, R.id.lcm_etVal1, a);
        type(screen, R.id.lcm_etVal2, b);
        click(screen, R.id.lcm_btnCalculate);
        return text(screen, R.id.lcm_tvAns);
    }

    @Test
    public void calculatesLcm() {
        Activity_Lcm screen = start(Activity_Lcm.class);
        assertEquals("12", lcm(screen, "4", "6"));
        // The heading echoes the inputs as doubles ("4.0", "6.0"), while the answer is a whole
        // number.
        assertEquals("LCM(4.0, 6.0) is", text(screen, R.id.lcm_tvLCM));
        assertTrue(shown(screen, R.id.lcm_cv));
        assertTrue(shown(screen, R.id.fabShare));
        // 21 × 6 / gcd 3 = 42.
        assertEquals("42", lcm(screen, "21", "6"));
    }

    @Test
    public void emptyValueShowsErrorAndClearHidesResult() {
        Activity_Lcm screen = start(Activity_Lcm.class);
        lcm(screen, "4", "");
        // An empty second value gives "Enter Value" on that field only.
        assertEquals("Enter Value", error(screen, R.id.lcm_etVal2));
        assertFalse(shown(screen, R.id.lcm_cv));

        lcm(screen, "4", "6");
        click(screen, R.id.lcm_btnClear);
        assertEquals("", text(screen, R.id.lcm_etVal1));
        assertEquals("", text(screen, R.id.lcm_etVal2));
        assertFalse(shown(screen, R.id.lcm_cv));
        assertFalse(shown(screen, R.id.fabShare));
    }

    @Test
    public void loneSignShowsProperValueError() {
        Activity_Lcm screen = start(Activity_Lcm.class);
        lcm(screen, "-", "6");
        assertEquals("Enter Proper Value", error(screen, R.id.lcm_etVal1));
        lcm(screen, "4", "-.");
        assertEquals("Enter Proper Value", error(screen, R.id.lcm_etVal2));
        assertFalse(shown(screen, R.id.lcm_cv));
    }

    @Test
    public void negativeValues() {
        Activity_Lcm screen = start(Activity_Lcm.class);
        // A negative input still gives a positive multiple: lcm(−4, 6) = 12.
        assertEquals("12", lcm(screen, "-4", "6"));
    }

    @Test
    public void upArrowFinishes() {
        assertUpFinishes(start(Activity_Lcm.class));
    }
}
