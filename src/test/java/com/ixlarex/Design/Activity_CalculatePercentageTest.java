/*
 * Checks the percentage screen, which takes a value and a percent and shows that share of the
 * value. JUnit makes a new test instance per test, so each test gets one activity, and calc reuses
 * it: repeated calls overwrite the previous inputs and answer.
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
public class Activity_CalculatePercentageTest {

    private final Activity_CalculatePercentage screen = start(Activity_CalculatePercentage.class);

    private String calc(String a, String b) {
        type(screen, R.id.calculatePercentage_etValue, a);
        type(screen, R.id.calculatePercentage_etPer, b);
        shadowOf(screen).setCurrentFocus(screen.findViewById(R.id.calculatePercentage_etPer));
        click(screen, R.id.calculatePer_btnCalculate);
        return text(screen, R.id.calculatePercentage_tvAns);
    }

    @Test
    public void calculates() {
        // 20% of 250 is 50, shown without a decimal part. The label echoes both inputs as doubles,
        // such as 250.0.
        assertEquals("50", calc("250", "20"));
        assertEquals("20.0% of 250.0 is", text(screen, R.id.calculatePercentage_tvCP));
        assertTrue(shown(screen, R.id.calculatePercentage_cv));
        assertEquals("1.25", calc("10", "12.5"));
    }

    @Test
    public void errorThenClear() {
        // 150 is outside 0 to 100, so the percent field gets the range error and the card stays
        // hidden.
        calc("250", "150");
        assertEquals("Enter Percentage between 0 to 100", error(screen, R.id.calculatePercentage_etPer));
        assertFalse(shown(screen, R.id.calculatePercentage_cv));
        calc("250", "20");
        click(screen, R.id.calculatePer_btnClear);
        assertEquals("", text(screen, R.id.calculatePercentage_etValue));
        assertEquals("", text(screen, R.id.calculatePercentage_etPer));
        assertFalse(shown(screen, R.id.calculatePercentage_cv));
    }

    @Test
    public void loneMinusIsRefused() {
        // A bare minus in the value field is refused even though the percent is valid.
        calc("-", "25");
        assertEquals("Enter Proper Value", error(screen, R.id.calculatePercentage_etValue));
        assertFalse(shown(screen, R.id.calculatePercentage_cv));
    }

    @Test
    public void upArrowFinishes() {
        assertUpFinishes(screen);
    }
}
