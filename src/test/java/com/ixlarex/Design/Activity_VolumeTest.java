/*
 * Checks that the volume menu opens each of its six volume calculators from its buttons and closes
 * on the up arrow. Each assertOpens click takes the next started intent off the queue, so the
 * checks run one after another on a single menu without seeing each other's launches.
 */
package com.ixlarex.Design;

import static com.ixlarex.Design.Screens.*;
import static org.junit.Assert.*;

import com.ixlarex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Activity_VolumeTest {

    @Test
    public void buttonsOpenCalculators() {
        Activity_Volume s = start(Activity_Volume.class);
        assertOpens(s, R.id.btnCubeVolume, Activity_CubeVolume.class);
        assertOpens(s, R.id.btnRectTankVolume, Activity_RectTankVolume.class);
        assertOpens(s, R.id.btnConeVolume, Activity_ConeVolume.class);
        assertOpens(s, R.id.btnCapsuleVolume, Activity_CapsuleVolume.class);
        assertOpens(s, R.id.btnBallVolume, Activity_BallVolume.class);
        assertOpens(s, R.id.btnCapVolume, Activity_CapVolume.class);
    }

    @Test
    public void upArrowFinishes() {
        assertUpFinishes(start(Activity_Volume.class));
    }
}
