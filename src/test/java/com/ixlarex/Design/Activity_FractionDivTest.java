/*
 * Covers the fraction division screen the same way as the other fraction screens: four input
 * fields, a calculate button giving a reduced quotient as numerator and denominator, and a clear
 * button that resets the fields and hides the result card and share button. Zero and lone-sign
 * inputs must leave the result hidden.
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
public class Activity_FractionDivTest {

    /**
     * A new instance, and so a new screen, is created for each test method.
     */
    private final Activity_FractionDiv s = start(Activity_FractionDiv.class);

    private String calc(String n1, String d1, String n2, String d2) {
        type(s, R.id.fractionDiv_etN1, n1);
        type(s, R.id.fractionDiv_etD1, d1);
        type(s, R.id.fractionDiv_etN2, n2);
        type(s, R.id.fractionDiv_etD2, d2);
        shadowOf(s).setCurrentFocus(s.findViewById(R.id.fractionDiv_etN1));
        click(s, R.id.FractionDiv_btnCalculate);
        return text(s, R.id.fractionDiv_tvAnsN) + "/" + text(s, R.id.fractionDiv_tvAnsD);
    }

    @Test
    public void dividesFractions() {
        // 1/2 ÷ 3/4 = (1 × 4)/(2 × 3) = 4/6, reduced to 2/3.
        assertEquals("2/3", calc("1", "2", "3", "4"));
        assertTrue(shown(s, R.id.fractionDiv_cv) && shown(s, R.id.fabShare));
        // 5/6 ÷ 10/9 = 45/60, reduced to 3/4.
        assertEquals("3/4", calc("5", "6", "10", "9"));
    }

    @Test
    public void errorAndClear() {
        // A zero denominator in the divisor is reported on its own field.
        calc("1", "2", "3", "0");
        assertEquals("Denominator should not be Zero", error(s, R.id.fractionDiv_etD2));
        assertFalse(shown(s, R.id.fractionDiv_cv));

        calc("1", "2", "3", "4");
        click(s, R.id.FractionDiv_btnClear);
        assertEquals("", text(s, R.id.fractionDiv_etN1));
        assertEquals("", text(s, R.id.fractionDiv_etD1));
        assertEquals("", text(s, R.id.fractionDiv_etN2));
        assertEquals("", text(s, R.id.fractionDiv_etD2));
        assertFalse(shown(s, R.id.fractionDiv_cv));
        assertFalse(shown(s, R.id.fabShare));
    }

    @Test
    public void loneSignIsRejected() {
        // Both bad fields, the first numerator and the second denominator, must carry an error
        // after a single click.
        calc("-", "2", "3", "-.");
        assertEquals("Enter Proper Value", error(s, R.id.fractionDiv_etN1));
        assertEquals("Enter Proper Value", error(s, R.id.fractionDiv_etD2));
        assertFalse(shown(s, R.id.fractionDiv_cv));
    }

    @Test
    public void productsAboveIntRangeEnd() {
        // The cross products are 32768 × 65536 = 2^31 on both sides, past Integer.MAX_VALUE. The
        // expected 1/1 needs that product to survive without int overflow.
        assertEquals("1/1", calc("32768", "32768", "65536", "65536"));
    }

    @Test
    public void upArrowFinishes() {
        assertUpFinishes(s);
    }
}
