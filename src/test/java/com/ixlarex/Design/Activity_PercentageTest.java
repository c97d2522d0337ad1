/*
 * Checks that the percentage menu opens each of its four calculators from its buttons and closes
 * on the up arrow. assertOpens takes one started intent off the queue per click, so the four
 * checks can run in a row on one menu instance.
 */
package com.ixlarex.Design;

import static com.ixlarex.Design.Screens.*;

import com.ixlarex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Activity_PercentageTest {

    @Test
    public void buttonsOpenCalculators() {
        Activity_Percentage menu = start(Activity_Percentage.class);
        assertOpens(menu, R.id.btnCalculatePercentage, Activity_CalculatePercentage.class);
        assertOpens(menu, R.id.btnPercentageIncrease, Activity_PercentageIncrease.class);
        assertOpens(menu, R.id.btnPercentageDecrease, Activity_PercentageDecrease.class);
        assertOpens(menu, R.id.btnPercentageDiff, Activity_PercentageDiff.class);
    }

    @Test
    public void upArrowFinishes() {
        assertUpFinishes(start(Activity_Percentage.class));
    }
}
