/*
 * Exercises the trapezoid-area screen, which multiplies the mean of the top and bottom edges by
 * the height. trapezoid types the three lengths, clicks calculate and returns the answer with the
 * unit squared. A zero height is refused with a field error. Clear empties all three fields and
 * hides the card and share button.
 */
package com.ixlarex.Design;

import static com.ixlarex.Design.Screens.*;
import static org.junit.Assert.*;

import com.ixlarex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Activity_TrapezoidAreaTest {

    private String trapezoid(Activity_TrapezoidArea s, String top, String bottom, String h) {
        type(s, R.id.trapezoidArea_etTopEdge, top);
        type(s, R.id.trapezoidArea_etBottomEdge, bottom);
        type(s, R.id.trapezoidArea_etHeight, h);
        click(s, R.id.trapezoidArea_btnCalculate);
        return text(s, R.id.trapezoidArea_tvAns);
    }

    @Test
    public void calculatesArea() {
        Activity_TrapezoidArea s = start(Activity_TrapezoidArea.class);
        // (3 + 5) / 2 × 4 = 16.
        assertEquals("16 cm2", trapezoid(s, "3", "5", "4"));
        assertTrue(shown(s, R.id.trapezoidArea_cv) && shown(s, R.id.fabShare));
        // (2.5 + 3.5) / 2 × 1.5 = 4.5.
        assertEquals("4.5 cm2", trapezoid(s, "2.5", "3.5", "1.5"));
        // (2000 + 3000) / 2 × 10000 = 25000000, large enough to be shown in exponent form.
        assertEquals("2.5E7 cm2", trapezoid(s, "2000", "3000", "10000"));
    }

    @Test
    public void zeroShowsErrorAndClearHidesResult() {
        Activity_TrapezoidArea s = start(Activity_TrapezoidArea.class);
        trapezoid(s, "3", "5", "0");
        assertEquals("Enter Height Except 0", error(s, R.id.trapezoidArea_etHeight));
        assertFalse(shown(s, R.id.trapezoidArea_cv));
        trapezoid(s, "3", "5", "4");
        click(s, R.id.trapezoidArea_btnClear);
        assertEquals("", text(s, R.id.trapezoidArea_etTopEdge) + text(s, R.id.trapezoidArea_etBottomEdge)
                + text(s, R.id.trapezoidArea_etHeight));
        assertFalse(shown(s, R.id.trapezoidArea_cv) || shown(s, R.id.fabShare));
    }

    @Test
    public void upArrowFinishes() {
        assertUpFinishes(start(Activity_TrapezoidArea.class));
    }
}
