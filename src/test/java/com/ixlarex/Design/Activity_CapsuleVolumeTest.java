/*
 * Checks the capsule volume screen: radius and height go in, and the helper presses calculate and
 * returns the answer. Later tests cover the empty-height error and the clear button.
 */
package com.ixlarex.Design;

import static com.ixlarex.Design.Screens.*;
import static org.junit.Assert.*;

import com.ixlarex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Activity_CapsuleVolumeTest {

    private String capsule(Activity_CapsuleVolume s, String r, String h) {
        type(s, R.id.capsuleVolume_etRadius, r);
        type(s, R.id.capsuleVolume_etHeight, h);
        click(s, R.id.capsuleVolume_btnCalculate);
        return text(s, R.id.capsuleVolume_tvAns);
    }

    @Test
    public void calculatesVolume() {
        Activity_CapsuleVolume s = start(Activity_CapsuleVolume.class);
        // Both values equal π·r²·h + 4/3·π·r³. For r 1 and h 2, 2π + 4.18879 ≈ 10.47197 is cut to
        // 10.471, not rounded. For r 2 and h 5, 20π + 33.5103 ≈ 96.342.
        assertEquals("10.471 cm3", capsule(s, "1", "2"));
        assertTrue(shown(s, R.id.capsuleVolume_cv) && shown(s, R.id.fabShare));
        assertEquals("96.342 cm3", capsule(s, "2", "5"));
    }

    @Test
    public void emptyHeightShowsErrorAndClearHidesResult() {
        Activity_CapsuleVolume s = start(Activity_CapsuleVolume.class);
        // An empty height gets the generic Enter Value message on that field, and the card stays
        // hidden.
        capsule(s, "1", "");
        assertEquals("Enter Value", error(s, R.id.capsuleVolume_etHeight));
        assertFalse(shown(s, R.id.capsuleVolume_cv));
        capsule(s, "1", "2");
        click(s, R.id.capsuleVolume_btnClear);
        assertEquals("", text(s, R.id.capsuleVolume_etRadius) + text(s, R.id.capsuleVolume_etHeight));
        assertFalse(shown(s, R.id.capsuleVolume_cv) || shown(s, R.id.fabShare));
    }

    @Test
    public void upArrowFinishes() {
        assertUpFinishes(start(Activity_CapsuleVolume.class));
    }
}
