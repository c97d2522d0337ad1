/*
 * Drives the percentage decrease screen: a value and a percentage go in, calculate shows the
 * decreased value with a heading, and clear empties the fields and hides the result card and share
 * button. Percentages above 100 and a lone minus must leave the result hidden.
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
public class Activity_PercentageDecreaseTest {

    /**
     * A new instance, and so a new screen, is created for each test method.
     */
    private final Activity_PercentageDecrease screen = start(Activity_PercentageDecrease.class);

    private String calc(String a, String b) {
        type(screen, R.id.percentageDecrease_etValue, a);
        type(screen, R.id.percentageDecrease_etPer, b);
        shadowOf(screen).setCurrentFocus(screen.findViewById(R.id.percentageDecrease_etPer));
        click(screen, R.id.percentageDecrease_btnCalculate);
        return text(screen, R.id.percentageDecrease_tvAns);
    }

    @Test
    public void calculates() {
        // 200 − 15% of 200 = 200 − 30 = 170.
        assertEquals("170", calc("200", "15"));
        // The heading echoes both inputs as doubles around "Decrease by".
        assertEquals("200.0 Decrease by 15.0 % is", text(screen, R.id.percentageDecrease_tvPD));
        assertTrue(shown(screen, R.id.percentageDecrease_cv));
        // 80 − 25% of 80 = 60.
        assertEquals("60", calc("80", "25"));
    }

    @Test
    public void errorThenClear() {
        calc("200", "150");
        // 150 is outside the 0 to 100 range, so the percentage field is flagged and no result is
        // shown.
        assertEquals("Enter Percentage between 0 to 100", error(screen, R.id.percentageDecrease_etPer));
        assertFalse(shown(screen, R.id.percentageDecrease_cv));
        calc("200", "15");
        click(screen, R.id.percentageDecrease_btnClear);
        assertEquals("", text(screen, R.id.percentageDecrease_etValue));
        assertEquals("", text(screen, R.id.percentageDecrease_etPer));
        assertFalse(shown(screen, R.id.percentageDecrease_cv));
        assertFalse(shown(screen, R.id.fabShare));
    }

    @Test
    public void loneMinusIsRefused() {
        // A lone "-" in the value field gives "Enter Proper Value", even when the percentage is
        // valid.
        calc("-", "25");
        assertEquals("Enter Proper Value", error(screen, R.id.percentageDecrease_etValue));
        assertFalse(shown(screen, R.id.percentageDecrease_cv));
    }

    @Test
    public void upArrowFinishes() {
        assertUpFinishes(screen);
    }
}
