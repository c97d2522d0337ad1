/*
 * Exercises the ratio solver, whose four fields hold a : b = c : d and whose calculate button
 * fills whichever term is left empty. ratio types all four terms in order and clicks calculate,
 * and tests read the solved term back from its own field. Empty, zero and sign-only terms get
 * field errors and leave the missing term unsolved. Clear empties all four fields.
 */
package com.ixlarex.Design;

import static com.ixlarex.Design.Screens.*;
import static org.junit.Assert.assertEquals;

import com.ixlarex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Activity_RatioTest {

    /**
     * The order is the term order a, b, c, d that ratio fills by index, so values passed to ratio
     * must follow it.
     */
    private static final int[] FIELDS = {R.id.Ratio_etVal1, R.id.Ratio_etVal2, R.id.Ratio_etVal3, R.id.Ratio_etVal4};

    private void ratio(Activity_Ratio screen, String... values) {
        for (int i = 0; i < 4; i++) {
            type(screen, FIELDS[i], values[i]);
        }
        click(screen, R.id.Ratio_btnCalculate);
    }

    @Test
    public void solvesMissingTerm() {
        Activity_Ratio screen = start(Activity_Ratio.class);
        ratio(screen, "2", "4", "3", "");
        // 2 : 4 = 3 : x gives x = 4 × 3 / 2 = 6.
        assertEquals("6", text(screen, R.id.Ratio_etVal4));
        ratio(screen, "", "4", "3", "6");
        // x : 4 = 3 : 6 gives x = 4 × 3 / 6 = 2, so the solver is not tied to the last field.
        assertEquals("2", text(screen, R.id.Ratio_etVal1));
    }

    @Test
    public void emptyOrZeroShowsErrorAndClearEmpties() {
        Activity_Ratio screen = start(Activity_Ratio.class);
        ratio(screen, "", "", "", "");
        for (int id : FIELDS) {
            assertEquals("Enter Value", error(screen, id));
        }
        ratio(screen, "2", "0", "3", "");
        assertEquals("Enter Value Except 0", error(screen, R.id.Ratio_etVal2));
        // A zero term stops the solve, so the empty fourth field stays empty.
        assertEquals("", text(screen, R.id.Ratio_etVal4));

        click(screen, R.id.Ratio_btnClear);
        for (int id : FIELDS) {
            assertEquals("", text(screen, id));
        }
    }

    @Test
    public void loneSignOrDecimalZeroShowsError() {
        Activity_Ratio screen = start(Activity_Ratio.class);
        ratio(screen, "2", "-", "3", "");
        assertEquals("Enter Proper Value", error(screen, R.id.Ratio_etVal2));
        ratio(screen, "0.0", "4", "3", "");
        // 0.0 counts as zero too, not just the literal 0.
        assertEquals("Enter Value Except 0", error(screen, R.id.Ratio_etVal1));
        assertEquals("", text(screen, R.id.Ratio_etVal4));
    }

    @Test
    public void upArrowFinishes() {
        assertUpFinishes(start(Activity_Ratio.class));
    }
}
