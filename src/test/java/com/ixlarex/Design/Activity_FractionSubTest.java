/*
 * Covers the fraction subtraction screen: four fields in, a reduced difference out as numerator
 * and denominator, and clear resetting the fields and hiding the result card and share button.
 * Empty, lone-sign and out-of-int-range inputs are included.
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
public class Activity_FractionSubTest {

    /**
     * A new instance, and so a new screen, is created for each test method.
     */
    private final Activity_FractionSub s = start(Activity_FractionSub.class);

    private String calc(String n1, String d1, String n2, String d2) {
        type(s, R.id.fractionSub_etN1, n1);
        type(s, R.id.fractionSub_etD1, d1);
        type(s, R.id.fractionSub_etN2, n2);
        type(s, R.id.fractionSub_etD2, d2);
        shadowOf(s).setCurrentFocus(s.findViewById(R.id.fractionSub_etN1));
        click(s, R.id.FractionSub_btnCalculate);
        return text(s, R.id.fractionSub_tvAnsN) + "/" + text(s, R.id.fractionSub_tvAnsD);
    }

    @Test
    public void subtractsFractions() {
        // 3/4 − 1/4 = 2/4 (8/16 cross-multiplied), reduced to 1/2.
        assertEquals("1/2", calc("3", "4", "1", "4"));
        assertTrue(shown(s, R.id.fractionSub_cv) && shown(s, R.id.fabShare));
        // 5/6 − 1/4 = (20 − 6)/24 = 14/24, reduced to 7/12.
        assertEquals("7/12", calc("5", "6", "1", "4"));
    }

    @Test
    public void errorAndClear() {
        // An empty denominator gives "Enter Value", not the zero-denominator message.
        calc("3", "", "1", "4");
        assertEquals("Enter Value", error(s, R.id.fractionSub_etD1));
        assertFalse(shown(s, R.id.fractionSub_cv));

        calc("3", "4", "1", "4");
        click(s, R.id.FractionSub_btnClear);
        assertEquals("", text(s, R.id.fractionSub_etN1));
        assertEquals("", text(s, R.id.fractionSub_etD1));
        assertEquals("", text(s, R.id.fractionSub_etN2));
        assertEquals("", text(s, R.id.fractionSub_etD2));
        assertFalse(shown(s, R.id.fractionSub_cv));
        assertFalse(shown(s, R.id.fabShare));
    }

    @Test
    public void loneSignIsRejected() {
        calc("-", "4", "1", "-.");
        assertEquals("Enter Proper Value", error(s, R.id.fractionSub_etN1));
        assertEquals("Enter Proper Value", error(s, R.id.fractionSub_etD2));
        assertFalse(shown(s, R.id.fractionSub_cv));
    }

    @Test
    public void differenceAboveIntRangeEnds() {
        // The cross-multiplied numerator is 65536 × 32768 = 2^31, over Integer.MAX_VALUE, while
        // the denominator 32768 fits. It must still reduce to 65536/1.
        assertEquals("65536/1", calc("65536", "1", "0", "32768"));
    }

    @Test
    public void upArrowFinishes() {
        assertUpFinishes(s);
    }
}
