/*
 * Drives the percent error screen through its observed and true value fields. It checks the
 * rounded answer and its scientific form for very small or large results, the error on each field,
 * and that clear resets the fields and hides the result card and share button. A new screen is
 * started for each test method.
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
public class Activity_PercentErrorTest {

    private final Activity_PercentError screen = start(Activity_PercentError.class);

    private String calc(String a, String b) {
        type(screen, R.id.percentError_etOV, a);
        type(screen, R.id.percentError_etTV, b);
        // Focus is set on the true value field before the click, so the calculation runs with a
        // current focus view.
        shadowOf(screen).setCurrentFocus(screen.findViewById(R.id.percentError_etTV));
        click(screen, R.id.percentError_btnCalculate);
        return text(screen, R.id.percentError_tvAns);
    }

    @Test
    public void calculates() {
        // |7 − 3| / 3 × 100 = 133.333…, shown to two decimals as 133.33.
        assertEquals("133.33", calc("7", "3"));
        assertEquals("Percent error is", text(screen, R.id.percentError_tvPE));
        assertTrue(shown(screen, R.id.percentError_cv));
        // |5 − 10| / 10 × 100 = 50 is shown with no decimal part.
        assertEquals("50", calc("5", "10"));
    }

    @Test
    public void errorThenClear() {
        calc("7", "0");
        // A zero true value is refused on its own field, since the error is divided by it.
        assertEquals("Enter True Value except 0", error(screen, R.id.percentError_etTV));
        assertFalse(shown(screen, R.id.percentError_cv));
        calc("7", "3");
        click(screen, R.id.percentError_btnClear);
        assertEquals("", text(screen, R.id.percentError_etOV));
        assertEquals("", text(screen, R.id.percentError_etTV));
        assertFalse(shown(screen, R.id.percentError_cv));
        assertFalse(shown(screen, R.id.fabShare));
    }

    @Test
    public void loneMinusIsRefused() {
        calc("-", "-.");
        assertEquals("Enter Proper Value", error(screen, R.id.percentError_etOV));
        // The true value field uses its own message, "Enter Proper True Value", separate from the
        // observed value's.
        assertEquals("Enter Proper True Value", error(screen, R.id.percentError_etTV));
        assertFalse(shown(screen, R.id.percentError_cv));
    }

    @Test
    public void exponentFormKeepsItsExponent() {
        // About 0.000002 × 100 = 0.0002 is shown as "2.00E-4", keeping the exponent after the
        // mantissa is rounded.
        assertEquals("2.00E-4", calc("1.000002", "1"));
        // 1000000 × 100 = 10^8 is shown as "1.0E8".
        assertEquals("1.0E8", calc("1000001", "1"));
    }

    @Test
    public void upArrowFinishes() {
        assertUpFinishes(screen);
    }
}
