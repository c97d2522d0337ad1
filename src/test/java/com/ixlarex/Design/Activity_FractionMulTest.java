/*
 * Covers the fraction multiplication screen: four fields go in, calculate shows a reduced product
 * as numerator and denominator and reveals the result card and share button, and clear resets it
 * all. Error cases read the message from the offending field and check that the card stays hidden.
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
public class Activity_FractionMulTest {

    /**
     * A new instance, and so a new screen, is created for each test method.
     */
    private final Activity_FractionMul s = start(Activity_FractionMul.class);

    private String calc(String n1, String d1, String n2, String d2) {
        type(s, R.id.fractionMul_etN1, n1);
        type(s, R.id.fractionMul_etD1, d1);
        type(s, R.id.fractionMul_etN2, n2);
        type(s, R.id.fractionMul_etD2, d2);
        shadowOf(s).setCurrentFocus(s.findViewById(R.id.fractionMul_etN1));
        click(s, R.id.FractionMul_btnCalculate);
        return text(s, R.id.fractionMul_tvAnsN) + "/" + text(s, R.id.fractionMul_tvAnsD);
    }

    @Test
    public void multipliesFractions() {
        // 2/3 × 3/4 = 6/12, reduced to 1/2.
        assertEquals("1/2", calc("2", "3", "3", "4"));
        assertTrue(shown(s, R.id.fractionMul_cv) && shown(s, R.id.fabShare));
        // 3/5 × 10/9 = 30/45, reduced to 2/3.
        assertEquals("2/3", calc("3", "5", "10", "9"));
    }

    @Test
    public void errorAndClear() {
        // A zero in the first denominator is flagged on that field.
        calc("2", "0", "3", "4");
        assertEquals("Denominator should not be Zero", error(s, R.id.fractionMul_etD1));
        assertFalse(shown(s, R.id.fractionMul_cv));

        calc("2", "3", "3", "4");
        click(s, R.id.FractionMul_btnClear);
        assertEquals("", text(s, R.id.fractionMul_etN1));
        assertEquals("", text(s, R.id.fractionMul_etD1));
        assertEquals("", text(s, R.id.fractionMul_etN2));
        assertEquals("", text(s, R.id.fractionMul_etD2));
        assertFalse(shown(s, R.id.fractionMul_cv));
        assertFalse(shown(s, R.id.fabShare));
    }

    @Test
    public void loneSignIsRejected() {
        // A lone "-" and a lone "-." parse as no number, and both fields get "Enter Proper Value"
        // from one click.
        calc("-", "3", "3", "-.");
        assertEquals("Enter Proper Value", error(s, R.id.fractionMul_etN1));
        assertEquals("Enter Proper Value", error(s, R.id.fractionMul_etD2));
        assertFalse(shown(s, R.id.fractionMul_cv));
    }

    @Test
    public void productsAboveIntRangeEnd() {
        // 32768 × 65536 = 2^31 for both numerator and denominator, one past Integer.MAX_VALUE. The
        // 1/1 result shows the product is kept in a wider range before it is reduced.
        assertEquals("1/1", calc("32768", "32768", "65536", "65536"));
    }

    @Test
    public void upArrowFinishes() {
        assertUpFinishes(s);
    }
}
