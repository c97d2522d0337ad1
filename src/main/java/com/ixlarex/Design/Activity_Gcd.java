/*
 * Finds the greatest common divisor of two typed numbers by trial division and shows it on a card,
 * with the same screenshot-and-share action as the fraction screen. onCreate binds the views and
 * wires the share and clear buttons, while btnCalculate_click validates both inputs and writes the
 * result and a label. The share button checks WRITE_EXTERNAL_STORAGE before calling shareResult,
 * which stores the screenshot in the savedImage field that the share intent reads.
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
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

public class Activity_Gcd extends AppCompatActivity {

    EditText value1Input;
    TextInputLayout value1Layout;
    EditText value2Input;
    TextInputLayout value2Layout;
    TextView resultText;
    TextView gcdLabel;
    CardView resultCard;
    Button calculateButton;
    Button clearButton;
    /**
     * The last screenshot written by shareResult, kept between calls. It stays null until the
     * first save attempt.
     */
    File savedImage;
    FloatingActionButton shareButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gcd);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        value1Input = findViewById(R.id.gcd_etVal1);
        value1Layout = findViewById(R.id.gcd_tilVal1);
        value2Input = findViewById(R.id.gcd_etVal2);
        value2Layout = findViewById(R.id.gcd_tilVal2);
        resultText = findViewById(R.id.gcd_tvAns);
        gcdLabel = findViewById(R.id.gcd_tvGCD);
        resultCard = findViewById(R.id.gcd_cv);
        calculateButton = findViewById(R.id.gcd_btnCalculate);
        clearButton = findViewById(R.id.gcd_btnClear);

        shareButton = findViewById(R.id.fabShare);
        // Same permission flow as the other calculator screens. WRITE_EXTERNAL_STORAGE is
        // requested with code 0, deferred behind the Snackbar when
        // shouldShowRequestPermissionRationale returns true.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(Activity_Gcd.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    shareResult();
                } else if (ContextCompat.checkSelfPermission(Activity_Gcd.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Activity_Gcd.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Snackbar.make(findViewById(android.R.id.content), "Please Grant Permissions", Snackbar.LENGTH_INDEFINITE)
                                .setAction("ENABLE", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ActivityCompat.requestPermissions(Activity_Gcd.this, new String[]{Manifest.permission
                                                .WRITE_EXTERNAL_STORAGE}, 0);
                                    }
                                })
                                .show();
                    } else {
                        ActivityCompat.requestPermissions(Activity_Gcd.this, new String[]{Manifest.permission
                                .WRITE_EXTERNAL_STORAGE}, 0);
                    }
                }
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
     * Empties both inputs, clears their errors, focuses the first value with the keyboard
     * requested, and hides the result card and share button.
     */
    void clearFields() {
        value1Input.setText("");
        value2Input.setText("");

        value1Input.setFocusableInTouchMode(true);
        value1Input.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput
                (value1Input, InputMethodManager.SHOW_IMPLICIT);

        value1Input.setError(null);
        value2Input.setError(null);

        resultCard.setVisibility(View.INVISIBLE);
        shareButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Same save-then-share flow as the fraction screen, capturing the gcd_ll layout instead. When
     * storage is not mounted, the previous savedImage, if any, is shared.
     */
    public void shareResult() {
        final View view = findViewById(R.id.gcd_ll);
        view.getRootView();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File file = new File(Environment.getExternalStorageDirectory() + "/smartCalc");
            if (!file.exists()) {
                file.mkdir();
            }

            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache(true);
            Bitmap b = view.getDrawingCache();
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "smartCalc" + timeStamp + ".jpg";
            savedImage = new File(file + "/" + imageFileName);
            FileOutputStream fos;
            try {
                savedImage.createNewFile();
                fos = new FileOutputStream(savedImage);
                // Keeps the top height/1.2 rows of the capture. For example, 600 pixels become
                // 500.
                Bitmap bitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), (int) (b.getHeight() / 1.2));
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                    Toast.makeText(this, "Image saved to your device in smartCalc directory!", Toast.LENGTH_SHORT).show();
                }
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            view.destroyDrawingCache();
        }

        // Returns only when no save has ever been attempted, so there is no file for the chooser.
        if (savedImage == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.ixlarex.fileprovider", savedImage));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * The second value is checked first, so that focus ends on the first invalid field. Empty
     * input and a lone ".", "-" or "-." are rejected, and any sign is accepted.
     */
    public void btnCalculate_click(View view) {
        boolean hasError = false;
        boolean fieldError = false;
        double value1, value2;
        long gcd;

        // After the empty check, this rejects a lone "-", "." or "-.". Unlike the fraction screen,
        // zero and negative values are allowed here.
        if (value2Input.getText().toString().length() <= 0) {
            fieldError = true;
            value2Input.setError("Enter Value");
        } else if (value2Input.getText().toString().matches("-?\\.?")) {
            fieldError = true;
            value2Input.setError("Enter Proper Value");
        }

        if (fieldError) {
            hasError = true;
            value2Input.setFocusableInTouchMode(true);
            value2Input.requestFocus();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(value2Input, InputMethodManager.SHOW_IMPLICIT);
        }

        fieldError = false;
        if (value1Input.getText().toString().length() <= 0) {
            fieldError = true;
            value1Input.setError("Enter Value");
        } else if (value1Input.getText().toString().matches("-?\\.?")) {
            fieldError = true;
            value1Input.setError("Enter Proper Value");
        }

        if (fieldError) {
            hasError = true;
            value1Input.setFocusableInTouchMode(true);
            value1Input.requestFocus();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput
                    (value1Input, InputMethodManager.SHOW_IMPLICIT);
        }

        // The result is written only when both fields passed. Otherwise the old card stays as it
        // was.
        if (!hasError) {
            if (calculateButton.isClickable()) {
                resultCard.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.VISIBLE);
            } else {
                resultCard.setVisibility(View.INVISIBLE);
                shareButton.setVisibility(View.INVISIBLE);
            }

            gcd = 1;
            // Values are parsed as doubles, so decimals such as 2.5 are accepted and take part in
            // the loop.
            value1 = Double.parseDouble(value1Input.getText().toString());
            value2 = Double.parseDouble(value2Input.getText().toString());

            // greatest common divisor of the magnitudes by trial division; 0 is a multiple of every i
            for (long i = 1; i <= Math.abs(value1) || value1 == 0 && i <= Math.abs(value2); i++) {
                // The loop runs i up to |value1|, or up to |value2| when value1 is 0. For 12 and
                // 18, the common divisors 1, 2, 3 and 6 give 6. For 0 and 5, i = 5 divides both,
                // giving 5. When both are 0 the loop never runs and gcd stays 1.
                if (i <= Math.abs(value2) || value2 == 0) {
                    // Java's % keeps the sign of the dividend, and -12 % 4 is -0.0, which equals
                    // 0. So negative inputs reduce like their magnitudes. A non-integer value
                    // divides by no i, leaving gcd at 1.
                    if (value1 % i == 0 && value2 % i == 0) {
                        gcd = i;
                    }
                }
            }

            // gcd is a long, so its string has no decimal part.
            String strResult = "" + gcd;
            if (strResult.endsWith(".0")) {
                strResult = strResult.substring(0, strResult.length() - 2);
            }
            resultText.setText("" + strResult);
            // The label prints the parsed doubles, so inputs 12 and 18 read "GCD(12.0, 18.0) is".
            gcdLabel.setText("GCD(" + value1 + ", " + value2 + ") is");
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View v = getCurrentFocus();
        if (v != null &&
                (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) &&
                v instanceof EditText &&
                !v.getClass().getName().startsWith("android.webkit.")) {
            int[] scrcoords = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Maps the raw screen touch into the focused view's parent coordinates so it can be
            // compared with getLeft/getRight/getTop/getBottom.
            float x = event.getRawX() + v.getLeft() - scrcoords[0];
            float y = event.getRawY() + v.getTop() - scrcoords[1];
            // touch outside the focused input hides the keyboard
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom())
            ((InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow((this.getWindow().getDecorView().getApplicationWindowToken()), 0);
        }
        // Always forwards the event after any keyboard hiding, so normal touch handling continues.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Unlike the fraction screen, Up only calls finish, without onBackPressed first.
        switch (item.getItemId()) {

            case android.R.id.home:
                // action bar up button clicked; close this screen
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
