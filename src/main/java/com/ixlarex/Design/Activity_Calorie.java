/*
 * Computes a daily calorie estimate and a carbohydrate range from height, weight, age, sex and
 * activity level, and lets the user save and share a screenshot of the result. The calculate click
 * reaches calculate, which validates the fields and converts height to centimetres. It stores the
 * pre-activity value in the shared calories field and hands off to showResults, which applies the
 * activity multiplier to derive the carbohydrate range and reveals the result card. Both spinner
 * listeners hide any shown result when a selection changes. Sharing writes a JPEG to external
 * storage and then offers it through a FileProvider URI.
 */
package com.ixlarex.Design;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.ixlarex.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Activity_Calorie extends AppCompatActivity {

    EditText weightEdit;
    EditText heightEdit;
    EditText ageEdit;
    RadioButton maleRadio;
    RadioButton femaleRadio;
    /**
     * Holds the estimate before the activity multiplier; calculate writes it and showResults reads
     * it, so showResults is only meaningful after calculate has set it.
     */
    double calories = 0;
    TextView calorieValue;
    TextView calorieLabel;
    TextView carbohydrateValue;
    TextView carbohydrateLabel;
    Spinner activitySpinner;
    Spinner unitSpinner;
    Button calculateButton;
    Button clearButton;
    CardView resultCard;
    FloatingActionButton shareButton;
    /**
     * Set by shareImage and kept across calls; the share step reads whatever file was last
     * assigned here.
     */
    File imageFile;
    /**
     * Stays 0 until updateActivityFactor matches a label; a label with no match keeps the previous
     * value.
     */
    double activityFactor;
    /**
     * Scales the height term to centimetres; updateUnitFactor keeps it when the unit label matches
     * none of its cases.
     */
    double unitFactor = 1.0;
    EditText inchEdit;
    TextInputLayout inchInputLayout;
    TextInputLayout heightInputLayout;

    /**
     * Maps the activity spinner's label to its multiplier by exact string comparison, so renaming
     * a spinner entry without updating this list leaves the factor unchanged. For example,
     * "Moderate Exercise" gives 1.55.
     */
    private void updateActivityFactor() {
        if (activitySpinner.getSelectedItem().toString().equals("Little or No Exercise")) {
            activityFactor = 1.2;
        }
        if (activitySpinner.getSelectedItem().toString().equals("Light Exercise")) {
            activityFactor = 1.375;
        }
        if (activitySpinner.getSelectedItem().toString().equals("Moderate Exercise")) {
            activityFactor = 1.55;
        }
        if (activitySpinner.getSelectedItem().toString().equals("Hard Exercise Everyday")) {
            activityFactor = 1.725;
        }
        if (activitySpinner.getSelectedItem().toString().equals("Hard Exercise 2 or More Times Per Day")) {
            activityFactor = 1.9;
        }
    }

    /**
     * Marks invalid fields, then computes and shows the result. The field checks set error
     * messages, move focus and count the failures; the computation below runs only when none
     * failed and an activity is chosen.
     */
    private void calculate() {
        // Counts failed checks; each check only adds to it, so one pass can flag several fields at
        // once.
        int errors = 0;

        // Feet+inch mode needs both fields: a lone "." in inches, inches without feet, or empty
        // inches each count as an error.
        if (unitSpinner.getSelectedItem().toString().equals("ft+inch")) {
            if (inchEdit.getText().toString().equals(".")) {
                inchEdit.setError("Enter Proper Height");
                inchEdit.requestFocus();
                inchEdit.setFocusableInTouchMode(true);
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(inchEdit, InputMethodManager.SHOW_IMPLICIT);
                errors++;
            } else if (inchEdit.getText().toString().length() > 0) {

                if (heightEdit.getText().toString().length() <= 0) {
                    heightEdit.setError("Enter Height in Feet");
                    heightEdit.requestFocus();
                    heightEdit.setFocusableInTouchMode(true);
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(inchEdit, InputMethodManager.SHOW_IMPLICIT);
                    errors++;

                }
            } else {
                inchEdit.setError("Enter Height in Inch");
                inchEdit.requestFocus();
                inchEdit.setFocusableInTouchMode(true);
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(inchEdit, InputMethodManager.SHOW_IMPLICIT);
                errors++;

            }
        }

        // Height, weight and age are checked in that order, and each failure calls requestFocus,
        // so the last failing field in this order ends up focused. For example, with both height
        // and age empty, the age field has focus.
        if (heightEdit.getText().toString().length() <= 0) {

            heightEdit.setError("Enter Height");
            heightEdit.setFocusableInTouchMode(true);
            heightEdit.requestFocus();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(heightEdit, InputMethodManager.SHOW_IMPLICIT);
            errors++;

        } else if (heightEdit.getText().toString().equals(".")) {

            heightEdit.setError("Enter Proper Height");
            heightEdit.setFocusableInTouchMode(true);
            heightEdit.requestFocus();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(heightEdit, InputMethodManager.SHOW_IMPLICIT);
            errors++;

        } else if (Double.parseDouble(heightEdit.getText().toString()) <= 0) {
            // Reached only once the text is neither empty nor a lone ".", so parseDouble sees a
            // number; "0" or "0.0" lands here.
            heightEdit.setError("Enter Height Except 0");
            heightEdit.setFocusableInTouchMode(true);
            heightEdit.requestFocus();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(heightEdit, InputMethodManager.SHOW_IMPLICIT);
            errors++;

        }
        if (weightEdit.getText().toString().length() <= 0) {

            weightEdit.setError("Enter Weight");
            weightEdit.setFocusableInTouchMode(true);
            weightEdit.requestFocus();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(weightEdit, InputMethodManager.SHOW_IMPLICIT);
            errors++;

        } else if (weightEdit.getText().toString().equals(".")) {

            weightEdit.setError("Enter Proper Weight");
            weightEdit.setFocusableInTouchMode(true);
            weightEdit.requestFocus();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(weightEdit, InputMethodManager.SHOW_IMPLICIT);
            errors++;

        } else if (Double.parseDouble(weightEdit.getText().toString()) <= 0) {
            // Same pattern as height: a parsed value of 0 or less is rejected.
            weightEdit.setError("Enter Weight Except 0");
            weightEdit.setFocusableInTouchMode(true);
            weightEdit.requestFocus();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(weightEdit, InputMethodManager.SHOW_IMPLICIT);
            errors++;

        }
        // Age is parsed as an integer and accepted only from 18 to 120 inclusive, so 17 and 121
        // fail and 18 passes.
        if (ageEdit.getText().toString().length() <= 0) {

            ageEdit.setError("Enter Age");
            ageEdit.setFocusableInTouchMode(true);
            ageEdit.requestFocus();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(ageEdit, InputMethodManager.SHOW_IMPLICIT);
            errors++;
        } else if (ageEdit.getText().toString().equals(".")) {

            ageEdit.setError("Enter Proper Age");
            ageEdit.setFocusableInTouchMode(true);
            ageEdit.requestFocus();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(ageEdit, InputMethodManager.SHOW_IMPLICIT);
            errors++;

        } else if (Integer.parseInt(ageEdit.getText().toString()) < 18 || Integer.parseInt(ageEdit.getText().toString()) > 120) {
            ageEdit.setError("Enter Age between 18 & 120");
            ageEdit.setFocusableInTouchMode(true);
            ageEdit.requestFocus();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(ageEdit, InputMethodManager.SHOW_IMPLICIT);
            errors++;

        }
        boolean noActivity;
        // The placeholder label blocks the computation through a dialog rather than a field error,
        // so it is not added to the error count.
        if (activitySpinner.getSelectedItem().toString().equals("Select Activity")) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("Calorie and Carbohydrate Calculator").setMessage("Select Activity").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
            noActivity = true;
        } else {
            noActivity = false;
        }
        // Any exception thrown inside this try is caught and ignored, so a parse failure ends the
        // method without output and without a message.
        if (!noActivity && errors == 0) {
            try {
                int age = Integer.parseInt(ageEdit.getText().toString());
                double height = Double.parseDouble(heightEdit.getText().toString());
                double weight = Double.parseDouble(weightEdit.getText().toString());

                // In feet+inch mode the feet value is turned into centimetres before the formula.
                // For 5 ft 9 in: 5 × 30.48 = 152.4, plus 9 × 2.54 = 22.86, gives 175.26 cm.
                if (unitSpinner.getSelectedItem().toString().equalsIgnoreCase("ft+inch")) {
                    // inchInCm holds the inch field converted to centimetres.
                    double inchInCm = Double.parseDouble(inchEdit.getText().toString()) * 2.54;
                    height = (height * 30.48) + inchInCm;
                    // Called on both branches so unitFactor matches the current spinner before it
                    // multiplies height below.
                    updateUnitFactor();

                } else {
                    updateUnitFactor();
                }

                // The two sexes differ only in the constant, +5 or −161. For a male at 70 kg, 175
                // cm and age 30: 700 + 1093.75 − 150 + 5 = 1648.75.
                if (maleRadio.isChecked()) {
                    calories = (10 * weight) + (6.25 * unitFactor * height) - (5 * age) + 5;
                } else {
                    calories = (10 * weight) + (6.25 * unitFactor * height) - (5 * age) - 161;
                }

                // Must run before the display line, which multiplies by activityFactor; with
                // "Moderate Exercise", 1648.75 × 1.55 = 2555.56, shown as 2556.
                updateActivityFactor();
                calorieValue.setText(Math.round(calories * activityFactor) + "");
                calorieLabel.setText("Calories / day");

                showResults();

            }  catch (Exception e) {

            }
        }
    }

    /**
     * Recomputes the rounded daily total from the shared fields and sets the carbohydrate range to
     * 40% and 75% of it, each divided by 3.75 and rounded. For 2556: 1022.4 / 3.75 = 272.64, shown
     * as 273, and 1917 / 3.75 = 511.2, shown as 511, giving "273 - 511 grams".
     */
    private void showResults() {

        boolean failed;
        try {
            double ans = Math.round(calories * activityFactor);
            // Math.round yields a long; the cast to double makes the string end in ".0", such as
            // "273.0", which the checks below strip.
            String minAns = (double) Math.round(ans * 40 / 100 / 3.75) + "";
            String maxAns = (double) Math.round(ans * 75 / 100 / 3.75) + "";

            if (minAns.endsWith(".0")) {
                minAns = minAns.substring(0, minAns.length() - 2);
            }
            if (maxAns.endsWith(".0")) {
                maxAns = maxAns.substring(0, maxAns.length() - 2);
            }

            carbohydrateValue.setText(minAns + " - " + maxAns + " grams");
            carbohydrateLabel.setText("Carbohydrate / day");

            // The result views are shown only while the calculate button is clickable; otherwise
            // they are hidden even though the texts were just updated.
            if (calculateButton.isClickable()) {
                calorieValue.setVisibility(View.VISIBLE);
                carbohydrateValue.setVisibility(View.VISIBLE);
                calorieLabel.setVisibility(View.VISIBLE);
                carbohydrateLabel.setVisibility(View.VISIBLE);
                resultCard.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.VISIBLE);
            } else {
                calorieValue.setVisibility(View.INVISIBLE);
                carbohydrateValue.setVisibility(View.INVISIBLE);
                calorieLabel.setVisibility(View.INVISIBLE);
                carbohydrateLabel.setVisibility(View.INVISIBLE);
                resultCard.setVisibility(View.INVISIBLE);
                shareButton.setVisibility(View.INVISIBLE);
            }
            failed = false;
        } catch (Exception e) {
            failed = true;
        }

        // Any exception in the block above lands here and is reported as an input problem in a
        // dialog.
        if (failed) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("Calorie and Carbohydrate Calculator").setMessage("Something wrong in input").setPositiveButton("OK", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show();
        }
    }

    /**
     * Converts the entered height unit to centimetres for the formula: inch gives 2.54 and foot
     * gives 30.48. Both cm and ft+inch give 1.0, because calculate has already turned feet and
     * inches into centimetres.
     */
    private void updateUnitFactor() {
        if (unitSpinner.getSelectedItem().toString().equals("cm")) {
            unitFactor = 1.0;
        }
        if (unitSpinner.getSelectedItem().toString().equals("ft+inch")) {
            unitFactor = 1.0;
        }
        if (unitSpinner.getSelectedItem().toString().equals("inch")) {
            unitFactor = 2.54;
        }
        if (unitSpinner.getSelectedItem().toString().equals("foot")) {
            unitFactor = 30.48;
        }
    }

    /**
     * Resets every input and hides the result views. Focus and the soft keyboard go to the age
     * field, ready for the next entry.
     */
    void clearInputs() {
        weightEdit.setText("");
        heightEdit.setText("");
        inchEdit.setText("");
        ageEdit.setText("");
        // Returns the activity spinner to its first entry, so the next calculate uses whatever
        // label sits at index 0.
        activitySpinner.setSelection(0);
        ageEdit.setFocusableInTouchMode(true);
        ageEdit.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(ageEdit, InputMethodManager.SHOW_IMPLICIT);
        weightEdit.setError(null);
        heightEdit.setError(null);
        ageEdit.setError(null);

        calorieValue.setVisibility(View.INVISIBLE);
        carbohydrateValue.setVisibility(View.INVISIBLE);
        calorieLabel.setVisibility(View.INVISIBLE);
        carbohydrateLabel.setVisibility(View.INVISIBLE);
        resultCard.setVisibility(View.INVISIBLE);
        shareButton.setVisibility(View.INVISIBLE);

    }

    /**
     * Captures the calorie layout, saves it as a JPEG under a smartCalc folder on external
     * storage, and opens a share chooser for it. When storage is not mounted, nothing is written,
     * and the method either returns or shares the file from an earlier call.
     */
    public void shareImage() {

        View v1 = findViewById(R.id.calorie_ll);
        v1.getRootView();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // mkdir creates only this last folder level; its result is not checked.
            File myDir = new File(Environment.getExternalStorageDirectory() + "/smartCalc");

            if (!myDir.exists()) {
                myDir.mkdir();
            }

            //create bitmap screen capture
            v1.setDrawingCacheEnabled(true);
            // The drawing cache supplies the bitmap that is cropped and compressed below; it is
            // destroyed after the write so later captures reflect the current screen.
            v1.buildDrawingCache(true);
            Bitmap b = v1.getDrawingCache();

            // Second-resolution timestamps keep file names distinct between shares made in
            // different seconds.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

            String fileName = "smartCalc" + timeStamp + ".jpg";

            imageFile = new File(myDir + "/" + fileName);

            try {
                imageFile.createNewFile();
                FileOutputStream fos = new FileOutputStream(imageFile);

                // Keeps the full width and the top 1/1.2 of the height, trimming the bottom of the
                // capture. For example, a 1200 px tall capture becomes 1000 px.
                Bitmap capture = Bitmap.createBitmap(b, 0, 0, b.getWidth(), (int) (b.getHeight() / 1.2));

                boolean saved = capture.compress(Bitmap.CompressFormat.JPEG, 100, fos);

                if (saved)
                    Toast.makeText(Activity_Calorie.this, "Image saved to your device in smartCalc directory!", Toast.LENGTH_SHORT).show();

                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            v1.destroyDrawingCache();

        }

        // Guards the first call when storage was unavailable and no file was ever assigned.
        if (imageFile == null) {
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        // The file is exposed through the FileProvider authority and a content URI. The read grant
        // flag below lets the receiving app open that URI.
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.ixlarex.fileprovider", imageFile));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Share via"));
    }

    /**
     * Delegates to calculate, which does all validation and output.
     */
    public void btnCalculate_click(View view) {
        calculate();
    }

    /**
     * Hides the soft keyboard when a touch ends or moves outside the focused text field, then
     * always passes the event on so normal handling continues.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View view = getCurrentFocus();

        // hide the keyboard when a touch lands outside the focused text field
        if (view != null && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) && view instanceof EditText
                && !view.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            view.getLocationOnScreen(scrcoords);
            // Converts the screen touch point into the same coordinate space as getLeft/getTop by
            // adding the view's layout offset and subtracting its screen position. A touch at the
            // field's top-left corner thus yields x = getLeft and y = getTop.
            float x = ev.getRawX() + view.getLeft() - scrcoords[0];
            float y = ev.getRawY() + view.getTop() - scrcoords[1];

            if (x < view.getLeft() || x > view.getRight() || y < view.getTop() || y > view.getBottom()) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Binds every view before any listener is attached, since each listener below reads these
     * fields when it fires.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calorie);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        heightEdit = findViewById(R.id.calorie_etHeight);
        inchEdit = findViewById(R.id.calorie_etHeight1);
        inchInputLayout = findViewById(R.id.calorie_tilHeight1);
        heightInputLayout = findViewById(R.id.calorie_tilHeight);
        weightEdit = findViewById(R.id.calorie_etWeight);
        ageEdit = findViewById(R.id.calorie_etAge);
        maleRadio = findViewById(R.id.calorie_rbMale);
        femaleRadio = findViewById(R.id.calorie_rbFemale);
        calorieValue = findViewById(R.id.calorie_tvAns);
        calorieLabel = findViewById(R.id.calorie_tvCalorie);
        carbohydrateValue = findViewById(R.id.carbo_tvAns);
        carbohydrateLabel = findViewById(R.id.carbo_tvCarbo);
        activitySpinner = findViewById(R.id.calorie_spAF);
        unitSpinner = findViewById(R.id.calorie_sp);
        calculateButton = findViewById(R.id.calory_btnCalculate);
        clearButton = findViewById(R.id.calory_btnClear);
        resultCard = findViewById(R.id.calorie_cv);
        shareButton = findViewById(R.id.fabShare);

        // Reads the unit spinner rather than the activity spinner. Any activity change therefore
        // reapplies the current unit's layout and hides the result, so a stale number is not shown
        // after the activity changes.
        activitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String s = unitSpinner.getSelectedItem().toString();

                if (s.toString().equalsIgnoreCase("ft+inch")) {
                    inchInputLayout.setVisibility(View.VISIBLE);
                    calorieValue.setVisibility(View.INVISIBLE);
                    carbohydrateValue.setVisibility(View.INVISIBLE);
                    calorieLabel.setVisibility(View.INVISIBLE);
                    carbohydrateLabel.setVisibility(View.INVISIBLE);
                    resultCard.setVisibility(View.INVISIBLE);
                    shareButton.setVisibility(View.INVISIBLE);
                    heightInputLayout.setHint("Feet");
                }

                if (s.equalsIgnoreCase("cm")) {
                    inchInputLayout.setVisibility(View.INVISIBLE);
                    calorieValue.setVisibility(View.INVISIBLE);
                    carbohydrateValue.setVisibility(View.INVISIBLE);
                    calorieLabel.setVisibility(View.INVISIBLE);
                    carbohydrateLabel.setVisibility(View.INVISIBLE);
                    resultCard.setVisibility(View.INVISIBLE);
                    shareButton.setVisibility(View.INVISIBLE);
                    heightInputLayout.setHint("Height in cm");

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Switching to feet+inch shows the inch field and relabels height as feet; switching to cm
        // hides the inch field. Either switch hides the current result, because its height was
        // read in the old unit.
        unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String s = unitSpinner.getSelectedItem().toString();

                if (s.toString().equalsIgnoreCase("ft+inch")) {
                    inchInputLayout.setVisibility(View.VISIBLE);
                    calorieValue.setVisibility(View.INVISIBLE);
                    carbohydrateValue.setVisibility(View.INVISIBLE);
                    calorieLabel.setVisibility(View.INVISIBLE);
                    carbohydrateLabel.setVisibility(View.INVISIBLE);
                    resultCard.setVisibility(View.INVISIBLE);
                    shareButton.setVisibility(View.INVISIBLE);
                    heightInputLayout.setHint("Feet");
                }

                if (s.equalsIgnoreCase("cm")) {
                    inchInputLayout.setVisibility(View.INVISIBLE);
                    calorieValue.setVisibility(View.INVISIBLE);
                    carbohydrateValue.setVisibility(View.INVISIBLE);
                    calorieLabel.setVisibility(View.INVISIBLE);
                    carbohydrateLabel.setVisibility(View.INVISIBLE);
                    resultCard.setVisibility(View.INVISIBLE);
                    shareButton.setVisibility(View.INVISIBLE);
                    heightInputLayout.setHint("Height in cm");

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Writing the image needs the storage permission, so sharing runs only once it is granted.
        // Otherwise the user is asked, with a Snackbar first when the system says a rationale
        // should be shown.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(Activity_Calorie.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    shareImage();
                } else if (ContextCompat.checkSelfPermission(Activity_Calorie.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // LENGTH_INDEFINITE keeps the Snackbar up until the user acts on it or it is
                    // dismissed.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Activity_Calorie.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Snackbar.make(findViewById(android.R.id.content), "Please Grant Permissions", Snackbar.LENGTH_INDEFINITE)
                                .setAction("ENABLE",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Request code 0 covers the storage permission.
                                                ActivityCompat.requestPermissions(Activity_Calorie.this, new String[]{
                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                                            }
                                        }).show();
                    } else {
                        ActivityCompat.requestPermissions(Activity_Calorie.this, new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                    }
                }


            }
        });
        // Clearing works regardless of whether a result is showing.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearInputs();
            }
        });
    }

    /**
     * The up arrow enabled in onCreate arrives as android.R.id.home and closes this screen; other
     * items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;

        }
        return super.onOptionsItemSelected(item);
    }
}
