/*
 * Robolectric test that reads the bundled calculator database through CalculatorDao with the
 * application context and checks the rows returned for each type id.
 */
package app.calculator.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import model.CalculatorItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CalculatorDaoTest {

    /**
     * Each call builds a fresh DAO, so every query runs independently.
     */
    private ArrayList<CalculatorItem> byType(int type) {
        return new CalculatorDao(RuntimeEnvironment.getApplication()).getCalculatorsByType(type);
    }

    @Test
    public void readsRowsOfOneType() {
        ArrayList<CalculatorItem> body = byType(1);
        // Type 1 is expected to hold four rows, the first being BMI with id 1 and logo "logo_bmi".
        // Type 2 should hold ten rows, and type 3 an empty list rather than null.
        assertEquals(4, body.size());
        CalculatorItem bmi = body.get(0);
        assertEquals(1, bmi.getCalculatorId());
        assertEquals(1, bmi.getCalculatorTypeId());
        assertEquals("BMI", bmi.getCalculatorName());
        assertEquals("logo_bmi", bmi.getLogo());
        assertEquals(10, byType(2).size());
        assertTrue(byType(3).isEmpty());
    }
}
