/*
 * Exercises the rectangle-area screen, which multiplies length by width in their shared unit and
 * shows the unit squared. rect types both lengths, clicks calculate and returns the answer. If the
 * two units differ, an alert appears instead of a result. Clear empties the fields and hides the
 * card and share button.
 */
package com.ixlarex.Design;

import static com.ixlarex.Design.Screens.*;
import static org.junit.Assert.*;

import com.ixlarex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Activity_RectangleAreaTest {

    private String rect(Activity_RectangleArea s, String l, String w) {
        type(s, R.id.rectArea_etLength, l);
        type(s, R.id.rectArea_etWidth, w);
        click(s, R.id.rectangleArea_btnCalculate);
        return text(s, R.id.rectArea_tvAns);
    }

    @Test
    public void calculatesArea() {
        Activity_RectangleArea s = start(Activity_RectangleArea.class);
        // 4 × 5 = 20 in the default cm, without a .0.
        assertEquals("20 cm2", rect(s, "4", "5"));
        assertTrue(shown(s, R.id.rectArea_cv) && shown(s, R.id.fabShare));
        // 2.5 × 1.5 = 3.75.
        assertEquals("3.75 cm2", rect(s, "2.5", "1.5"));
    }

    @Test
    public void differentUnitsShowDialog() {
        Activity_RectangleArea s = start(Activity_RectangleArea.class);
        // Only the width unit changes, so the two units differ.
        choose(s, R.id.rectArea_spWidth, "meter");
        rect(s, "4", "5");
        assertEquals("Rectangle Area / All Unit should be Same", dialog());
        assertFalse(shown(s, R.id.rectArea_cv));
    }

    @Test
    public void clearEmptiesFieldsAndHidesResult() {
        Activity_RectangleArea s = start(Activity_RectangleArea.class);
        rect(s, "4", "5");
        click(s, R.id.rectangleArea_btnClear);
        // Joining both texts checks that both fields are empty in one assert.
        assertEquals("", text(s, R.id.rectArea_etLength) + text(s, R.id.rectArea_etWidth));
        assertFalse(shown(s, R.id.rectArea_cv) || shown(s, R.id.fabShare));
    }

    @Test
    public void upArrowFinishes() {
        assertUpFinishes(start(Activity_RectangleArea.class));
    }
}
