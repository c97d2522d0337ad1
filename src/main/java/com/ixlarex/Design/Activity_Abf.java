/*
 * Calculates a body fat percentage from height, neck, waist and heap measurements entered in any
 * of several units, shows it in a result card, and can share a screenshot of the form.
 * btnCalculate_click validates every field and converts each reading to centimetres through the
 * update*Factor methods, which write shared factor fields. It then applies a male or female
 * logarithmic formula to inch values and formats the rounded result. Spinner changes and
 * clearInputs hide the result views, so an old answer is not left beside new units or empty
 * fields. The share button checks the storage write permission before shareScreenshot saves a
 * cropped JPEG and hands it to a chooser.
 */
package com.ixlarex.Design;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.ixlarex.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

public class Activity_Abf extends AppCompatActivity {

    EditText feetInput, waistInput, neckInput, heapInput, inchInput;
    RadioButton maleButton, femaleButton;
    Spinner neckUnitSpinner, waistUnitSpinner, heightUnitSpinner, heapUnitSpinner;
    TextView resultText, abfLabel;
    Button calculateButton, clearButton;
    LinearLayout resultTable;
    CardView resultCard;
    FloatingActionButton shareButton;

    /**
     * Set by shareScreenshot and kept across calls, so a later call made while storage is not
     * mounted still shares the last image written.
     */
    File imageFile;

    /**
     * Each factor multiplies the matching entered value to give centimetres. Each starts at 1, so
     * before any update a value counts as cm. abfValue keeps the last computed percentage.
     */
    double abfValue = 0, heightFactor = 1, neckFactor = 1, waistFactor = 1, heapFactor = 1;

    private TextInputLayout tilHeightInch, tilHeight;


    /**
     * Maps the heap spinner label to a cm multiplier: "inch" gives 2.54, so 38 entered becomes
     * 96.52 cm. The tests are separate ifs with no else, so a label that matches none leaves
     * heapFactor at whatever an earlier call set.
     */
    private void updateHeapFactor() {
        if (heapUnitSpinner.getSelectedItem().toString().equals("cm")) {
            heapFactor = 1;
        }
        if (heapUnitSpinner.getSelectedItem().toString().equals("meter")) {
            heapFactor = 100;
        }
        if (heapUnitSpinner.getSelectedItem().toString().equals("inch")) {
            heapFactor = 2.54;
        }
        if (heapUnitSpinner.getSelectedItem().toString().equals("foot")) {
            heapFactor = 30.48;
        }
    }

    /**
     * "ft+inch" gives 1 because btnCalculate_click has already turned feet and inches into cm
     * before the factor is applied. A label other than these four keeps the previous factor.
     */
    private void updateHeightFactor() {
        if (heightUnitSpinner.getSelectedItem().toString().equals("cm")) {
            heightFactor = 1;
        }
        if (heightUnitSpinner.getSelectedItem().toString().equals("ft+inch")) {
            heightFactor = 1;
        }
        if (heightUnitSpinner.getSelectedItem().toString().equals("inch")) {
            heightFactor = 2.54;
        }
        if (heightUnitSpinner.getSelectedItem().toString().equals("foot")) {
            heightFactor = 30.48;
        }
    }

    /**
     * Same mapping as updateHeapFactor, for the neck spinner: "foot" gives 30.48, so 0.5 entered
     * becomes 15.24 cm.
     */
    private void updateNeckFactor() {
        if (neckUnitSpinner.getSelectedItem().toString().equals("cm")) {
            neckFactor = 1;
        }
        if (neckUnitSpinner.getSelectedItem().toString().equals("meter")) {
            neckFactor = 100;
        }
        if (neckUnitSpinner.getSelectedItem().toString().equals("inch")) {
            neckFactor = 2.54;
        }
        if (neckUnitSpinner.getSelectedItem().toString().equals("foot")) {
            neckFactor = 30.48;
        }
    }

    /**
     * Same mapping for the waist spinner. It must run before the formula reads waistFactor, which
     * is the order btnCalculate_click uses.
     */
    private void updateWaistFactor() {
        if (waistUnitSpinner.getSelectedItem().toString().equals("cm")) {
            waistFactor = 1;
        }
        if (waistUnitSpinner.getSelectedItem().toString().equals("meter")) {
            waistFactor = 100;
        }
        if (waistUnitSpinner.getSelectedItem().toString().equals("inch")) {
            waistFactor = 2.54;
        }
        if (waistUnitSpinner.getSelectedItem().toString().equals("foot")) {
            waistFactor = 30.48;
        }
    }

    /**
     * Resets the form by emptying all five inputs, moving focus and the soft keyboard to the feet
     * field, clearing error marks and hiding the result views.
     */
    void clearInputs() {
        heapInput.setText("");
        feetInput.setText("");
        inchInput.setText("");
        waistInput.setText("");
        neckInput.setText("");
        // Making the field focusable in touch mode before requestFocus lets the request succeed on
        // a touch screen, so showSoftInput has a focused target.
        feetInput.setFocusableInTouchMode(true);
        feetInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(feetInput, InputMethodManager.SHOW_IMPLICIT);
        feetInput.setError(null);
        heapInput.setError(null);
        waistInput.setError(null);
        neckInput.setError(null);
        resultText.setVisibility(View.INVISIBLE);
        resultCard.setVisibility(View.INVISIBLE);
        shareButton.setVisibility(View.INVISIBLE);
        resultTable.setVisibility(View.INVISIBLE);
    }

    /**
     * Captures the abf_ll view's drawing cache, saves it as a JPEG in a smartCalc folder on
     * external storage and offers it through a share chooser. The shareButton listener calls it
     * only once WRITE_EXTERNAL_STORAGE is granted.
     */
    public void shareScreenshot() {

        View v1 = findViewById(R.id.abf_ll);
        View demo = v1.getRootView();

        String root = null;
        // The image is written only while external storage is mounted. The share intent below is
        // built from imageFile, and only once a file has been set.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // mkdir creates only this last folder level, and its result is ignored. If it fails,
            // the error surfaces later from createNewFile or the stream and is caught below.
            root = Environment.getExternalStorageDirectory() + "/smartCalc";

            File myDir = new File(root);
            if (!myDir.exists()) {
                myDir.mkdir();
            }

            v1.setDrawingCacheEnabled(true);
            v1.buildDrawingCache(true);
            Bitmap bm = v1.getDrawingCache();

            // image naming and path  to include sd card  appending name you choose for file
            @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            // The name carries a timestamp to the second, so two saves within one second use the
            // same name. createNewFile then returns false and the stream overwrites the earlier
            // file.
            String imageName = ("smartCalc") + timeStamp + ".jpg";
            imageFile = new File(myDir + "/" + imageName); // the File to save to
            try {
                imageFile.createNewFile();
                FileOutputStream fos = new FileOutputStream(imageFile);
                int bitmap_quality = 100; // 0(compress the bitmap maximum) - 100-(minimum bitmap)

                // Keeps the full width and five sixths of the height, cutting off the bottom
                // sixth. For example, a capture 1200 px tall becomes 1000 px.
                Bitmap bmp = Bitmap.createBitmap(bm, 0, 0, (bm.getWidth()), (int) (bm.getHeight() / 1.2));
                // The toast appears only when compression succeeds. Quality 100 is the highest
                // JPEG quality and the least compression.
                if (bmp.compress(Bitmap.CompressFormat.JPEG, bitmap_quality, fos))
                    Toast.makeText(this, "Image saved to your device in smartCalc directory!", Toast.LENGTH_SHORT).show();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after the write, so the cached bitmap is released only once the crop has been
            // compressed.
            v1.destroyDrawingCache(); // clear drawing cache

        }


        if (imageFile == null) {
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        // The authority string must match a FileProvider declared in the app manifest, or
        // getUriForFile throws. The read-grant flag lets the receiving app open the content URI.
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.ixlarex.fileprovider", imageFile));
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


        startActivity(Intent.createChooser(shareIntent, "Share via"));

    }

    /**
     * Validates every field before calculating. Each failed check marks its field with an error,
     * focuses it and raises the keyboard. When several checks fail, the last one keeps focus, and
     * the height checks run last. Heap, waist and neck are required whichever sex is chosen.
     */
    public void btnCalculate_click(View v) {
        boolean heightInvalid = false;
        boolean invalid = false;

        // Each measurement passes three checks in order: not empty, not a lone ".", and greater
        // than zero. The "." test must come before parseDouble, which throws NumberFormatException
        // on that text.
        if (heapInput.getText().toString().length() <= 0) {
            heapInput.setError("Enter Heap");
            heapInput.setFocusableInTouchMode(true);
            heapInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(heapInput, InputMethodManager.SHOW_IMPLICIT);
            invalid = true;
        } else if (heapInput.getText().toString().equals(".")) {
            heapInput.setError("Enter Proper Heap");
            heapInput.setFocusableInTouchMode(true);
            heapInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(heapInput, InputMethodManager.SHOW_IMPLICIT);
            invalid = true;
        } else if (Double.parseDouble(heapInput.getText().toString()) <= 0) {
            heapInput.setError("Enter Heap Except 0");
            heapInput.setFocusableInTouchMode(true);
            heapInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(heapInput, InputMethodManager.SHOW_IMPLICIT);
            invalid = true;
        }

        if (waistInput.getText().toString().length() <= 0) {
            waistInput.setError("Enter Waist");
            waistInput.setFocusableInTouchMode(true);
            waistInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(waistInput, InputMethodManager.SHOW_IMPLICIT);
            invalid = true;
        } else if (waistInput.getText().toString().equals(".")) {
            waistInput.setError("Enter Proper Waist");
            waistInput.setFocusableInTouchMode(true);
            waistInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(waistInput, InputMethodManager.SHOW_IMPLICIT);
            invalid = true;
        } else if (Double.parseDouble(waistInput.getText().toString()) <= 0) {
            waistInput.setError("Enter Waist Except 0");
            waistInput.setFocusableInTouchMode(true);
            waistInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(waistInput, InputMethodManager.SHOW_IMPLICIT);
            invalid = true;
        }

        if (neckInput.getText().toString().length() <= 0) {
            neckInput.setError("Enter Neck");
            neckInput.setFocusableInTouchMode(true);
            neckInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(neckInput, InputMethodManager.SHOW_IMPLICIT);
            invalid = true;
        } else if (neckInput.getText().toString().equals(".")) {
            neckInput.setError("Enter Proper Neck");
            neckInput.setFocusableInTouchMode(true);
            neckInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(neckInput, InputMethodManager.SHOW_IMPLICIT);
            invalid = true;
        } else if (Double.parseDouble(neckInput.getText().toString()) <= 0) {
            neckInput.setError("Enter Neck Except 0");
            neckInput.setFocusableInTouchMode(true);
            neckInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(neckInput, InputMethodManager.SHOW_IMPLICIT);
            invalid = true;
        }


        // In ft+inch mode the inch field must be filled and must not be a lone ".". If inches are
        // given but feet are empty, the feet field is flagged. An inch value of 0 passes because
        // there is no zero check here, so 6 ft 0 in is accepted.
        if (heightUnitSpinner.getSelectedItem().toString().equals("ft+inch")) {
            if (inchInput.getText().toString().equals(".")) {
                inchInput.setError("Enter Proper Height");
                inchInput.requestFocus();
                inchInput.setFocusableInTouchMode(true);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(inchInput, InputMethodManager.SHOW_IMPLICIT);
                invalid = true;
            } else if (inchInput.getText().toString().length() > 0) {
                if (feetInput.getText().toString().length() <= 0) {
                    feetInput.setError("Enter Height in Feet");
                    feetInput.requestFocus();
                    feetInput.setFocusableInTouchMode(true);
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.showSoftInput(inchInput, InputMethodManager.SHOW_IMPLICIT);
                    invalid = true;
                }
            } else {
                inchInput.setError("Enter Height in Inch");
                inchInput.requestFocus();
                inchInput.setFocusableInTouchMode(true);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(inchInput, InputMethodManager.SHOW_IMPLICIT);
                invalid = true;
            }
        }

        // These height checks set heightInvalid, which also moves focus to the height field. The
        // heap, waist, neck and inch checks above set invalid; either one blocks the calculation.
        if (feetInput.getText().toString().length() <= 0) {
            feetInput.setError("Enter Height");
            heightInvalid = true;
        } else if (feetInput.getText().toString().equals(".")) {
            feetInput.setError("Enter Proper Height");
            heightInvalid = true;
        } else if (Double.parseDouble(feetInput.getText().toString()) <= 0) {
            feetInput.setError("Enter Height Except 0");
            heightInvalid = true;
        }
        if (heightInvalid) {
            feetInput.setFocusableInTouchMode(true);
            feetInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(feetInput, InputMethodManager.SHOW_IMPLICIT);
        }
        // Reached only when both flags are false. The try block catches any exception and does
        // nothing with it, so a failure leaves the result views as they were.
        if (!heightInvalid && !invalid) {
            try {


                // Height holds the first field in its own unit. In ft+inch mode it is replaced
                // below by a cm value.
                double Height = Double.parseDouble(feetInput.getText().toString()); // height
                double Neck = Double.parseDouble(neckInput.getText().toString()); // Neck
                double Heap = Double.parseDouble(heapInput.getText().toString()); // heap
                double Waist = Double.parseDouble(waistInput.getText().toString()); // waist


                if (heightUnitSpinner.getSelectedItem().toString().equalsIgnoreCase("ft+inch")) {
                    // For 5 ft 10 in: 5 × 30.48 = 152.4 and 10 × 2.54 = 25.4, giving 177.8 cm.
                    // heightFactor then becomes 1, so the value is not scaled a second time.
                    double feet = Double.parseDouble(feetInput.getText().toString()) * 30.48; // Feet * 12 * 2.54
                    double inch = Double.parseDouble(inchInput.getText().toString()) * 2.54; // Inch * 2.54
                    Height = feet + inch;
                    updateHeightFactor();

                } else {
                    updateHeightFactor();
                }

                // The factors are read again from the current spinner labels on every calculation,
                // so a unit change takes effect without the listeners setting anything.
                updateNeckFactor();
                updateWaistFactor();
                updateHeapFactor();

                // Male

                if (maleButton.isChecked()) {
                    // Each value is scaled to cm and then divided by 2.54 to get inches before the
                    // logs. For example, waist 85 cm and neck 38 cm give 33.46 − 14.96 = 18.50 in.
                    // If the waist does not exceed the neck, the log receives zero or a negative
                    // number and returns negative infinity or NaN.
                    abfValue = (86.010 * (Math.log10((Waist * waistFactor / 2.54) - (Neck * neckFactor / 2.54)))) - (70.041 * Math.log10(Height * heightFactor / 2.54)) + 36.76;
                } else {
                    // The female formula adds heap to waist before subtracting neck and uses its
                    // own constants. The male branch runs only when maleButton is checked, so with
                    // neither button checked this formula runs.
                    abfValue = (163.205 * (Math.log10((Waist * waistFactor / 2.54) + (Heap * heapFactor / 2.54) - (Neck * neckFactor / 2.54)))) - (97.684 * Math.log10(Height * heightFactor / 2.54)) - 78.387;
                }

                // Math.round returns a whole number, but storing it in a double makes the string
                // end in ".0". For example, 23.4 becomes 23.0, so abfText is "23.0".
                abfValue = Math.round(abfValue);
                String abfText = abfValue + "";
                // Any negative result shows as 0 % with an Invalid Dimension toast. Negative
                // infinity rounds to the most negative long, so it lands here too. A NaN rounds to
                // 0 and takes the other branch, where it also shows as 0 % but with no toast.
                if (abfText.startsWith("-")) {
                    resultText.setText("" + 0 + " %");
                    abfLabel.setText("ABF(Army Body Fat) is");
                    Toast.makeText(getApplicationContext(), "Invalid Dimension", Toast.LENGTH_LONG).show();
                } else {
                    // For ordinary sizes, Double.toString of a rounded value has one fractional
                    // digit, so parts[1] is "0" and the else branch trims ".0". For example, 23.0
                    // is shown as "23 %".
                    String[] parts = Double.toString(abfValue).split("\\.");
                    if (parts[1].length() > 2) {
                        parts[1] = parts[1].substring(0, 2);
                        resultText.setText(parts[0] + "." + parts[1] + " %");
                    } else {
                        if (abfText.endsWith(".0")) {
                            abfText = abfText.substring(0, abfText.length() - 2);
                        }
                        resultText.setText(abfText + " %");
                    }
                    abfLabel.setText("ABF(Army Body Fat) is");
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                // Hides the keyboard after the result text is set, using the window token of the
                // view that currently has focus.
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                // Whether the result views are shown depends on calculateButton being clickable.
                if (calculateButton.isClickable()) {
                    resultText.setVisibility(View.VISIBLE);
                    resultCard.setVisibility(View.VISIBLE);
                    shareButton.setVisibility(View.VISIBLE);
                    resultTable.setVisibility(View.VISIBLE);
                    abfLabel.setVisibility(View.VISIBLE);
                } else {
                    resultText.setVisibility(View.INVISIBLE);
                    resultCard.setVisibility(View.INVISIBLE);
                    shareButton.setVisibility(View.INVISIBLE);
                    resultTable.setVisibility(View.INVISIBLE);
                    abfLabel.setVisibility(View.INVISIBLE);
                }

            } catch (Exception e) {

            }
        }

    }

    /**
     * Hides the keyboard when a touch moves or lifts outside the focused EditText. The raw screen
     * position is shifted by the view's left and top minus its on-screen origin, which puts it in
     * the same coordinates as getLeft through getBottom. For example, a view at screen x 100 with
     * left 20 maps raw x 90 to 10, which is less than 20, so it counts as outside. The event
     * always goes on to super, so other views still get the touch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View v = getCurrentFocus();
        if (v != null && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) && v instanceof EditText && !v.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            float x = event.getRawX() + v.getLeft() - scrcoords[0];
            float y = event.getRawY() + v.getTop() - scrcoords[1];
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom())
                ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow((this.getWindow().getDecorView().getApplicationWindowToken()), 0);
        }
        return super.dispatchTouchEvent(event);
    }


    /**
     * Binds every widget before the listeners and click handlers use them. None of those handlers
     * checks the fields for null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abf);


        //Initialize Toolbar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }


        //Initialize Controls/Widgets
        feetInput = findViewById(R.id.abf_etHeight);
        inchInput = findViewById(R.id.abf_etHeight1);
        tilHeightInch = findViewById(R.id.abf_tilHeight1);
        tilHeight = findViewById(R.id.abf_tilHeight);
        waistInput = findViewById(R.id.abf_etWaist);
        neckInput = findViewById(R.id.abf_etNeck);
        heapInput = findViewById(R.id.abf_etHeap);
        maleButton = findViewById(R.id.abf_rbMale);
        femaleButton = findViewById(R.id.abf_rbFemale);
        resultText = findViewById(R.id.abf_tvAns);
        abfLabel = findViewById(R.id.abf_tvAbf);
        heightUnitSpinner = findViewById(R.id.abf_spHeight);
        neckUnitSpinner = findViewById(R.id.abf_spNeck);
        waistUnitSpinner = findViewById(R.id.abf_spWaist);
        heapUnitSpinner = findViewById(R.id.abf_spHeap);
        calculateButton = findViewById(R.id.abf_btnCalculate);
        clearButton = findViewById(R.id.abf_btnClear);
        resultCard = findViewById(R.id.abf_cv);
        resultTable = findViewById(R.id.abf_table);
        shareButton = findViewById(R.id.fabShare);

        //On Selection Height Spinner
        heightUnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Only "ft+inch" and "cm" change the layout. ft+inch shows the inch field and
                // relabels the first field as Feet, while cm hides the inch field. Android also
                // calls this once for the initial selection, so the inch field's visibility
                // matches the default unit at start.
                String spinnerText = heightUnitSpinner.getSelectedItem().toString();
                if (spinnerText.toString().equalsIgnoreCase("ft+inch")) {
                    tilHeightInch.setVisibility(View.VISIBLE);
                    resultText.setVisibility(View.INVISIBLE);
                    resultCard.setVisibility(View.INVISIBLE);
                    shareButton.setVisibility(View.INVISIBLE);
                    resultTable.setVisibility(View.INVISIBLE);
                    tilHeight.setHint("Feet");
                }

                if (spinnerText.equalsIgnoreCase("cm")) {
                    tilHeightInch.setVisibility(View.INVISIBLE);
                    resultText.setVisibility(View.INVISIBLE);
                    resultCard.setVisibility(View.INVISIBLE);
                    shareButton.setVisibility(View.INVISIBLE);
                    resultTable.setVisibility(View.INVISIBLE);
                    tilHeight.setHint("Height in cm");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        //On Selection Neck Spinner
        neckUnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // The neck, waist and heap listeners only hide the result views, and only for the
                // "inch" and "cm" labels. They set no factor, because btnCalculate_click reads the
                // spinners itself.
                String spinnerText = neckUnitSpinner.getSelectedItem().toString();
                if (spinnerText.toString().equalsIgnoreCase("inch")) {
                    resultText.setVisibility(View.INVISIBLE);
                    resultCard.setVisibility(View.INVISIBLE);
                    shareButton.setVisibility(View.INVISIBLE);
                    resultTable.setVisibility(View.INVISIBLE);
                }

                if (spinnerText.equalsIgnoreCase("cm")) {
                    resultText.setVisibility(View.INVISIBLE);
                    resultCard.setVisibility(View.INVISIBLE);
                    shareButton.setVisibility(View.INVISIBLE);
                    resultTable.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        waistUnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                String spinnerText = waistUnitSpinner.getSelectedItem().toString();
                if (spinnerText.toString().equalsIgnoreCase("inch")) {
                    resultText.setVisibility(View.INVISIBLE);
                    resultCard.setVisibility(View.INVISIBLE);
                    shareButton.setVisibility(View.INVISIBLE);
                    resultTable.setVisibility(View.INVISIBLE);
                }

                if (spinnerText.equalsIgnoreCase("cm")) {
                    resultText.setVisibility(View.INVISIBLE);
                    resultCard.setVisibility(View.INVISIBLE);
                    shareButton.setVisibility(View.INVISIBLE);
                    resultTable.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        heapUnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                String spinnerText = heapUnitSpinner.getSelectedItem().toString();
                if (spinnerText.toString().equalsIgnoreCase("inch")) {
                    resultText.setVisibility(View.INVISIBLE);
                    resultCard.setVisibility(View.INVISIBLE);
                    shareButton.setVisibility(View.INVISIBLE);
                    resultTable.setVisibility(View.INVISIBLE);
                }

                if (spinnerText.equalsIgnoreCase("cm")) {
                    resultText.setVisibility(View.INVISIBLE);
                    resultCard.setVisibility(View.INVISIBLE);
                    shareButton.setVisibility(View.INVISIBLE);
                    resultTable.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing starts only when the write permission is already granted. A permission
                // request made here does not call shareScreenshot itself, so the user taps share
                // again after granting.
                if (ContextCompat.checkSelfPermission(Activity_Abf.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    shareScreenshot();
                } else if (ContextCompat.checkSelfPermission(Activity_Abf.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // When the system says a rationale should be shown, the request waits until
                    // the user taps ENABLE on the indefinite snackbar. Otherwise it is requested
                    // right away. Both paths use request code 0 and the same permission.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Activity_Abf.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Snackbar.make(findViewById(android.R.id.content), "Please Grant Permissions", Snackbar.LENGTH_INDEFINITE).setAction("ENABLE", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityCompat.requestPermissions(Activity_Abf.this, new String[]{
                                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                            }
                        }).show();

                    } else {
                        ActivityCompat.requestPermissions(Activity_Abf.this, new String[]{
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                    }
                }
            }
        });

        // Clearing goes through clearInputs, which also hides the result views and the share
        // button.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearInputs();
            }
        });
    }

    //Toolbar Back Arrow
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home. Finishing the activity
        // returns to the previous screen, and any other item goes to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
