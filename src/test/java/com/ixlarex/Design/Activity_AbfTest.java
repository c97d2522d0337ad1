/*
 * Drives the Army body fat screen end to end. A helper fills the form in inches and presses
 * calculate, and the tests then read the shown percentage, field errors, result card and share
 * button. Each call to the helper starts a fresh activity, so cases don't leak into each other.
 */
package com.ixlarex.Design;

import static com.ixlarex.Design.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ixlarex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Activity_AbfTest {

    /**
     * Every spinner is set to inch before typing, so all expected results are for inch input.
     * Female is picked by its radio button, and the male cases rely on the screen's starting
     * selection.
     */
    private Activity_Abf abf(boolean female, String height, String neck, String waist, String hip) {
        Activity_Abf s = start(Activity_Abf.class);
        if (female) {
            click(s, R.id.abf_rbFemale);
        }
        for (int sp : new int[]{R.id.abf_spHeight, R.id.abf_spNeck, R.id.abf_spWaist, R.id.abf_spHeap}) {
            choose(s, sp, "inch");
        }
        type(s, R.id.abf_etHeight, height);
        type(s, R.id.abf_etNeck, neck);
        type(s, R.id.abf_etWaist, waist);
        type(s, R.id.abf_etHeap, hip);
        // the field the user typed in last holds focus: calculate hides its keyboard
        shadowOf(s).setCurrentFocus(s.findViewById(R.id.abf_etHeap));
        click(s, R.id.abf_btnCalculate);
        return s;
    }

    @Test
    public void calculatesArmyBodyFatForMaleAndFemale() {
        Activity_Abf s = abf(false, "70", "15", "34", "36");
        // 18 % matches the rounded value of 86.010·log10(34−15) − 70.041·log10(70) + 36.76 ≈
        // 17.51, so the answer is shown as a whole percent.
        assertEquals("18 %", text(s, R.id.abf_tvAns));
        assertEquals("ABF(Army Body Fat) is", text(s, R.id.abf_tvAbf));
        assertTrue(shown(s, R.id.abf_cv) && shown(s, R.id.fabShare));

        assertEquals("31 %", text(abf(true, "65", "13", "30", "40"), R.id.abf_tvAns));
    }

    @Test
    public void emptyHeightShowsErrorAndClearHidesResult() {
        // Height is the first field, and leaving it empty alone is enough to keep the card hidden.
        Activity_Abf s = abf(false, "", "15", "34", "36");
        assertEquals("Enter Height", error(s, R.id.abf_etHeight));
        assertFalse(shown(s, R.id.abf_cv));

        s = abf(false, "70", "15", "34", "36");
        click(s, R.id.abf_btnClear);
        assertEquals("", text(s, R.id.abf_etHeight) + text(s, R.id.abf_etNeck)
                + text(s, R.id.abf_etWaist) + text(s, R.id.abf_etHeap));
        assertFalse(shown(s, R.id.abf_cv));
        assertFalse(shown(s, R.id.fabShare));
    }

    @Test
    public void neckErrorBlocksTheResult() {
        // A zero neck is refused with its own message and keeps the result card hidden.
        Activity_Abf s = abf(false, "70", "0", "34", "36");
        assertEquals("Enter Neck Except 0", error(s, R.id.abf_etNeck));
        assertFalse(shown(s, R.id.abf_cv));
    }

    @Test
    public void upArrowFinishes() {
        assertUpFinishes(start(Activity_Abf.class));
    }
}
