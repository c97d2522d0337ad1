/*
 * Exercises the percentage-increase screen, which takes a value and a percent and shows the raised
 * value with a label echoing both inputs. Empty or lone-sign input sets a field error and hides
 * the result card. A single activity per test is shared by every calc call. calc types both
 * fields, focuses the percent field, clicks calculate and returns the answer text.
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
public class Activity_PercentageIncreaseTest {

    private final Activity_PercentageIncrease screen = start(Activity_PercentageIncrease.class);

    private String calc(String a, String b) {
        type(screen, R.id.percentageIncrease_etValue, a);
        type(screen, R.id.percentageIncrease_etPer, b);
        shadowOf(screen).setCurrentFocus(screen.findViewById(R.id.percentageIncrease_etPer));
        click(screen, R.id.percentageIncrease_btnCalculate);
        return text(screen, R.id.percentageIncrease_tvAns);
    }

    @Test
    public void calculates() {
        // 80 raised by 25 % is 80 + 20 = 100, shown without .0, while the label keeps both inputs
        // as 80.0 and 25.0.
        assertEquals("100", calc("80", "25"));
        assertEquals("80.0 Increase by 25.0 % is", text(screen, R.id.percentageIncrease_tvPI));
        assertTrue(shown(screen, R.id.percentageIncrease_cv));
        // 200 + 15 % of 200 = 230, calculated on the same screen right after the first result.
        assertEquals("230", calc("200", "15"));
    }

    @Test
    public void errorThenClear() {
        calc("", "25");
        assertEquals("Enter Value", error(screen, R.id.percentageIncrease_etValue));
        assertFalse(shown(screen, R.id.percentageIncrease_cv));
        calc("80", "25");
        click(screen, R.id.percentageIncrease_btnClear);
        assertEquals("", text(screen, R.id.percentageIncrease_etValue));
        assertEquals("", text(screen, R.id.percentageIncrease_etPer));
        assertFalse(shown(screen, R.id.percentageIncrease_cv));
        assertFalse(shown(screen, R.id.fabShare));
    }

    @Test
    public void loneMinusIsRefused() {
        // A minus with no digits cannot be read as a number, so the value field is flagged even
        // with a valid percent beside it.
        calc("-", "25");
        assertEquals("Enter Proper Value", error(screen, R.id.percentageIncrease_etValue));
        assertFalse(shown(screen, R.id.percentageIncrease_cv));
    }

    @Test
    public void upArrowFinishes() {
        assertUpFinishes(screen);
    }
}
