/*
 * Exercises the fraction simplifier, which turns a whole part plus a numerator over a denominator
 * into one reduced improper fraction. calc types the three parts, focuses the whole-part field,
 * clicks calculate, and joins the answer's numerator and denominator with a slash. A zero
 * denominator or a sign-only part sets field errors and hides the result. Clear empties the three
 * fields and hides the card and share button.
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
public class Activity_SimplifyFractionTest {

    private final Activity_SimplifyFraction s = start(Activity_SimplifyFraction.class);

    private String calc(String whole, String n, String d) {
        type(s, R.id.SimplifyFraction_etMain, whole);
        type(s, R.id.SimplifyFraction_etN, n);
        type(s, R.id.SimplifyFraction_etD, d);
        shadowOf(s).setCurrentFocus(s.findViewById(R.id.SimplifyFraction_etMain));
        click(s, R.id.SimplyFraction_btnCalculate);
        // The slash is added here, because the screen shows the two parts of the answer in
        // separate views.
        return text(s, R.id.simplifyFraction_tvAnsN) + "/" + text(s, R.id.simplifyFraction_tvAnsD);
    }

    @Test
    public void simplifiesMixedNumber() {
        // 1 and 2/4 is (1 × 4 + 2) / 4 = 6/4, reduced by 2 to 3/2.
        assertEquals("3/2", calc("1", "2", "4"));
        assertTrue(shown(s, R.id.simplifyFraction_cv) && shown(s, R.id.fabShare));
        // 2 and 1/3 is (2 × 3 + 1) / 3 = 7/3, already reduced.
        assertEquals("7/3", calc("2", "1", "3"));
    }

    @Test
    public void errorAndClear() {
        calc("1", "2", "0");
        assertEquals("Denominator should not be Zero", error(s, R.id.SimplifyFraction_etD));
        assertFalse(shown(s, R.id.simplifyFraction_cv));

        calc("1", "2", "4");
        click(s, R.id.SimplyFraction_btnClear);
        assertEquals("", text(s, R.id.SimplifyFraction_etMain));
        assertEquals("", text(s, R.id.SimplifyFraction_etN));
        assertEquals("", text(s, R.id.SimplifyFraction_etD));
        assertFalse(shown(s, R.id.simplifyFraction_cv));
        assertFalse(shown(s, R.id.fabShare));
    }

    @Test
    public void loneSignIsRejected() {
        calc("-", "-.", "-");
        assertEquals("Enter Proper Value", error(s, R.id.SimplifyFraction_etMain));
        assertEquals("Enter Proper Value", error(s, R.id.SimplifyFraction_etN));
        assertEquals("Enter Proper Value", error(s, R.id.SimplifyFraction_etD));
        assertFalse(shown(s, R.id.simplifyFraction_cv));
    }

    @Test
    public void partsAboveIntRangeEnd() {
        // With a zero numerator, 1 and 0/2147483648 is expected to give 1/1, even though the
        // denominator is one past Integer.MAX_VALUE.
        assertEquals("1/1", calc("1", "0", "2147483648"));
    }

    @Test
    public void upArrowFinishes() {
        assertUpFinishes(s);
    }
}
