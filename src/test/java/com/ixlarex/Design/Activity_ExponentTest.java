/*
 * Drives the exponent screen through its base and power fields and its buttons, then reads back
 * the answer, the heading and the visibility of the result card and share button. The pow helper
 * runs one full calculation, and sup pulls out the superscripted part of the heading. The tests
 * call pow several times on one screen, so each result has to replace the one before it.
 */
package com.ixlarex.Design;

import static com.ixlarex.Design.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.SuperscriptSpan;
import android.widget.TextView;

import com.ixlarex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Activity_ExponentTest {

    /**
     * Fills the base field and then the power field, clicks calculate and returns the answer text;
     * nothing is cleared between calls, so the fields keep the last values typed.
     */
    private String pow(Activity_Exponent screen, String base, String power) {
        type(screen, R.id.exponent_etBase, base);
        type(screen, R.id.exponent_etPower, power);
        click(screen, R.id.exponent_btnCalculate);
        return text(screen, R.id.exponent_tvAns);
    }

    /**
     * Takes the first SuperscriptSpan found over the whole text and returns the characters it
     * covers; if the view holds no such span, the [0] index throws ArrayIndexOutOfBoundsException.
     */
    static String sup(TextView view) {
        Spanned s = (Spanned) view.getText();
        SuperscriptSpan span = s.getSpans(0, s.length(), SuperscriptSpan.class)[0];
        return s.subSequence(s.getSpanStart(span), s.getSpanEnd(span)).toString();
    }

    @Test
    public void raisesToPower() {
        Activity_Exponent screen = start(Activity_Exponent.class);
        assertEquals("1024", pow(screen, "2", "10"));
        // Base and power appear as doubles with no space between them, because the power is raised
        // as a superscript: "2.0" + "10.0" + " is".
        assertEquals("2.010.0 is", text(screen, R.id.exponent_tvExponent));
        assertEquals("10.0", sup(screen.findViewById(R.id.exponent_tvExponent)));
        assertTrue(shown(screen, R.id.exponent_cv));
        assertTrue(shown(screen, R.id.fabShare));
        // The square root of 2 is 1.41421…, so the answer is cut to three decimals.
        assertEquals("1.414", pow(screen, "2", "0.5"));
        // 10^10 is shown in the Double.toString style, which switches to scientific notation at
        // 10^7 and above.
        assertEquals("1.0E10", pow(screen, "10", "10"));
    }

    @Test
    public void emptyPowerShowsErrorAndClearHidesResult() {
        Activity_Exponent screen = start(Activity_Exponent.class);
        pow(screen, "2", "");
        // An empty power gives "Enter Value" rather than the "Enter Proper Value" used for
        // unparseable text, and the result card stays hidden.
        assertEquals("Enter Value", error(screen, R.id.exponent_etPower));
        assertFalse(shown(screen, R.id.exponent_cv));

        pow(screen, "2", "10");
        click(screen, R.id.exponent_btnClear);
        assertEquals("", text(screen, R.id.exponent_etBase));
        assertEquals("", text(screen, R.id.exponent_etPower));
        assertFalse(shown(screen, R.id.exponent_cv));
        assertFalse(shown(screen, R.id.fabShare));
    }

    @Test
    public void loneSignShowsProperValueError() {
        Activity_Exponent screen = start(Activity_Exponent.class);
        pow(screen, "-", "2");
        assertEquals("Enter Proper Value", error(screen, R.id.exponent_etBase));
        pow(screen, "2", "-.");
        assertEquals("Enter Proper Value", error(screen, R.id.exponent_etPower));
        assertFalse(shown(screen, R.id.exponent_cv));
    }

    @Test
    public void nonFiniteResultUpdatesExpression() {
        Activity_Exponent screen = start(Activity_Exponent.class);
        pow(screen, "2", "10");
        // Math.pow gives NaN for a negative base with a fractional power. This run follows a valid
        // 2^10, so both the answer and the heading must be rewritten rather than left over from
        // it.
        assertEquals("NaN", pow(screen, "-8", "0.5"));
        assertEquals("-8.00.5 is", text(screen, R.id.exponent_tvExponent));
    }

    @Test
    public void upArrowFinishes() {
        assertUpFinishes(start(Activity_Exponent.class));
    }
}
