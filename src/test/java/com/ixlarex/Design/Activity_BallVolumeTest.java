/*
 * Checks the sphere volume screen: a radius goes in, and the volume comes out with the chosen unit
 * cubed. It also covers the zero-radius error and the clear button. The helper types, presses
 * calculate and returns the answer text.
 */
package com.ixlarex.Design;

import static com.ixlarex.Design.Screens.*;
import static org.junit.Assert.*;

import com.ixlarex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Activity_BallVolumeTest {

    private String ball(Activity_BallVolume s, String r) {
        type(s, R.id.ballVolume_etRadius, r);
        click(s, R.id.ball_btnCalculate);
        return text(s, R.id.ballVolume_tvAns);
    }

    @Test
    public void calculatesVolume() {
        Activity_BallVolume s = start(Activity_BallVolume.class);
        // 33.510 is 4/3·π·2³ ≈ 33.5103 to three decimals. After the spinner switches to meter,
        // 113.097 is the same formula for radius 3, with the unit name carried into the suffix.
        assertEquals("33.510 cm3", ball(s, "2"));
        assertTrue(shown(s, R.id.ballVolume_cv) && shown(s, R.id.fabShare));
        choose(s, R.id.ballVolume_sp, "meter");
        assertEquals("113.097 meter3", ball(s, "3"));
    }

    @Test
    public void zeroShowsErrorAndClearHidesResult() {
        Activity_BallVolume s = start(Activity_BallVolume.class);
        // A zero radius must leave the card hidden; a valid run then gives clear something to
        // reset.
        ball(s, "0");
        assertEquals("Enter Radius Except 0", error(s, R.id.ballVolume_etRadius));
        assertFalse(shown(s, R.id.ballVolume_cv));
        ball(s, "2");
        click(s, R.id.ball_btnClear);
        assertEquals("", text(s, R.id.ballVolume_etRadius));
        assertFalse(shown(s, R.id.ballVolume_cv) || shown(s, R.id.fabShare));
    }

    @Test
    public void upArrowFinishes() {
        assertUpFinishes(start(Activity_BallVolume.class));
    }
}
