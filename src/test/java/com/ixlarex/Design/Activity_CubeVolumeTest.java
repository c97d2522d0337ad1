/*
 * Checks the cube volume screen: one length goes in with a unit spinner, and the helper presses
 * calculate and returns the answer. The label echoes the length.
 */
package com.ixlarex.Design;

import static com.ixlarex.Design.Screens.*;
import static org.junit.Assert.*;

import com.ixlarex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Activity_CubeVolumeTest {

    private String cube(Activity_CubeVolume s, String l) {
        type(s, R.id.cubeVolume_etLength, l);
        click(s, R.id.cubeVolume_btnCalculate);
        return text(s, R.id.cubeVolume_tvAns);
    }

    @Test
    public void calculatesVolume() {
        Activity_CubeVolume s = start(Activity_CubeVolume.class);
        // 2³ = 8 shows with no decimals, while the label echoes the length as the double 2.0.
        assertEquals("8 cm3", cube(s, "2"));
        assertEquals("For Length 2.0 Cube Volume is", text(s, R.id.cubeVolume_tvCube));
        assertTrue(shown(s, R.id.cubeVolume_cv) && shown(s, R.id.fabShare));
        // After switching to inch, 2.5³ = 15.625 keeps its decimals, and the suffix follows the
        // unit.
        choose(s, R.id.cubeVolume_spLength, "inch");
        assertEquals("15.625 inch3", cube(s, "2.5"));
    }

    @Test
    public void zeroShowsErrorAndClearHidesResult() {
        Activity_CubeVolume s = start(Activity_CubeVolume.class);
        // A zero length is refused on the field and the card stays hidden.
        cube(s, "0");
        assertEquals("Enter Length Except 0", error(s, R.id.cubeVolume_etLength));
        assertFalse(shown(s, R.id.cubeVolume_cv));
        cube(s, "2");
        click(s, R.id.cubeVolume_btnClear);
        assertEquals("", text(s, R.id.cubeVolume_etLength));
        assertFalse(shown(s, R.id.cubeVolume_cv) || shown(s, R.id.fabShare));
    }

    @Test
    public void upArrowFinishes() {
        assertUpFinishes(start(Activity_CubeVolume.class));
    }
}
