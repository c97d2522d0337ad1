/*
 * Checks the BMI screen in metric and in feet plus inches. The helper starts a fresh activity,
 * picks the unit, fills height, the inch field and weight, then presses calculate. Tests read the
 * value, its category, the result card and share button, and how the height fields change with the
 * unit.
 */
package com.ixlarex.Design;

import static com.ixlarex.Design.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.SuperscriptSpan;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.ixlarex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Activity_BmiTest {

    private Activity_Bmi bmi(String unit, String height, String inch, String weight) {
        Activity_Bmi s = start(Activity_Bmi.class);
        choose(s, R.id.bmi_sp, unit);
        type(s, R.id.bmi_etHeight, height);
        type(s, R.id.bmi_etHeight1, inch);
        type(s, R.id.bmi_etWeight, weight);
        click(s, R.id.bmi_btnCalculate);
        return s;
    }

    @Test
    public void calculatesBmiInCmAndFtInch() {
        Activity_Bmi s = bmi("cm", "170", "", "65");
        // 65 / 1.70² ≈ 22.49. The trailing 2 of the unit must carry a superscript span, which is
        // checked on the last character below.
        assertEquals("22.49 kg/m2", text(s, R.id.bmi_tvAns));
        Spanned ans = (Spanned) ((TextView) s.findViewById(R.id.bmi_tvAns)).getText();
        assertEquals(1, ans.getSpans(ans.length() - 1, ans.length(), SuperscriptSpan.class).length);
        assertEquals("Normal", text(s, R.id.bmi_tvCategory));
        assertTrue(shown(s, R.id.bmi_cv) && shown(s, R.id.fabShare));

        // 5 ft 7 in is 67 in, or 1.7018 m, so 70 / 1.7018² ≈ 24.17. In this mode the first height
        // field is hinted as feet.
        s = bmi("ft+inch", "5", "7", "70");
        assertEquals("24.17 kg/m2", text(s, R.id.bmi_tvAns));
        assertEquals("Normal", text(s, R.id.bmi_tvCategory));
        assertEquals("Feet", ((TextInputLayout) s.findViewById(R.id.bmi_tilHeight)).getHint().toString());
        assertTrue(shown(s, R.id.bmi_tilHeight1));
        // Switching back to cm must hide the second height field again.
        choose(s, R.id.bmi_sp, "cm");
        assertFalse(shown(s, R.id.bmi_tilHeight1));
    }

    @Test
    public void emptyWeightShowsErrorAndClearHidesResult() {
        Activity_Bmi s = bmi("cm", "170", "", "");
        assertEquals("Enter Weight", error(s, R.id.bmi_etWeight));
        assertFalse(shown(s, R.id.bmi_cv));

        s = bmi("cm", "170", "", "65");
        click(s, R.id.bmi_btnClear);
        assertEquals("", text(s, R.id.bmi_etHeight) + text(s, R.id.bmi_etWeight));
        assertFalse(shown(s, R.id.bmi_cv));
        assertFalse(shown(s, R.id.fabShare));
    }

    @Test
    public void heightErrorBlocksTheResult() {
        // Zero feet is refused even though the inch field holds 70, so the feet field is checked
        // on its own.
        Activity_Bmi s = bmi("ft+inch", "0", "70", "70");
        assertEquals("Enter Height Except 0", error(s, R.id.bmi_etHeight));
        assertFalse(shown(s, R.id.bmi_cv));
    }

    @Test
    public void upArrowFinishes() {
        assertUpFinishes(start(Activity_Bmi.class));
    }
}
