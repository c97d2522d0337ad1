/*
 * Checks the absolute error screen, which takes an observed value and a true value and shows the
 * distance between them. JUnit makes a new test instance per test, so each test gets one activity,
 * and calc reuses it: later calls overwrite the earlier fields and answer.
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
public class Activity_AbsoluteErrorTest {

    private final Activity_AbsoluteError screen = start(Activity_AbsoluteError.class);

    private String calc(String a, String b) {
        type(screen, R.id.absoluteError_etOV, a);
        type(screen, R.id.absoluteError_etTV, b);
        shadowOf(screen).setCurrentFocus(screen.findViewById(R.id.absoluteError_etTV));
        click(screen, R.id.absoluteError_btnCalculate);
        return text(screen, R.id.absoluteError_tvAns);
    }

    @Test
    public void calculates() {
        assertEquals("2", calc("12", "10"));
        assertEquals("Absolute error is", text(screen, R.id.absoluteError_tvAE));
        assertTrue(shown(screen, R.id.absoluteError_cv));
        // Comparing 7.5 with 10 gives 2.5, so the sign of the difference is dropped.
        assertEquals("2.5", calc("7.5", "10"));
    }

    @Test
    public void errorThenClear() {
        // A true value of zero is refused on its own field before any result is shown.
        calc("12", "0");
        assertEquals("Enter True Value Except 0", error(screen, R.id.absoluteError_etTV));
        assertFalse(shown(screen, R.id.absoluteError_cv));
        calc("12", "10");
        click(screen, R.id.absoluteError_btnClear);
        assertEquals("", text(screen, R.id.absoluteError_etOV));
        assertEquals("", text(screen, R.id.absoluteError_etTV));
        assertFalse(shown(screen, R.id.absoluteError_cv));
        assertFalse(shown(screen, R.id.fabShare));
    }

    @Test
    public void loneMinusIsRefused() {
        // A bare minus and a minus with a point are both rejected, and each field gets its own
        // message.
        calc("-", "-.");
        assertEquals("Enter Proper Value", error(screen, R.id.absoluteError_etOV));
        assertEquals("Enter Proper True Value", error(screen, R.id.absoluteError_etTV));
        assertFalse(shown(screen, R.id.absoluteError_cv));
    }

    @Test
    public void exponentFormKeepsItsExponent() {
        // In double arithmetic, 1.0005 − 1 lands just under 5.0E-4, and the expected text keeps
        // three significant digits together with the exponent. 100000001 − 1 shows as 1.0E8.
        assertEquals("4.99E-4", calc("1.0005", "1"));
        assertEquals("1.0E8", calc("100000001", "1"));
    }

    @Test
    public void upArrowFinishes() {
        assertUpFinishes(screen);
    }
}
