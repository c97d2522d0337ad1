/*
 * Checks the circle area screen: the helper types a radius, presses calculate and returns the
 * answer text, with the unit squared.
 */
package com.ixlarex.Design;

import static com.ixlarex.Design.Screens.*;
import static org.junit.Assert.*;

import com.ixlarex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Activity_CircleAreaTest {

    private String circle(Activity_CircleArea s, String r) {
        type(s, R.id.circleArea_etRadius, r);
        click(s, R.id.circleArea_btnCalculate);
        return text(s, R.id.circleArea_tvAns);
    }

    @Test
    public void calculatesArea() {
        Activity_CircleArea s = start(Activity_CircleArea.class);
        // π·2² ≈ 12.5664 and π·10² ≈ 314.1593 both show three decimals with the starting cm unit.
        assertEquals("12.566 cm2", circle(s, "2"));
        assertTrue(shown(s, R.id.circleArea_cv) && shown(s, R.id.fabShare));
        assertEquals("314.159 cm2", circle(s, "10"));
    }

    @Test
    public void zeroShowsErrorAndClearHidesResult() {
        Activity_CircleArea s = start(Activity_CircleArea.class);
        // A zero radius is refused on the field and the card stays hidden. The valid run that
        // follows is what clear then resets.
        circle(s, "0");
        assertEquals("Enter Radius Except 0", error(s, R.id.circleArea_etRadius));
        assertFalse(shown(s, R.id.circleArea_cv));
        circle(s, "2");
        click(s, R.id.circleArea_btnClear);
        assertEquals("", text(s, R.id.circleArea_etRadius));
        assertFalse(shown(s, R.id.circleArea_cv) || shown(s, R.id.fabShare));
    }

    @Test
    public void upArrowFinishes() {
        assertUpFinishes(start(Activity_CircleArea.class));
    }
}
