/*
 * Covers the fraction addition screen: four numerator and denominator fields, a calculate button
 * that shows a reduced numerator and denominator, and a clear button that empties the fields and
 * hides the result. One calc helper runs each calculation and joins the answer as "n/d". The cases
 * cover reduction, a zero denominator, a lone sign, and intermediate values past the int range.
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
public class Activity_FractionAddTest {

    /**
     * JUnit builds a new test instance for each test method, so every test starts with a freshly
     * launched screen.
     */
    private final Activity_FractionAdd s = start(Activity_FractionAdd.class);

    private String calc(String n1, String d1, String n2, String d2) {
        type(s, R.id.fractionAdd_etN1, n1);
        type(s, R.id.fractionAdd_etD1, d1);
        type(s, R.id.fractionAdd_etN2, n2);
        type(s, R.id.fractionAdd_etD2, d2);
        // A current focus view is set on the activity before the click, so the calculation runs
        // with focus on the first numerator field.
        shadowOf(s).setCurrentFocus(s.findViewById(R.id.fractionAdd_etN1));
        click(s, R.id.FractionAdd_btnCalculate);
        return text(s, R.id.fractionAdd_tvAnsN) + "/" + text(s, R.id.fractionAdd_tvAnsD);
    }

    @Test
    public void addsFractions() {
        // 1/2 + 1/3 = (3 + 2)/6 = 5/6.
        assertEquals("5/6", calc("1", "2", "1", "3"));
        assertTrue(shown(s, R.id.fractionAdd_cv) && shown(s, R.id.fabShare));
        // 3/4 + 5/6 = (18 + 20)/24 = 38/24, which must be reduced to 19/12.
        assertEquals("19/12", calc("3", "4", "5", "6"));
    }

    @Test
    public void errorAndClear() {
        calc("1", "2", "1", "0");
        assertEquals("Denominator should not be Zero", error(s, R.id.fractionAdd_etD2));
        assertFalse(shown(s, R.id.fractionAdd_cv));

        calc("1", "2", "1", "3");
        click(s, R.id.FractionAdd_btnClear);
        assertEquals("", text(s, R.id.fractionAdd_etN1));
        assertEquals("", text(s, R.id.fractionAdd_etD1));
        assertEquals("", text(s, R.id.fractionAdd_etN2));
        assertEquals("", text(s, R.id.fractionAdd_etD2));
        assertFalse(shown(s, R.id.fractionAdd_cv));
        assertFalse(shown(s, R.id.fabShare));
    }

    @Test
    public void loneSignIsRejected() {
        // One click must flag both the numerator and the second denominator, so validation checks
        // every field instead of stopping at the first bad one.
        calc("-", "2", "1", "-.");
        assertEquals("Enter Proper Value", error(s, R.id.fractionAdd_etN1));
        assertEquals("Enter Proper Value", error(s, R.id.fractionAdd_etD2));
        assertFalse(shown(s, R.id.fractionAdd_cv));
    }

    @Test
    public void sumsAboveIntRangeEnd() {
        // The cross-multiplied denominator is 32768 × 65536 = 2^31, one more than
        // Integer.MAX_VALUE. Getting 1/1 requires the sum to be formed and reduced without 32-bit
        // overflow.
        assertEquals("1/1", calc("32768", "32768", "0", "65536"));
    }

    @Test
    public void upArrowFinishes() {
        assertUpFinishes(s);
    }
}
