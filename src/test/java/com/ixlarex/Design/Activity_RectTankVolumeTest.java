/*
 * Exercises the rectangular-tank volume screen, which multiplies three lengths that each have a
 * unit spinner; the answer carries the shared unit cubed. tank types the three lengths, clicks
 * calculate and returns the answer text, so units must be set with choose before calling it. Mixed
 * units raise an alert and keep the result card hidden. Clear empties every field and hides the
 * card and the share button.
 */
package com.ixlarex.Design;

import static com.ixlarex.Design.Screens.*;
import static org.junit.Assert.*;

import com.ixlarex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Activity_RectTankVolumeTest {

    private String tank(Activity_RectTankVolume s, String l, String w, String h) {
        type(s, R.id.rectTankVolume_etLength, l);
        type(s, R.id.rectTankVolume_etWidth, w);
        type(s, R.id.rectTankVolume_etHeight, h);
        click(s, R.id.rectTank_btnCalculate);
        return text(s, R.id.rectTankVolume_tvAns);
    }

    @Test
    public void calculatesVolume() {
        Activity_RectTankVolume s = start(Activity_RectTankVolume.class);
        // 2 × 3 × 4 = 24 in the default unit cm, with no trailing .0.
        assertEquals("24 cm3", tank(s, "2", "3", "4"));
        assertTrue(shown(s, R.id.rectTankVolume_cv) && shown(s, R.id.fabShare));
        choose(s, R.id.rectTankVolume_spLength, "foot");
        choose(s, R.id.rectTankVolume_spWidth, "foot");
        choose(s, R.id.rectTankVolume_spHeight, "foot");
        // 1.5 × 2.5 × 3.5 = 13.125, with all three spinners switched to foot first.
        assertEquals("13.125 foot3", tank(s, "1.5", "2.5", "3.5"));
    }

    @Test
    public void differentUnitsShowDialog() {
        Activity_RectTankVolume s = start(Activity_RectTankVolume.class);
        // Changing the height alone leaves cm beside meter, so no volume is computed.
        choose(s, R.id.rectTankVolume_spHeight, "meter");
        tank(s, "2", "3", "4");
        assertEquals("Rectangular Tank Volume / All Unit should be Same", dialog());
        assertFalse(shown(s, R.id.rectTankVolume_cv));
    }

    @Test
    public void clearEmptiesFieldsAndHidesResult() {
        Activity_RectTankVolume s = start(Activity_RectTankVolume.class);
        tank(s, "2", "3", "4");
        click(s, R.id.rectTank_btnClear);
        // Joining the three texts checks that all fields are empty in one assert.
        assertEquals("", text(s, R.id.rectTankVolume_etLength) + text(s, R.id.rectTankVolume_etWidth)
                + text(s, R.id.rectTankVolume_etHeight));
        assertFalse(shown(s, R.id.rectTankVolume_cv) || shown(s, R.id.fabShare));
    }

    @Test
    public void upArrowFinishes() {
        assertUpFinishes(start(Activity_RectTankVolume.class));
    }
}
