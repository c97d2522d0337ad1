/*
 * Launches the app through the package manager's launcher intent and checks the main screen. It
 * checks the tab layout, the rows in each tab's list, how tab and pager selection follow each
 * other, and that tapping each row starts the right calculator. The launch helper feeds both
 * tests, rows reads the names from a list, and assertRowsOpen clicks rows in order and matches
 * each started intent. The lists are printed to standard output as well as asserted.
 */
package com.ixlarex.Design;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixlarex.R;

import java.util.ArrayList;
import java.util.List;

import model.CalculatorItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Starts the app as its launcher would and prints what the main screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Activity_MainTest {

    /**
     * The launcher activity is looked up from the manifest, not named in the test. asSubclass
     * throws ClassCastException if that class is not an Activity.
     */
    private Activity launch() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the activity through create, start and resume. Idling the main looper
        // afterwards runs any tasks posted during start-up, before views are read.
        Activity activity = Robolectric.buildActivity(main, launcher).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Casts each list item to CalculatorItem, so any other item type in the adapter throws
     * ClassCastException.
     */
    private static List<String> rows(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            names.add(((CalculatorItem) list.getItemAtPosition(i)).getCalculatorName());
        }
        return names;
    }

    @Test
    public void mainScreenListsBodyAndMathsTabs() throws Exception {
        Activity main = launch();
        TabLayout tabs = main.findViewById(R.id.main_tabs);
        ListView body = main.findViewById(R.id.display_lst_caltype);
        System.out.println(tabs.getTabAt(0).getText() + ": " + rows(body));
        // The first tab's list must hold exactly these four body calculators, in this order.
        assertEquals("[BMI, ABF (Army Body Fat), Calorie, Body Fat]", rows(body).toString());

        // Selecting tab 1 must move the pager to page 1 once the looper has run the posted work.
        tabs.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.main_pager)).getCurrentItem());
        ListView maths = main.findViewById(R.id.display_lst_mathcaltype);
        System.out.println(tabs.getTabAt(1).getText() + ": " + rows(maths));
        assertEquals("[Fraction, Percentage, Error, Exponent, Root, Volume, Ratio, Area, GCD, LCM]",
                rows(maths).toString());

        ((ViewPager) main.findViewById(R.id.main_pager)).setCurrentItem(0);
        // The link works both ways: moving the pager back to page 0 must select tab 0.
        assertEquals(0, tabs.getSelectedTabPosition());
    }

    /**
     * Builds each row's view through the adapter and clicks it with its position and id.
     * getNextStartedActivity takes the oldest started intent off the queue, so the screens must be
     * given in list order, and a row that starts nothing makes started null and throws
     * NullPointerException.
     */
    private static void assertRowsOpen(Activity main, int listId, Class<?>... screens) {
        ListView list = main.findViewById(listId);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < screens.length; i++) {
            list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void rowsOpenTheirCalculators() throws Exception {
        Activity main = launch();
        assertRowsOpen(main, R.id.display_lst_caltype, Activity_Bmi.class, Activity_Abf.class,
                Activity_Calorie.class, Activity_BodyFat.class);
        // The maths list order here must match the names asserted in the other test: Fraction
        // first, LCM last.
        assertRowsOpen(main, R.id.display_lst_mathcaltype, Activity_Fraction.class, Activity_Percentage.class,
                Activity_ErrorFind.class, Activity_Exponent.class, Activity_Root.class, Activity_Volume.class,
                Activity_Ratio.class, Activity_Area.class, Activity_Gcd.class, Activity_Lcm.class);
    }
}
