/*
 * Checks the ellipse area screen: the helper types the major and minor axis values, presses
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
public class Activity_EllipseAreaTest {

    private String ellipse(Activity_EllipseArea s, String major, String minor) {
        type(s, R.id.ellipseArea_etMajor, major);
        type(s, R.id.ellipseArea_etMinor, minor);
        click(s, R.id.ellipseArea_btnCalculate);
        return text(s, R.id.ellipseArea_tvAns);
    }

    @Test
    public void calculatesArea() {
        Activity_EllipseArea s = start(Activity_EllipseArea.class);
        // π·5·3 ≈ 47.1239 shows as 47.123, cut rather than rounded, and π·2·1 ≈ 6.283.
        assertEquals("47.123 cm2", ellipse(s, "5", "3"));
        assertTrue(shown(s, R.id.ellipseArea_cv) && shown(s, R.id.fabShare));
        assertEquals("6.283 cm2", ellipse(s, "2", "1"));
    }

    @Test
    public void minorAboveMajorShowsErrorAndClearHidesResult() {
        Activity_EllipseArea s = start(Activity_EllipseArea.class);
        // A minor axis larger than the major one is refused on the minor field, and the card stays
        // hidden.
        ellipse(s, "3", "5");
        assertEquals("Minor Axis should be Less than Major Axis", error(s, R.id.ellipseArea_etMinor));
        assertFalse(shown(s, R.id.ellipseArea_cv));
        // A valid run comes first, so clear has both fields and a shown card to reset.
        ellipse(s, "5", "3");
        click(s, R.id.ellipseArea_btnClear);
        assertEquals("", text(s, R.id.ellipseArea_etMajor) + text(s, R.id.ellipseArea_etMinor));
        assertFalse(shown(s, R.id.ellipseArea_cv) || shown(s, R.id.fabShare));
    }

    @Test
    public void upArrowFinishes() {
        assertUpFinishes(start(Activity_EllipseArea.class));
    }
}
