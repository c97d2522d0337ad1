/*
 * Checks the body fat screen, which takes height, neck, waist, hip and age with a gender choice,
 * using the screen's starting units. Each helper call starts a fresh activity, fills every field,
 * presses calculate and returns the activity. The tests then read the answer, errors, card and
 * share button.
 */
package com.ixlarex.Design;

import static com.ixlarex.Design.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixlarex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Activity_BodyFatTest {

    private Activity_BodyFat bodyFat(boolean female, String height, String neck, String waist, String hip,
                                     String age) {
        Activity_BodyFat s = start(Activity_BodyFat.class);
        if (female) {
            click(s, R.id.bodyFat_rbFemale);
        }
        type(s, R.id.bodyFat_etHeight, height);
        type(s, R.id.bodyFat_etNeck, neck);
        type(s, R.id.bodyFat_etWaist, waist);
        type(s, R.id.bodyFat_etHeap, hip);
        type(s, R.id.bodyFat_etAge, age);
        click(s, R.id.bodyFat_btnCalculate);
        return s;
    }

    @Test
    public void calculatesBodyFatForMaleAndFemale() {
        Activity_BodyFat s = bodyFat(false, "180", "40", "90", "95", "30");
        // Two decimals are kept here, unlike the whole percent of the Army body fat screen.
        assertEquals("18.36 %", text(s, R.id.bodyFat_tvAns));
        assertTrue(shown(s, R.id.bodyFat_cv) && shown(s, R.id.fabShare));

        assertEquals("31.40 %", text(bodyFat(true, "165", "34", "80", "100", "30"), R.id.bodyFat_tvAns));
    }

    @Test
    public void emptyAgeShowsErrorAndClearHidesResult() {
        // Age is the last field, and leaving it empty alone must block the result.
        Activity_BodyFat s = bodyFat(false, "180", "40", "90", "95", "");
        assertEquals("Enter Age", error(s, R.id.bodyFat_etAge));
        assertFalse(shown(s, R.id.bodyFat_cv));

        s = bodyFat(false, "180", "40", "90", "95", "30");
        // A valid run comes first, so clear has five filled fields and a shown card to reset.
        click(s, R.id.bodyFat_btnClear);
        assertEquals("", text(s, R.id.bodyFat_etHeight) + text(s, R.id.bodyFat_etNeck)
                + text(s, R.id.bodyFat_etWaist) + text(s, R.id.bodyFat_etHeap) + text(s, R.id.bodyFat_etAge));
        assertFalse(shown(s, R.id.bodyFat_cv));
        assertFalse(shown(s, R.id.fabShare));
    }

    @Test
    public void anyInvalidFieldBlocksTheResult() {
        Activity_BodyFat s = bodyFat(false, "180", "0", "90", "95", "30");
        assertEquals("Enter Neck Except 0", error(s, R.id.bodyFat_etNeck));
        assertFalse(shown(s, R.id.bodyFat_cv));
    }

    @Test
    public void neckLargerThanWaistIsInvalidDimension() {
        // A neck larger than the waist is not refused as a field error: the card is still shown
        // and the answer reads 0 %.
        Activity_BodyFat s = bodyFat(false, "180", "95", "90", "95", "30");
        assertEquals("0 %", text(s, R.id.bodyFat_tvAns));
        assertTrue(shown(s, R.id.bodyFat_cv));
    }

    @Test
    public void upArrowFinishes() {
        assertUpFinishes(start(Activity_BodyFat.class));
    }
}
