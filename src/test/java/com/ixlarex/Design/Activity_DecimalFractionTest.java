/*
 * Checks the decimal to fraction screen. calc types a value, focuses that field, presses calculate
 * and joins the numerator and denominator views with a slash. JUnit makes a new test instance per
 * test, so each test gets one activity, reused by every call in it.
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
public class Activity_DecimalFractionTest {

    private final Activity_DecimalFraction s = start(Activity_DecimalFraction.class);

    private String calc(String value) {
        type(s, R.id.decFraction_etValue, value);
        shadowOf(s).setCurrentFocus(s.findViewById(R.id.decFraction_etValue));
        click(s, R.id.decFraction_btnCalculate);
        return text(s, R.id.decFraction_tvAnsN) + "/" + text(s, R.id.decFraction_tvAnsD);
    }

    @Test
    public void turnsDecimalIntoFraction() {
        // 0.75 reduces to 3/4 and 2.5 to the improper 5/2, so no whole-number part is split off.
        assertEquals("3/4", calc("0.75"));
        assertTrue(shown(s, R.id.decFraction_cv) && shown(s, R.id.fabShare));
        assertEquals("5/2", calc("2.5"));
    }

    @Test
    public void errorAndClear() {
        // An empty field gets Enter Value, a different message from the lone-sign case below.
        calc("");
        assertEquals("Enter Value", error(s, R.id.decFraction_etValue));
        assertFalse(shown(s, R.id.decFraction_cv));

        calc("0.75");
        click(s, R.id.decFraction_btnClear);
        assertEquals("", text(s, R.id.decFraction_etValue));
        assertFalse(shown(s, R.id.decFraction_cv));
        assertFalse(shown(s, R.id.fabShare));
    }

    @Test
    public void loneSignIsRejected() {
        // A bare minus is refused with its own message, and the card stays hidden.
        calc("-");
        assertEquals("Enter Proper Value", error(s, R.id.decFraction_etValue));
        assertFalse(shown(s, R.id.decFraction_cv));
    }

    @Test
    public void negativeDecimal() {
        // The minus comes out ahead of the numerator, since calc puts the slash between the two
        // views.
        assertEquals("-3/4", calc("-0.75"));
    }

    @Test
    public void upArrowFinishes() {
        assertUpFinishes(s);
    }
}
