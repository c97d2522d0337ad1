/*
 * Checks that each of the error menu's three buttons leads to its absolute, percent or relative
 * error screen, and that the up arrow closes the menu.
 */
package com.ixlarex.Design;

import static com.ixlarex.Design.Screens.*;

import com.ixlarex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Activity_ErrorFindTest {

    @Test
    public void buttonsOpenCalculators() {
        // The same menu instance takes all three clicks, so each assertOpens call has to match the
        // screen that its own click started.
        Activity_ErrorFind menu = start(Activity_ErrorFind.class);
        assertOpens(menu, R.id.btnAbsolute, Activity_AbsoluteError.class);
        assertOpens(menu, R.id.btnPercent, Activity_PercentError.class);
        assertOpens(menu, R.id.btnRelative, Activity_RelativeError.class);
    }

    @Test
    public void upArrowFinishes() {
        assertUpFinishes(start(Activity_ErrorFind.class));
    }
}
