/*
 * Checks the calorie and carbohydrate screen. The helper starts a fresh activity, picks gender,
 * height unit and activity level, fills age, height, inch and weight, and presses calculate. Tests
 * read the daily calories, a carbohydrate range in grams, the labels, the card and share button.
 * When no activity is picked, they read an alert dialog instead.
 */
package com.ixlarex.Design;

import static com.ixlarex.Design.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import com.google.android.material.textfield.TextInputLayout;
import com.ixlarex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Activity_CalorieTest {

    private Activity_Calorie calorie(boolean female, String age, String unit, String height, String inch,
                                     String weight, String activity) {
        Activity_Calorie s = start(Activity_Calorie.class);
        if (female) {
            click(s, R.id.calorie_rbFemale);
        }
        choose(s, R.id.calorie_sp, unit);
        choose(s, R.id.calorie_spAF, activity);
        type(s, R.id.calorie_etAge, age);
        type(s, R.id.calorie_etHeight, height);
        type(s, R.id.calorie_etHeight1, inch);
        type(s, R.id.calorie_etWeight, weight);
        click(s, R.id.calory_btnCalculate);
        return s;
    }

    @Test
    public void calculatesCaloriesAndCarbohydrates() {
        Activity_Calorie s = calorie(false, "30", "cm", "175", "", "70", "Moderate Exercise");
        // 2556 matches (10·70 + 6.25·175 − 5·30 + 5) × 1.55 = 2555.56 rounded, and the upper
        // carbohydrate figure, 511, is a fifth of it.
        assertEquals("2556", text(s, R.id.calorie_tvAns));
        assertEquals("Calories / day", text(s, R.id.calorie_tvCalorie));
        assertEquals("273 - 511 grams", text(s, R.id.carbo_tvAns));
        assertEquals("Carbohydrate / day", text(s, R.id.carbo_tvCarbo));
        assertTrue(shown(s, R.id.calorie_cv) && shown(s, R.id.fabShare));

        s = calorie(true, "25", "ft+inch", "5", "5", "60", "Little or No Exercise");
        // 5 ft 5 in is 165.1 cm, and (10·60 + 6.25·165.1 − 5·25 − 161) × 1.2 ≈ 1615.05. The upper
        // bound, 323, is again a fifth of the calories.
        assertEquals("1615", text(s, R.id.calorie_tvAns));
        assertEquals("172 - 323 grams", text(s, R.id.carbo_tvAns));
        assertEquals("Feet", ((TextInputLayout) s.findViewById(R.id.calorie_tilHeight)).getHint().toString());
        assertTrue(shown(s, R.id.calorie_tilHeight1));
    }

    @Test
    public void noActivityShowsDialogAndClearHidesResult() {
        // Leaving the activity spinner on its placeholder raises a dialog instead of a field
        // error, and no result is shown.
        Activity_Calorie s = calorie(false, "30", "cm", "175", "", "70", "Select Activity");
        assertEquals("Calorie and Carbohydrate Calculator / Select Activity", dialog());
        assertFalse(shown(s, R.id.calorie_cv));

        s = calorie(false, "30", "cm", "175", "", "70", "Moderate Exercise");
        click(s, R.id.calory_btnClear);
        assertEquals("", text(s, R.id.calorie_etAge) + text(s, R.id.calorie_etHeight)
                + text(s, R.id.calorie_etWeight));
        // Clear must also put the activity spinner back on its placeholder entry.
        assertEquals("Select Activity", ((Spinner) s.findViewById(R.id.calorie_spAF)).getSelectedItem());
        assertFalse(shown(s, R.id.calorie_cv));
        assertFalse(shown(s, R.id.fabShare));
    }

    @Test
    public void ageOutOfRangeBlocksTheResult() {
        // 17 falls below the allowed age range of 18 to 120.
        Activity_Calorie s = calorie(false, "17", "cm", "175", "", "70", "Moderate Exercise");
        assertEquals("Enter Age between 18 & 120", error(s, R.id.calorie_etAge));
        assertFalse(shown(s, R.id.calorie_cv));
    }

    @Test
    public void upArrowFinishes() {
        assertUpFinishes(start(Activity_Calorie.class));
    }
}
