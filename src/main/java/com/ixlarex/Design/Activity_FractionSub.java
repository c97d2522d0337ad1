/*
 * Subtracts one fraction from another, each typed as a numerator and a denominator, and shows the
 * reduced result on a card. It can also save a screenshot of the result area and hand it to a
 * share chooser. onCreate binds the views and wires the share, clear and Enter-key listeners.
 * btnCalculate_click is not registered in this class and has the View-parameter shape of a click
 * handler named in a layout. The share button checks WRITE_EXTERNAL_STORAGE before calling
 * shareResult, which sets the savedImage field that the share intent reads.
 */
package com.ixlarex.Design;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.ixlarex.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

public class Activity_FractionSub extends AppCompatActivity {

    CardView resultCard;
    /**
     * Holds the last screenshot file written by shareResult and keeps it between calls, so a later
     * share whose save step is skipped still sends this earlier file.
     */
    File savedImage;
    FloatingActionButton shareButton;
    EditText numerator1Input;
    EditText denominator1Input;
    EditText numerator2Input;
    EditText denominator2Input;
    TextView resultNumerator;
    TextView resultDenominator;
    View resultDivider;
    Button calculateButton;
    Button clearButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fraction_sub);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        numerator1Input = findViewById(R.id.fractionSub_etN1);
        denominator1Input = findViewById(R.id.fractionSub_etD1);
        numerator2Input = findViewById(R.id.fractionSub_etN2);
        denominator2Input = findViewById(R.id.fractionSub_etD2);
        resultNumerator = findViewById(R.id.fractionSub_tvAnsN);
        resultDenominator = findViewById(R.id.fractionSub_tvAnsD);
        resultDivider = findViewById(R.id.fractionSub_view);
        calculateButton = findViewById(R.id.FractionSub_btnCalculate);
        clearButton = findViewById(R.id.FractionSub_btnClear);
        resultCard = findViewById(R.id.fractionSub_cv);
        shareButton = findViewById(R.id.fabShare);
        // The screenshot is saved to shared storage only when WRITE_EXTERNAL_STORAGE is granted.
        // Otherwise the app asks for it with request code 0.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(Activity_FractionSub.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    shareResult();
                } else if (ContextCompat.checkSelfPermission(Activity_FractionSub.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // When shouldShowRequestPermissionRationale returns true, the request waits behind an
                    // indefinite Snackbar until ENABLE is tapped. Otherwise the request is made at once.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Activity_FractionSub.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Snackbar.make(findViewById(android.R.id.content), "Please Grant Permissions", Snackbar.LENGTH_INDEFINITE)
                                .setAction("ENABLE", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ActivityCompat.requestPermissions(Activity_FractionSub.this, new String[]{Manifest.permission
                                                .WRITE_EXTERNAL_STORAGE}, 0);
                                    }
                                })
                                .show();
                    } else {
                        ActivityCompat.requestPermissions(Activity_FractionSub.this, new String[]{Manifest.permission
                                .WRITE_EXTERNAL_STORAGE}, 0);
                    }
                }
            }
        });


        // Only ACTION_UP of Enter is handled, so one key press moves focus once, from the first
        // denominator to the second numerator. Returning true consumes that event, while every
        // other key returns false and reaches the field as usual.
        denominator1Input.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                    denominator1Input.clearFocus();
                    numerator2Input.requestFocus();
                    return true;
                }
                return false;
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearFields();
            }
        });
    }

    /**
     * Resets the screen to its starting state: the four inputs are emptied and their error markers
     * removed, focus goes to the first numerator with the soft keyboard requested, and the
     * divider, result card and share button are hidden until the next successful calculation.
     */
    void clearFields() {
        denominator1Input.setText("");
        numerator1Input.setText("");
        numerator2Input.setText("");
        denominator2Input.setText("");

        numerator1Input.setFocusableInTouchMode(true);
        numerator1Input.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput
                (numerator1Input, InputMethodManager.SHOW_IMPLICIT);

        numerator1Input.setError(null);
        denominator1Input.setError(null);
        numerator2Input.setError(null);
        denominator2Input.setError(null);

        resultDivider.setVisibility(View.INVISIBLE);
        resultCard.setVisibility(View.INVISIBLE);
        shareButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Captures the result layout as a JPEG in a "smartCalc" folder on external storage, then
     * offers that file through an ACTION_SEND chooser. When storage is not mounted, no new file is
     * written and the share uses whatever savedImage already holds.
     */
    public void shareResult() {
        final View view = findViewById(R.id.fractionSub_ll);
        view.getRootView();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // mkdir creates only this one folder level and its result is not checked, so a failed
            // create shows up later as an exception from the file write.
            File file = new File(Environment.getExternalStorageDirectory() + "/smartCalc");
            if (!file.exists()) {
                file.mkdir();
            }

            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache(true);
            Bitmap b = view.getDrawingCache();
            // The name has a resolution of one second, so two saves in the same second get the
            // same name. createNewFile then returns false, and the FileOutputStream overwrites the
            // existing file.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "smartCalc" + timeStamp + ".jpg";
            savedImage = new File(file + "/" + imageFileName);
            FileOutputStream fos;
            try {
                savedImage.createNewFile();
                fos = new FileOutputStream(savedImage);
                // Keeps the top height/1.2 rows of the capture, about 83 percent. For example, a
                // 1200-pixel-tall capture becomes 1000 pixels, and the bottom strip is dropped.
                Bitmap bitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), (int) (b.getHeight() / 1.2));
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                    Toast.makeText(this, "Image saved to your device in smartCalc directory!", Toast.LENGTH_SHORT).show();
                }
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Frees the cached bitmap after the copy has been compressed. The crop made by
            // createBitmap is a separate bitmap that the write has already used.
            view.destroyDrawingCache();
        }


        // Stays null only if no save step has ever run. In that case there is no file to share and
        // the method returns without starting the chooser.
        if (savedImage == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        // FileProvider turns the file into a content URI. The authority string must match a
        // provider configured for a path that covers the smartCalc folder, otherwise getUriForFile
        // throws. The read-grant flag lets the chosen app open that URI.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.ixlarex.fileprovider", savedImage));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Validates the four inputs from last to first, each failing field taking focus. Because
     * numerator1 is checked last, focus ends on the earliest invalid field in the order n1, n2,
     * d1, d2. The result is computed only if every field passes.
     */
    public void btnCalculate_click(View view) {
        boolean hasError = false;
        boolean fieldError = false;
        double numerator1, numerator2, denominator1, denominator2;
        if (denominator2Input.getText().toString().length() <= 0) {
            fieldError = true;
            denominator2Input.setError("Enter Value");
        } else if (denominator2Input.getText().toString().matches("-?\\.?")) {
            fieldError = true;
            denominator2Input.setError("Enter Proper Value");
        } else if (Double.parseDouble(denominator2Input.getText().toString()) <= 0) {
            fieldError = true;
            denominator2Input.setError("Denominator should not be Zero");
        }

        if (fieldError) {
            hasError = true;
            denominator2Input.setFocusableInTouchMode(true);
            denominator2Input.requestFocus();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(denominator2Input, InputMethodManager.SHOW_IMPLICIT);
        }


        // The per-field flag is reset before each field, while hasError keeps any earlier failure.
        fieldError = false;
        if (denominator1Input.getText().toString().length() <= 0) {
            fieldError = true;
            denominator1Input.setError("Enter Value");
        } else if (denominator1Input.getText().toString().matches("-?\\.?")) {
            fieldError = true;
            denominator1Input.setError("Enter Proper Value");
        } else if (Double.parseDouble(denominator1Input.getText().toString()) <= 0) {
            fieldError = true;
            denominator1Input.setError("Denominator should not be Zero");
        }

        if (fieldError) {
            hasError = true;
            denominator1Input.setFocusableInTouchMode(true);
            denominator1Input.requestFocus();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput
                    (denominator1Input, InputMethodManager.SHOW_IMPLICIT);
        }

        fieldError = false;
        // Numerators skip the sign test, so zero and negative numerators are accepted.
        if (numerator2Input.getText().toString().length() <= 0) {
            fieldError = true;
            numerator2Input.setError("Enter Value");
        } else if (numerator2Input.getText().toString().matches("-?\\.?")) {
            fieldError = true;
            numerator2Input.setError("Enter Proper Value");
        }

        if (fieldError) {
            hasError = true;
            numerator2Input.setFocusableInTouchMode(true);
            numerator2Input.requestFocus();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput
                    (numerator2Input, InputMethodManager.SHOW_IMPLICIT);
        }

        fieldError = false;
        if (numerator1Input.getText().toString().length() <= 0) {
            fieldError = true;
            numerator1Input.setError("Enter Value");
        } else if (numerator1Input.getText().toString().matches("-?\\.?")) {
            fieldError = true;
            numerator1Input.setError("Enter Proper Value");
        }

        if (fieldError) {
            hasError = true;
            numerator1Input.setFocusableInTouchMode(true);
            numerator1Input.requestFocus();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput
                    (numerator1Input, InputMethodManager.SHOW_IMPLICIT);
        }

        // The calculation runs only when all four fields passed. Any failure leaves the previous
        // result card exactly as it was.
        if(!hasError){
            if (calculateButton.isClickable()) {
                resultDivider.setVisibility(View.VISIBLE);
                resultCard.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.VISIBLE);
            } else {
                resultDivider.setVisibility(View.INVISIBLE);
                resultCard.setVisibility(View.INVISIBLE);
                shareButton.setVisibility(View.INVISIBLE);
            }

            long gcd = 1;
            numerator1 = Double.parseDouble(numerator1Input.getText().toString());
            denominator1 = Double.parseDouble(denominator1Input.getText().toString());
            numerator2 = Double.parseDouble(numerator2Input.getText().toString());
            denominator2 = Double.parseDouble(denominator2Input.getText().toString());

            // Cross-multiplies to a common denominator: n1/d1 - n2/d2 = (n1*d2 - n2*d1)/(d1*d2).
            // For example, 3/4 - 1/4 gives num = 3*4 - 1*4 = 8 and den = 16.
            double num = numerator1 * denominator2 - numerator2 * denominator1;
            double den = denominator1 * denominator2;

            // greatest common divisor by trial division, used to reduce the fraction
            for (long i = 1; i <= num; i++) {
                // The largest i that divides both num and den wins. For 8/16, the common divisors
                // are 1, 2, 4 and 8, so gcd = 8 and the result is 1/2. When num is zero or
                // negative the loop does not run and gcd stays 1. For example, 1/4 - 3/4 shows
                // -8/16.
                if (i <= den) {
                    // A non-integer num leaves a remainder for every i. For example, 1.5/1 - 0/1
                    // gives num = 1.5, and the fraction is shown unreduced as 1.5/1.
                    if (num % i == 0 && den % i == 0) {
                        gcd = i;
                    }
                }
            }

            double numResult = num / gcd;
            double denResult = den / gcd;

            // "#.###" prints at most three decimals and drops trailing zeros, so a whole-number
            // double such as 16.0 shows as "16".
            DecimalFormat decim = new DecimalFormat("#.###");
            String strNumResult = decim.format(numResult);
            resultNumerator.setText("" + strNumResult);
            String strDenResult = decim.format(denResult);
            resultDenominator.setText("" + strDenResult);

            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard from the currently focused view once a result is shown.
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        }

    }

    /**
     * Hides the soft keyboard when a touch lifts or moves outside the focused EditText. The webkit
     * check keeps this away from web-view text fields.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View v = getCurrentFocus();
        if (v != null &&
                (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) &&
                v instanceof EditText &&
                !v.getClass().getName().startsWith("android.webkit.")) {
            int[] scrcoords = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Converts the raw screen position into the coordinate space of getLeft/getRight. For
            // example, with the view at screen x 100 and left 20, a raw x of 50 gives 50 + 20 -
            // 100 = -30, which is left of 20 and hides the keyboard.
            float x = event.getRawX() + v.getLeft() - scrcoords[0];
            float y = event.getRawY() + v.getTop() - scrcoords[1];
            // touch outside the focused input hides the keyboard
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom())
            ((InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow((this.getWindow().getDecorView().getApplicationWindowToken()), 0);
        }
        // The event is always passed on, so the touch still reaches its target after the keyboard
        // is hidden.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                // action bar up button clicked; go back
                onBackPressed();
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
