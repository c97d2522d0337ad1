/*
 * Checks that every entry on the fraction menu starts its matching screen and that the up arrow
 * closes the menu.
 */
package com.ixlarex.Design;

import static com.ixlarex.Design.Screens.*;
import static org.junit.Assert.assertEquals;

import com.ixlarex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Activity_FractionTest {

    private final Activity_Fraction s = start(Activity_Fraction.class);

    @Test
    public void buttonsOpenTheirScreens() {
        // Each assertOpens call clicks the view with the given id on the same menu instance and
        // expects the named screen to be the one started.
        assertOpens(s, R.id.btnDecToFraction, Activity_DecimalFraction.class);
        assertOpens(s, R.id.btnFractionToDec, Activity_FractionDecimal.class);
        assertOpens(s, R.id.btnFractionAdd, Activity_FractionAdd.class);
        // The ll_fractionAdd row, as well as its button, must open the addition screen.
        assertOpens(s, R.id.ll_fractionAdd, Activity_FractionAdd.class);
        assertOpens(s, R.id.btnFractionSub, Activity_FractionSub.class);
        assertOpens(s, R.id.btnFractionMul, Activity_FractionMul.class);
        assertOpens(s, R.id.btnFractionDiv, Activity_FractionDiv.class);
        assertOpens(s, R.id.btnSimplifyFraction, Activity_SimplifyFraction.class);
    }

    @Test
    public void upArrowFinishes() {
        assertUpFinishes(s);
    }
}
