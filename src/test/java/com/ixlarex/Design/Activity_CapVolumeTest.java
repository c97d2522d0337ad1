/*
 * Checks the cap volume screen, which takes two radii and a height. The helper types all three,
 * presses calculate and returns the answer text. Later tests cover the empty-height error and the
 * clear button.
 */
package com.ixlarex.Design;

import static com.ixlarex.Design.Screens.*;
import static org.junit.Assert.*;

import com.ixlarex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Activity_CapVolumeTest {

    private String cap(Activity_CapVolume s, String r1, String r2, String h) {
        type(s, R.id.capVolume_etR1, r1);
        type(s, R.id.capVolume_etR2, r2);
        type(s, R.id.capVolume_etHeight, h);
        click(s, R.id.capVolume_btnCalculate);
        return text(s, R.id.capVolume_tvAns);
    }

    @Test
    public void calculatesVolume() {
        Activity_CapVolume s = start(Activity_CapVolume.class);
        // Both expected values equal π·h²·(3·r2 − h)/3: 4π·13/3 ≈ 54.454, and π·5/3 ≈ 5.2360. The
        // second is cut to 5.235 rather than rounded.
        assertEquals("54.454 cm3", cap(s, "4", "5", "2"));
        assertTrue(shown(s, R.id.capVolume_cv) && shown(s, R.id.fabShare));
        assertEquals("5.235 cm3", cap(s, "4", "2", "1"));
    }

    @Test
    public void emptyHeightShowsErrorAndClearHidesResult() {
        Activity_CapVolume s = start(Activity_CapVolume.class);
        // An empty height gets the generic Enter Value message on that field, and the card stays
        // hidden.
        cap(s, "4", "5", "");
        assertEquals("Enter Value", error(s, R.id.capVolume_etHeight));
        assertFalse(shown(s, R.id.capVolume_cv));
        cap(s, "4", "5", "2");
        click(s, R.id.capVolume_btnClear);
        assertEquals("", text(s, R.id.capVolume_etR1) + text(s, R.id.capVolume_etR2) + text(s, R.id.capVolume_etHeight));
        assertFalse(shown(s, R.id.capVolume_cv) || shown(s, R.id.fabShare));
    }

    @Test
    public void upArrowFinishes() {
        assertUpFinishes(start(Activity_CapVolume.class));
    }
}
