/*
 * Exercises the square-area screen: a length and its unit go in, and the length squared comes out
 * with the unit squared. square types the length, clicks calculate and returns the answer. A zero
 * length is refused with a field error. Clear empties the field and hides the card and share
 * button.
 */
package com.ixlarex.Design;

import static com.ixlarex.Design.Screens.*;
import static org.junit.Assert.*;

import com.ixlarex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Activity_SquareAreaTest {

    private String square(Activity_SquareArea s, String l) {
        type(s, R.id.squareArea_etLength, l);
        click(s, R.id.squareArea_btnCalculate);
        return text(s, R.id.squareArea_tvAns);
    }

    @Test
    public void calculatesArea() {
        Activity_SquareArea s = start(Activity_SquareArea.class);
        // 2.5 × 2.5 = 6.25 in the default cm.
        assertEquals("6.25 cm2", square(s, "2.5"));
        assertTrue(shown(s, R.id.squareArea_cv) && shown(s, R.id.fabShare));
        choose(s, R.id.squareArea_spLength, "foot");
        // 1.23 × 1.23 = 1.5129, cut to three decimals as 1.512.
        assertEquals("1.512 foot2", square(s, "1.23"));
    }

    @Test
    public void zeroShowsErrorAndClearHidesResult() {
        Activity_SquareArea s = start(Activity_SquareArea.class);
        square(s, "0");
        assertEquals("Enter Length Except 0", error(s, R.id.squareArea_etLength));
        assertFalse(shown(s, R.id.squareArea_cv));
        square(s, "2.5");
        click(s, R.id.squareArea_btnClear);
        assertEquals("", text(s, R.id.squareArea_etLength));
        assertFalse(shown(s, R.id.squareArea_cv) || shown(s, R.id.fabShare));
    }

    @Test
    public void upArrowFinishes() {
        assertUpFinishes(start(Activity_SquareArea.class));
    }
}
