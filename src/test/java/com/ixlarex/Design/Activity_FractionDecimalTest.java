/*
 * Covers the fraction-to-decimal screen: numerator and denominator go in, calculate shows the
 * decimal, echoes the fraction and reveals the result card and share button, and clear empties and
 * hides everything. Errors are read back from each field, including the zero-denominator and
 * lone-sign cases.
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
public class Activity_FractionDecimalTest {

    /**
     * A new instance, and so a new screen, is created for each test method.
     */
    private final Activity_FractionDecimal s = start(Activity_FractionDecimal.class);

    private String calc(String n, String d) {
        type(s, R.id.fractionDec_etN, n);
        type(s, R.id.fractionDec_etD, d);
        shadowOf(s).setCurrentFocus(s.findViewById(R.id.fractionDec_etN));
        click(s, R.id.FractionDec_btnCalculate);
        return text(s, R.id.fractionDec_tvAns);
    }

    @Test
    public void turnsFractionIntoDecimal() {
        // 2/3 = 0.6666…, and the answer is 0.666, not 0.667, so digits past the third are dropped
        // rather than rounded.
        assertEquals("0.666", calc("2", "3"));
        assertTrue(shown(s, R.id.fractionDec_cv) && shown(s, R.id.fabShare));
        // The entered numerator and denominator are echoed in their own views above the answer.
        assertEquals("2/3", text(s, R.id.fractionDec_tv_numerator) + "/" + text(s, R.id.fractionDec_tv_denomenator));
        // 7/8 = 0.875 exactly, so no digits are lost.
        assertEquals("0.875", calc("7", "8"));
    }

    @Test
    public void errorAndClear() {
        calc("2", "0");
        assertEquals("Denominator should not be Zero", error(s, R.id.fractionDec_etD));
        assertFalse(shown(s, R.id.fractionDec_cv));

        calc("2", "3");
        click(s, R.id.FractionDec_btnClear);
        assertEquals("", text(s, R.id.fractionDec_etN));
        assertEquals("", text(s, R.id.fractionDec_etD));
        assertFalse(shown(s, R.id.fractionDec_cv));
        assertFalse(shown(s, R.id.fabShare));
    }

    @Test
    public void loneSignIsRejected() {
        calc("-", "-.");
        assertEquals("Enter Proper Value", error(s, R.id.fractionDec_etN));
        // The denominator field's message is the plural "Enter Proper Values", unlike the
        // numerator's, and the assertion pins that exact text.
        assertEquals("Enter Proper Values", error(s, R.id.fractionDec_etD));
        assertFalse(shown(s, R.id.fractionDec_cv));
    }

    @Test
    public void upArrowFinishes() {
        assertUpFinishes(s);
    }
}
