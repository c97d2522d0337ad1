/*
 * Checks the area menu screen: each of its six buttons must open the matching shape calculator,
 * and the up arrow must finish the screen.
 */
package com.ixlarex.Design;

import static com.ixlarex.Design.Screens.*;
import static org.junit.Assert.*;

import com.ixlarex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Activity_AreaTest {

    @Test
    public void buttonsOpenCalculators() {
        // One started screen is reused for all six buttons, so each launch check runs against the
        // same activity.
        Activity_Area s = start(Activity_Area.class);
        assertOpens(s, R.id.btnCircleArea, Activity_CircleArea.class);
        assertOpens(s, R.id.btnSquareArea, Activity_SquareArea.class);
        assertOpens(s, R.id.btnRectangleArea, Activity_RectangleArea.class);
        assertOpens(s, R.id.btnTriangleArea, Activity_TriangleArea.class);
        assertOpens(s, R.id.btnTrapezoidArea, Activity_TrapezoidArea.class);
        assertOpens(s, R.id.btnEllipseArea, Activity_EllipseArea.class);
    }

    @Test
    public void upArrowFinishes() {
        assertUpFinishes(start(Activity_Area.class));
    }
}
