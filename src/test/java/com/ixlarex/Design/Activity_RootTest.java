/*
 * Exercises the root screen, which raises a value to one over the entered root. root types the
 * value and the root, clicks calculate and returns the answer. The label shows the value followed
 * by the exponent 1/root, which sup reads back from the label. A zero root and sign-only input get
 * field errors. Negative values, very large or tiny results and tiny roots come out as NaN, in
 * exponent form, or as Infinity.
 */
package com.ixlarex.Design;

import static com.ixlarex.Design.Activity_ExponentTest.sup;
import static com.ixlarex.Design.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixlarex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Activity_RootTest {

    private String root(Activity_Root screen, String value, String root) {
        type(screen, R.id.root_etValue, value);
        type(screen, R.id.root_etRoot, root);
        click(screen, R.id.root_btnCalculate);
        return text(screen, R.id.root_tvAns);
    }

    @Test
    public void takesRoot() {
        Activity_Root screen = start(Activity_Root.class);
        // 16 to the power 1/2 is 4, with no .0.
        assertEquals("4", root(screen, "16", "2"));
        assertEquals("161/2 is", text(screen, R.id.root_tvRoot));
        assertEquals("1/2", sup(screen.findViewById(R.id.root_tvRoot)));
        assertTrue(shown(screen, R.id.root_cv));
        assertTrue(shown(screen, R.id.fabShare));
        // √10 = 3.16227…, cut to four decimals.
        assertEquals("3.1622", root(screen, "10", "2"));
        assertEquals("3", root(screen, "27", "3"));
    }

    @Test
    public void zeroRootShowsErrorAndClearHidesResult() {
        Activity_Root screen = start(Activity_Root.class);
        root(screen, "16", "0");
        assertEquals("Enter Root Value More Than 0", error(screen, R.id.root_etRoot));
        assertFalse(shown(screen, R.id.root_cv));

        root(screen, "16", "2");
        click(screen, R.id.root_btnClear);
        assertEquals("", text(screen, R.id.root_etValue));
        assertEquals("", text(screen, R.id.root_etRoot));
        assertFalse(shown(screen, R.id.root_cv));
        assertFalse(shown(screen, R.id.fabShare));
    }

    @Test
    public void loneSignShowsProperValueError() {
        Activity_Root screen = start(Activity_Root.class);
        root(screen, "16", "-");
        assertEquals("Enter Proper Value", error(screen, R.id.root_etRoot));
        root(screen, "-.", "2");
        assertEquals("Enter Proper Value", error(screen, R.id.root_etValue));
        assertFalse(shown(screen, R.id.root_cv));
    }

    @Test
    public void nanAndExponentResults() {
        Activity_Root screen = start(Activity_Root.class);
        // −4 to the power 1/2 has no real value, so the answer is NaN while the label is still
        // filled in.
        assertEquals("NaN", root(screen, "-4", "2"));
        assertEquals("-41/2 is", text(screen, R.id.root_tvRoot));
        // √(2 × 10^14) ≈ 14142135.6, cut to 1.4142E7.
        assertEquals("1.4142E7", root(screen, "200000000000000", "2"));
        // The cube root of 10^-10 is about 4.64159 × 10^-4, cut rather than rounded to 4.6415E-4.
        assertEquals("4.6415E-4", root(screen, "0.0000000001", "3"));
        // A root of 0.001 means the power 1000, and 10^1000 overflows a double to Infinity.
        assertEquals("Infinity", root(screen, "10", "0.001"));
    }

    @Test
    public void upArrowFinishes() {
        assertUpFinishes(start(Activity_Root.class));
    }
}
