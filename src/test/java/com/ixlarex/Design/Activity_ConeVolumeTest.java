/*
 * Checks the cone volume screen, which takes a radius and a height, each with its own unit
 * spinner. The helper fills both, presses calculate and returns the answer text.
 */
package com.ixlarex.Design;

import static com.ixlarex.Design.Screens.*;
import static org.junit.Assert.*;

import com.ixlarex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Activity_ConeVolumeTest {

    private String cone(Activity_ConeVolume s, String r, String h) {
        type(s, R.id.coneVolume_etRadius, r);
        type(s, R.id.coneVolume_etHeight, h);
        click(s, R.id.coneVolume_btnCalculate);
        return text(s, R.id.coneVolume_tvAns);
    }

    @Test
    public void calculatesVolume() {
        Activity_ConeVolume s = start(Activity_ConeVolume.class);
        // π·3²·4/3 ≈ 37.699 and π·1²·1/3 ≈ 1.047, both shown to three decimals in cm.
        assertEquals("37.699 cm3", cone(s, "3", "4"));
        assertTrue(shown(s, R.id.coneVolume_cv) && shown(s, R.id.fabShare));
        assertEquals("1.047 cm3", cone(s, "1", "1"));
    }

    @Test
    public void differentUnitsShowDialog() {
        Activity_ConeVolume s = start(Activity_ConeVolume.class);
        // Only the height spinner changes, so the two units differ and a dialog is raised in place
        // of a result.
        choose(s, R.id.coneVolume_spHeight, "inch");
        cone(s, "3", "4");
        assertEquals("Cone Volume / All Unit should be Same", dialog());
        assertFalse(shown(s, R.id.coneVolume_cv));
    }

    @Test
    public void clearEmptiesFieldsAndHidesResult() {
        Activity_ConeVolume s = start(Activity_ConeVolume.class);
        // A valid run comes first, so clear has both fields and a shown card to reset.
        cone(s, "3", "4");
        click(s, R.id.coneVolume_btnClear);
        assertEquals("", text(s, R.id.coneVolume_etRadius) + text(s, R.id.coneVolume_etHeight));
        assertFalse(shown(s, R.id.coneVolume_cv) || shown(s, R.id.fabShare));
    }

    @Test
    public void upArrowFinishes() {
        assertUpFinishes(start(Activity_ConeVolume.class));
    }
}
