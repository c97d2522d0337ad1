/*
 * Computes body mass index from a height (cm, feet, inches, or feet plus inches) and a weight,
 * then shows the value, a category and a table, and can share an image of the result. The unit
 * spinner decides which height fields are visible and, through updateUnitFactor, how the typed
 * height is scaled. calculateBmi validates the fields, computes bmi, calls updateCategory and
 * reveals the result views; the spinner listener and resetFields hide them again. The fields bmi,
 * category and unitFactor carry state between those steps, and savedFile carries the written image
 * into the share intent.
 */
package com.ixlarex.Design;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import com.ixlarex.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

/**
 * The suppression covers deprecated calls used below, such as Html.fromHtml(String), the view
 * drawing cache methods and Environment.getExternalStorageDirectory.
 */
@SuppressWarnings("deprecation")
public class Activity_Bmi extends AppCompatActivity {

    // Variable declaration
    EditText heightFeet;
    EditText heightInches;
    EditText weight;
    FloatingActionButton fabShare;
    Spinner unitSpinner;
    Button btnCalculate, btnClear;
    CardView cardView;
    TextView answerText, categoryText;
    /**
     * Set by shareResult and kept across calls, so it still names the last image written during
     * this activity's life.
     */
    File savedFile;
    LinearLayout table;
    /**
     * Divisor applied twice to the raw BMI to turn a height in feet or inches into centimetres;
     * stays 1.0 for cm and ft+inch.
     */
    double unitFactor = 1.0;
    double bmi = 0;
    /**
     * Written by updateCategory and read right after it in calculateBmi.
     */
    String category = "";
    private TextInputLayout heightLayout;
    private TextInputLayout inchLayout;

    // To hide keyboard when touch outside the EditText
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        // Reacts only while a finger lifts or moves and an EditText holds focus; web view classes
        // are excluded from this check.
        if ((ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) && v instanceof EditText && !v.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Maps the raw screen point into the focused view's parent coordinates, so it can be
            // compared with getLeft/getRight/getTop/getBottom; a touch outside those bounds hides
            // the keyboard.
            float x = ev.getRawX() + v.getLeft() - scrcoords[0];
            float y = ev.getRawY() + v.getTop() - scrcoords[1];
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom())
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getWindow().getDecorView()
                        .getApplicationWindowToken(), 0);
        }
        // The event is always passed on, so hiding the keyboard never swallows the touch.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bmi);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Variables reference
        heightFeet = findViewById(R.id.bmi_etHeight);
        heightInches = findViewById(R.id.bmi_etHeight1);
        inchLayout = findViewById(R.id.bmi_tilHeight1);
        heightLayout = findViewById(R.id.bmi_tilHeight);
        weight = findViewById(R.id.bmi_etWeight);
        answerText = findViewById(R.id.bmi_tvAns);
        categoryText = findViewById(R.id.bmi_tvCategory);
        unitSpinner = findViewById(R.id.bmi_sp);
        btnCalculate = findViewById(R.id.bmi_btnCalculate);
        btnClear = findViewById(R.id.bmi_btnClear);
        cardView = findViewById(R.id.bmi_cv);
        table = findViewById(R.id.bmi_table);

        // Both handled units hide every result view, so a BMI computed under the old unit never
        // stays on screen after switching; any other selection changes nothing here. The match is
        // case-insensitive, while calculateBmi and updateUnitFactor compare case-sensitively.
        unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                String sp = unitSpinner.getSelectedItem().toString();
                // ft+inch needs the second field for inches, and the first field is relabelled to
                // take whole feet.
                if (sp.toString().equalsIgnoreCase("ft+inch")) {
                    inchLayout.setVisibility(View.VISIBLE);
                    cardView.setVisibility(View.INVISIBLE);
                    categoryText.setVisibility(View.INVISIBLE);
                    answerText.setVisibility(View.INVISIBLE);
                    fabShare.setVisibility(View.INVISIBLE);
                    table.setVisibility(View.INVISIBLE);
                    heightLayout.setHint("Feet");
                }
                if (sp.equalsIgnoreCase("cm")) {
                    inchLayout.setVisibility(View.INVISIBLE);
                    cardView.setVisibility(View.INVISIBLE);
                    categoryText.setVisibility(View.INVISIBLE);
                    answerText.setVisibility(View.INVISIBLE);
                    fabShare.setVisibility(View.INVISIBLE);
                    table.setVisibility(View.INVISIBLE);
                    heightLayout.setHint(" Height in cm");
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });


        // Initialize share and clear reset button
        fabShare = findViewById(R.id.fabShare);
        fabShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing writes a JPEG to external storage, so it runs only once
                // WRITE_EXTERNAL_STORAGE is granted; otherwise the permission is requested with
                // request code 0, after a Snackbar explanation when the platform says one should
                // be shown.
                if (ContextCompat.checkSelfPermission(Activity_Bmi.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    shareResult();
                } else if (ContextCompat.checkSelfPermission(Activity_Bmi.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Activity_Bmi.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Snackbar.make(findViewById(android.R.id.content), "Please Grant Permissions", Snackbar.LENGTH_INDEFINITE).setAction("ENABLE", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityCompat.requestPermissions(Activity_Bmi.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                            }
                        }).show();
                    } else {
                        ActivityCompat.requestPermissions(Activity_Bmi.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                    }
                }
            }
        });
        // Clear empties the inputs and hides the result.
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetFields();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Ignores the clicked view and delegates to calculateBmi.
     */
    public void btnCalculate_click(View v) {
        calculateBmi();
    }

    // This method will calculate the BMI based on user input
    private void calculateBmi() {
        // Every failing check sets this flag, marks its field, moves focus there and shows the
        // keyboard; checks run in order (inches, feet, weight), so when several fields fail the
        // last one checked, usually weight, ends up focused.
        boolean error = false;
        // In ft+inch mode inches must be non-empty and not a lone "."; when inches are present the
        // feet field must be too. A lone "." is caught before parsing.
        if (unitSpinner.getSelectedItem().toString().equals("ft+inch")) {
            if (heightInches.getText().toString().equals(".")) {
                heightInches.setError("Enter Proper Height");
                heightInches.requestFocus();
                heightInches.setFocusableInTouchMode(true);
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(heightInches, InputMethodManager.SHOW_IMPLICIT);
                error = true;
            } else if (heightInches.getText().toString().length() > 0) {
                if (heightFeet.getText().toString().length() > 0) {

                } else {
                    heightFeet.setError("Enter Height in Feet");
                    heightFeet.requestFocus();
                    heightFeet.setFocusableInTouchMode(true);
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(heightFeet, InputMethodManager.SHOW_IMPLICIT);
                    error = true;
                }
            } else {
                heightInches.setError("Enter Height in Inch");
                heightInches.requestFocus();
                heightInches.setFocusableInTouchMode(true);
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(heightInches, InputMethodManager.SHOW_IMPLICIT);
                error = true;
            }
        }

        // The first height field is checked in every unit: empty, a lone "." or a value of 0 or
        // below each block the calculation.
        if (heightFeet.getText().toString().length() > 0) {
            if (!heightFeet.getText().toString().equals(".")) {
                if (Double.parseDouble(heightFeet.getText().toString()) > 0.0) {

                } else {
                    heightFeet.setError("Enter Height Except 0");
                    heightFeet.setFocusableInTouchMode(true);
                    heightFeet.requestFocus();
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(heightFeet, InputMethodManager.SHOW_IMPLICIT);
                    error = true;
                }
            } else {
                heightFeet.setError("Enter Proper Height");
                heightFeet.requestFocus();
                heightFeet.setFocusableInTouchMode(true);
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(heightFeet, InputMethodManager.SHOW_IMPLICIT);
                error = true;
            }
        } else {
            heightFeet.setError("Enter Height");
            heightFeet.requestFocus();
            heightFeet.setFocusableInTouchMode(true);
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(heightFeet, InputMethodManager.SHOW_IMPLICIT);
            error = true;
        }

        // Weight follows the same rules as height: non-empty, not ".", and greater than 0.
        if (weight.getText().toString().length() > 0) {
            if (!weight.getText().toString().equals(".")) {
                if (Double.parseDouble(weight.getText().toString()) > 0.0) {

                } else {
                    weight.setError("Enter Weight Except 0");
                    weight.setFocusableInTouchMode(true);
                    weight.requestFocus();
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(weight, InputMethodManager.SHOW_IMPLICIT);
                    error = true;
                }
            } else {
                weight.setError("Enter Proper Weight");
                weight.requestFocus();
                weight.setFocusableInTouchMode(true);
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(weight, InputMethodManager.SHOW_IMPLICIT);
                error = true;
            }
        } else {
            weight.setError("Enter Weight");
            weight.requestFocus();
            weight.setFocusableInTouchMode(true);
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(weight, InputMethodManager.SHOW_IMPLICIT);
            error = true;
        }

        // Any height or weight problem sets error and blocks the calculation.
        if (!error) {
            try {
                // Both values were validated above, so they parse to positive numbers here.
                double heightValue = Double.parseDouble(heightFeet.getText().toString());
                double weightValue = Double.parseDouble(weight.getText().toString());

                if (unitSpinner.getSelectedItem().toString().equalsIgnoreCase("ft+inch")) {
                    // Feet and inches are converted to centimetres directly, e.g. 5 ft 9 in gives
                    // 5 × 30.48 + 9 × 2.54 = 152.4 + 22.86 = 175.26 cm, which is why this unit's
                    // factor is 1.
                    heightValue = (heightValue * 30.48) + (Double.parseDouble(heightInches.getText().toString()) * 2.54);

                    updateUnitFactor();
                } else {
                    updateUnitFactor();
                }
                // Formula: weight * 10000 / height^2 / factor^2
                bmi = (weightValue * 10000 / heightValue) / heightValue;
                // For cm, 70 and 175 give 700000 / 175 / 175 ≈ 22.857. For feet, 70 and 5.75 give
                // about 21172.0, and dividing twice by 30.48 gives about 22.79, the same as 175.26
                // cm.
                bmi = (bmi / unitFactor) / unitFactor;

                updateCategory();
                // The text of the double is split at the point; a fraction of two or more digits
                // is cut, not rounded, to two, so 22.857142857142858 shows as 22.85.
                String[] bmis = Double.toString(bmi).split("\\.");
                if (bmis[1].length() >= 2) {
                    bmis[1] = bmis[1].substring(0, 2);
                    answerText.setText(bmis[0] + "." + bmis[1] + " ");
                    answerText.append(Html.fromHtml(" kg/m<sup>2</sup>"));
                    categoryText.setText(category);
                } else {
                    // Reached when the fraction has one digit: 22.5 stays 22.5, while 25.0 loses
                    // its ".0" and shows as 25.
                    String ans = bmi + "";
                    if (ans.endsWith(".0")) {
                        ans = ans.substring(0, ans.length() - 2);
                    }
                    answerText.setText(ans + " ");
                    answerText.append(Html.fromHtml(" kg/m<sup>2</sup>"));
                    categoryText.setText(category);
                }
                // Result views are revealed only while the calculate button is clickable;
                // otherwise they are kept hidden.
                if (btnCalculate.isClickable()) {
                    cardView.setVisibility(View.VISIBLE);
                    categoryText.setVisibility(View.VISIBLE);
                    answerText.setVisibility(View.VISIBLE);
                    fabShare.setVisibility(View.VISIBLE);
                    table.setVisibility(View.VISIBLE);
                } else {
                    cardView.setVisibility(View.INVISIBLE);
                    categoryText.setVisibility(View.INVISIBLE);
                    answerText.setVisibility(View.INVISIBLE);
                    fabShare.setVisibility(View.INVISIBLE);
                    table.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
            }
        }
    }

    private void updateCategory() {
        // Bands are lower-inclusive and cover every value without overlap, so exactly one branch
        // matches: 18.5 is Normal, 29.99 is OverWeight and 30 is Obese Class-1.
        if (bmi < 16) {
            category = "Severe Thinness";
        }
        if (bmi >= 16 && bmi < 17) {
            category = "Moderate Thinness";
        }
        if (bmi >= 17 && bmi < 18.5) {
            category = "Mild Thinness";
        }
        if (bmi >= 18.5 && bmi < 25) {
            category = "Normal";
        }
        if (bmi >= 25 && bmi < 30) {
            category = "OverWeight";
        }
        if (bmi >= 30 && bmi < 35) {
            category = "Obese Class-1";
        }
        if (bmi >= 35 && bmi < 40) {
            category = "Obese Class-2";
        }
        if (bmi >= 40) {
            category = "Obese Class-3";
        }
    }


    /**
     * A selection matching none of the four texts leaves unitFactor at its previous value,
     * initially 1.0.
     */
    private void updateUnitFactor() {
        // Factor that converts the entered height unit to cm
        if (unitSpinner.getSelectedItem().toString().equals("cm")) {
            unitFactor = 1.00;
        }
        if (unitSpinner.getSelectedItem().toString().equals("ft+inch")) {
            unitFactor = 1.00;
        }
        if (unitSpinner.getSelectedItem().toString().equals("inch")) {
            unitFactor = 2.54;
        }
        if (unitSpinner.getSelectedItem().toString().equals("feet")) {
            unitFactor = 30.48;
        }
    }

    // To clear user input
    void resetFields() {
        // Focus and the keyboard go back to weight, and the result views are hidden as in the
        // spinner listener.
        weight.setText("");
        heightFeet.setText("");
        heightInches.setText("");
        weight.requestFocus();
        weight.setFocusableInTouchMode(true);
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(weight, InputMethodManager.SHOW_IMPLICIT);
        weight.setError(null);
        heightFeet.setError(null);

        cardView.setVisibility(View.INVISIBLE);
        categoryText.setVisibility(View.INVISIBLE);
        answerText.setVisibility(View.INVISIBLE);
        fabShare.setVisibility(View.INVISIBLE);
        table.setVisibility(View.INVISIBLE);
    }

    public void shareResult() {
        // Reference for Bitmap
        View v1 = findViewById(R.id.bmi_ll);
        v1.getRootView();

        // Get the state of External Storage of your device
        String state = Environment.getExternalStorageState();
        // With no storage mounted nothing is written, and sharing falls back to whatever savedFile
        // already holds.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File direct = new File(Environment.getExternalStorageDirectory() + "/smartCalc");
            if (!direct.exists()) {
                // mkdir's result is not checked; if the folder can't be made, the file creation
                // below throws and is caught.
                direct.mkdir();
            }
            // The drawing cache renders the bmi_ll layout into a Bitmap owned by the view, so it
            // is copied with createBitmap before being compressed and is destroyed after the
            // write.
            v1.setDrawingCacheEnabled(true);
            v1.buildDrawingCache(true);

            //Declare the Bitmap with rendered view of the layout
            Bitmap b = v1.getDrawingCache();

            // Image file name with a time stamp
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            // A per-second timestamp keeps names distinct, so repeated shares create new files
            // rather than overwrite older ones.
            String imageFileName = "smartCalc" + timeStamp + ".jpg";

            savedFile = new File(direct + "/" + imageFileName);
            try {
                savedFile.createNewFile();
                FileOutputStream fos = new FileOutputStream(savedFile);
                Bitmap bitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight());
                // JPEG at quality 100; the toast appears only when compress reports success.
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                    // Toast for successful intimation
                    Toast.makeText(this, "Image saved to your device in smartCalc directory!", Toast.LENGTH_SHORT).show();
                }
                fos.close();

            } catch (Exception e) {
                // Any failure while writing is logged and the share still proceeds with the file
                // path already set.
                e.printStackTrace();
            }
            v1.destroyDrawingCache();
        }
        // Stops only when no image path was ever set in this activity, for example on the first
        // share with storage unmounted.
        if (savedFile == null) {
            return;
        }
        // Invoking intent to share
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        // The file is exposed as a content URI through a FileProvider with this authority;
        // getUriForFile throws if the file lies outside the provider's configured paths.
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.ixlarex.fileprovider", savedFile));
        // Lets the receiving app read that URI without any storage permission of its own.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }
}
