/*
 * Shared helpers that every screen test uses to start an activity under Robolectric, type into and
 * click its views, and read back text, errors, visibility, spinner choices and dialogs. Clicks and
 * spinner selections idle the main looper afterwards, so work the screen posts has run before a
 * test reads the result. The assert helpers rely on the shadow's queue of started intents and on
 * its menu dispatch.
 */
package com.ixlarex.Design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Test helpers: start a screen, type, click and read what it shows. */
final class Screens {
    private Screens() {
    }

    static <T extends Activity> T start(Class<T> screen) {
        // setup() drives the activity through create, start, resume and visible, so its views
        // exist and its listeners are attached when this returns.
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Mounts external storage at one folder for every test: FileProvider keeps the root it first resolves. */
    static void mountStorage() {
        File storage = new File("target/external-storage").getAbsoluteFile();
        // mkdirs just returns false when the folder already exists, so repeated calls are
        // harmless.
        storage.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs anything the click posted to the main thread before the caller reads the screen.
        ShadowLooper.idleMainLooper();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String error(Activity activity, int id) {
        CharSequence error = ((TextView) activity.findViewById(id)).getError();
        // Null when no error is set, so a missing error fails an equals check instead of throwing.
        return error == null ? null : error.toString();
    }

    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Selects the spinner's entry that reads {@code choice}. */
    static void choose(Activity activity, int id, String choice) {
        Spinner spinner = activity.findViewById(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (choice.equals(spinner.getItemAtPosition(i).toString())) {
                spinner.setSelection(i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // Reaching here means no entry matched, so the test fails with the missing choice named.
        throw new AssertionError("no spinner entry " + choice);
    }

    /** The title and message of the dialog shown last, as "title / message". */
    static String dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The title view comes from the AppCompat alert layout, so the latest dialog must be an
        // AppCompat alert or this lookup is null.
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText() + " / "
                + ((TextView) dialog.findViewById(android.R.id.message)).getText();
    }

    /** Clicking the button starts the given screen. */
    static void assertOpens(Activity activity, int buttonId, Class<? extends Activity> screen) {
        click(activity, buttonId);
        // Takes the intent off the shadow's queue, so a later call sees only later launches; if
        // nothing was launched this is null and the next line throws.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    /** The action bar's up arrow finishes the screen. */
    static void assertUpFinishes(Activity activity) {
        // clickMenuItem returns whether the activity handled the home item.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
