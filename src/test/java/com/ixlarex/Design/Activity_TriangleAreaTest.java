/*
 * Exercises the triangle-area screen, which finds the area from three edge lengths. triangle types
 * the edges, clicks calculate and returns the answer with the unit squared. Edges that cannot form
 * a triangle raise an alert, and a zero edge sets a field error; both leave the result hidden.
 * Clear empties all three edges and hides the card and share button.
 */
package com.ixlarex.Design;

import static com.ixlarex.Design.Screens.*;
import static org.junit.Assert.*;

import com.ixlarex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Activity_TriangleAreaTest {

    private String triangle(Activity_TriangleArea s, String a, String b, String c) {
        type(s, R.id.triangleArea_etEdge1, a);
        type(s, R.id.triangleArea_etEdge2, b);
        type(s, R.id.triangleArea_etEdge3, c);
        click(s, R.id.triangleArea_btnCalculate);
        return text(s, R.id.triangleArea_tvAns);
    }

    @Test
    public void calculatesArea() {
        Activity_TriangleArea s = start(Activity_TriangleArea.class);
        // The 3-4-5 right triangle has area 3 × 4 / 2 = 6.
        assertEquals("6 cm2", triangle(s, "3", "4", "5"));
        assertTrue(shown(s, R.id.triangleArea_cv) && shown(s, R.id.fabShare));
        // An equilateral triangle of side 1 has area √3 / 4 = 0.4330…, shown as 0.433.
        assertEquals("0.433 cm2", triangle(s, "1", "1", "1"));
        // Edges 6000, 8000 and 10000 form a right triangle of area 6000 × 8000 / 2 = 24000000,
        // shown in exponent form.
        assertEquals("2.4E7 cm2", triangle(s, "6000", "8000", "10000"));
    }

    @Test
    public void edgesThatMakeNoTriangleShowNoResult() {
        Activity_TriangleArea s = start(Activity_TriangleArea.class);
        // 1 + 1 is less than 5, so the edges cannot close into a triangle.
        triangle(s, "1", "1", "5");
        assertEquals("Triangle Area / Each Edge should be shorter than the other two together", dialog());
        assertFalse(shown(s, R.id.triangleArea_cv) || shown(s, R.id.fabShare));
    }

    @Test
    public void zeroShowsErrorAndClearHidesResult() {
        Activity_TriangleArea s = start(Activity_TriangleArea.class);
        triangle(s, "0", "4", "5");
        assertEquals("Enter Edge 1 Except 0", error(s, R.id.triangleArea_etEdge1));
        assertFalse(shown(s, R.id.triangleArea_cv));
        triangle(s, "3", "4", "5");
        click(s, R.id.triangleArea_btnClear);
        assertEquals("", text(s, R.id.triangleArea_etEdge1) + text(s, R.id.triangleArea_etEdge2)
                + text(s, R.id.triangleArea_etEdge3));
        assertFalse(shown(s, R.id.triangleArea_cv) || shown(s, R.id.fabShare));
    }

    @Test
    public void upArrowFinishes() {
        assertUpFinishes(start(Activity_TriangleArea.class));
    }
}
