/*
 * Exercises the percentage-difference screen: typing both values, calculating, reading the answer
 * and its label, showing field errors and clearing. Each test gets a fresh activity in screen.
 * Every test goes through calc, so repeated calls run on the same screen and each result
 * overwrites the last. The expected answers show that whole results lose their .0 and fractional
 * ones are cut to two decimals.
 */
package com.ixlarex.Design;

import static com.ixlarex.Design.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ixlarex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Activity_PercentageDiffTest {

    private final Activity_PercentageDiff screen = start(Activity_PercentageDiff.class);

    private String calc(String a, String b) {
        type(screen, R.id.percentageDiff_etVal1, a);
        type(screen, R.id.percentageDiff_etVal2, b);
        // Focus is left on the second field before the click, the state a user's typing would
        // leave behind.
        shadowOf(screen).setCurrentFocus(screen.findViewById(R.id.percentageDiff_etVal2));
        click(screen, R.id.perDiff_btnCalculate);
        return text(screen, R.id.percentageDiff_tvAns);
    }

    @Test
    public void calculates() {
        // 40 and 60 differ by 20 around a mean of 50, so 20 / 50 × 100 = 40.
        assertEquals("40 %", calc("40", "60"));
        assertEquals("Percentage Difference of 40.0 & 60.0 is", text(screen, R.id.percentageDiff_tvPD));
        assertTrue(shown(screen, R.id.perDiff_cv));
        // 10 and 20 give 10 / 15 × 100 = 66.666…, expected as 66.66, so the answer is cut, not
        // rounded.
        assertEquals("66.66 %", calc("10", "20"));
    }

    @Test
    public void errorThenClear() {
        calc("", "60");
        assertEquals("Enter Value", error(screen, R.id.percentageDiff_etVal1));
        assertFalse(shown(screen, R.id.perDiff_cv));
        calc("40", "60");
        click(screen, R.id.perDiff_btnClear);
        assertEquals("", text(screen, R.id.percentageDiff_etVal1));
        assertEquals("", text(screen, R.id.percentageDiff_etVal2));
        assertFalse(shown(screen, R.id.perDiff_cv));
        assertFalse(shown(screen, R.id.fabShare));
    }

    @Test
    public void loneMinusIsRefused() {
        calc("-", "-.");
        assertEquals("Enter Proper Value", error(screen, R.id.percentageDiff_etVal1));
        assertEquals("Enter Proper Value", error(screen, R.id.percentageDiff_etVal2));
        assertFalse(shown(screen, R.id.perDiff_cv));
    }

    @Test
    public void exponentFormKeepsItsExponent() {
        // 1 and 1.00001 give about 0.000999995 %, kept in exponent form with a cut mantissa.
        assertEquals("9.99E-4 %", calc("1", "1.00001"));
    }

    @Test
    public void upArrowFinishes() {
        assertUpFinishes(screen);
    }
}
