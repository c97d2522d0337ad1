/*
 * Exercises the relative-error screen, which takes an observed and a true value and shows their
 * absolute difference over the true value. calc types both values, focuses the true-value field,
 * clicks calculate and reads the answer, and all calls in a test share one activity. Zero or
 * sign-only true values get their own error text. Clear resets the fields, the card and the share
 * button.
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
public class Activity_RelativeErrorTest {

    private final Activity_RelativeError screen = start(Activity_RelativeError.class);

    private String calc(String a, String b) {
        type(screen, R.id.relativeError_etOV, a);
        type(screen, R.id.relativeError_etTV, b);
        shadowOf(screen).setCurrentFocus(screen.findViewById(R.id.relativeError_etTV));
        click(screen, R.id.relativeError_btnCalculate);
        return text(screen, R.id.relativeError_tvAns);
    }

    @Test
    public void calculates() {
        // |7 − 3| / 3 = 1.333…, cut to 1.33.
        assertEquals("1.33", calc("7", "3"));
        assertEquals("Relative error is", text(screen, R.id.relativeError_tvRE));
        assertTrue(shown(screen, R.id.relativeError_cv));
        // |5 − 10| / 10 = 0.5; the difference is absolute, since 5 − 10 alone would give −0.5.
        assertEquals("0.5", calc("5", "10"));
        assertEquals("Relative error is", text(screen, R.id.relativeError_tvRE));
    }

    @Test
    public void errorThenClear() {
        calc("7", "0");
        // A zero true value would be a division by zero, so the screen sets an error instead.
        assertEquals("Enter True Value except 0", error(screen, R.id.relativeError_etTV));
        assertFalse(shown(screen, R.id.relativeError_cv));
        calc("7", "3");
        click(screen, R.id.relativeError_btnClear);
        assertEquals("", text(screen, R.id.relativeError_etOV));
        assertEquals("", text(screen, R.id.relativeError_etTV));
        assertFalse(shown(screen, R.id.relativeError_cv));
        assertFalse(shown(screen, R.id.fabShare));
    }

    @Test
    public void loneMinusIsRefused() {
        calc("-", "-.");
        assertEquals("Enter Proper Value", error(screen, R.id.relativeError_etOV));
        assertEquals("Enter Proper True Value", error(screen, R.id.relativeError_etTV));
        assertFalse(shown(screen, R.id.relativeError_cv));
    }

    @Test
    public void exponentFormKeepsItsExponent() {
        // A difference near 0.00002 is shown as 1.99E-5, with the mantissa cut like the other
        // answers.
        assertEquals("1.99E-5", calc("1.00002", "1"));
        // 100000000 / 1 stays in exponent form and keeps its .0.
        assertEquals("1.0E8", calc("100000001", "1"));
    }

    @Test
    public void upArrowFinishes() {
        assertUpFinishes(screen);
    }
}
