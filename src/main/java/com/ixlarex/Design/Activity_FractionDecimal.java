/*
 * Divides a numerator by a denominator and shows the quotient as a decimal cut to at most three
 * digits after the point, with the two inputs echoed beside it. onCreate binds the views and wires
 * the share and clear listeners. btnCalculate_click validates both fields, reveals the result card
 * and share button, and then computes the value and formats it from Double.toString. The share
 * button checks the write-storage permission before saveAndShare captures the layout into a JPEG
 * and opens a share chooser; clearInputs returns the screen to an empty form.
 */
package com.ixlarex.Design;

import android.Manifest;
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

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

public class Activity_FractionDecimal extends AppCompatActivity {

    Button calculateButton;
    Button clearButton;
    EditText numeratorInput;
    EditText denominatorInput;
    TextView decimalResultView;
    TextView numeratorTextView;
    TextView denominatorTextView;
    /**
     * resultPanel and shareButton always change visibility together, both in clearInputs and in
     * btnCalculate_click.
     */
    CardView resultPanel;
    FloatingActionButton shareButton;
    /**
     * Last capture path, assigned before the write and kept between calls; it stays null until a
     * save runs with storage mounted.
     */
    File savedImageFile;

    /**
     * Clears both fields and their errors, refocuses the numerator with the keyboard, and hides
     * the result card and share button.
     */
    void clearInputs() {
        denominatorInput.setText("");
        numeratorInput.setText("");
        numeratorInput.setFocusableInTouchMode(true);
        numeratorInput.requestFocus();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(numeratorInput, InputMethodManager.SHOW_IMPLICIT);
        numeratorInput.setError(null);
        denominatorInput.setError(null);
        resultPanel.setVisibility(View.INVISIBLE);
        shareButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Renders the fractionDec_ll layout through its drawing cache, crops it, writes a timestamped
     * JPEG into a smartCalc folder on external storage and opens a share chooser for it.
     */
    public void saveAndShare() {
        View view = findViewById(R.id.fractionDec_ll);
        view.getRootView();

        // When storage is not mounted, nothing new is written, and any file saved by an earlier
        // call is shared instead.
        if ("mounted".equals(Environment.getExternalStorageState())) {

            File folder = new File(Environment.getExternalStorageDirectory() + "/smartCalc");
            if (!folder.exists())
                folder.mkdir();

            // The drawing cache has to be built before it can be read, and it is released once the
            // image has been written.
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache(true);
            Bitmap bitmap = view.getDrawingCache();

            // The file name includes a timestamp to the second, so a repeat save within one second
            // reuses the same name.
            String filename = "smartCalc" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
            savedImageFile = new File(folder + "/" + filename);


            try {
                savedImageFile.createNewFile();
                FileOutputStream fos = new FileOutputStream(savedImageFile);
                // Keeps the top five sixths of the capture: a height of 1200 pixels becomes 1000.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), (int) (bitmap.getHeight() / 1.2));
                // The toast depends on compress returning true. Any exception while writing is
                // printed, and sharing still goes ahead with the assigned path.
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos))
                    Toast.makeText(this, "Image saved to your device in smartCalc directory!", Toast.LENGTH_SHORT).show();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            view.destroyDrawingCache();
        }

        // Still null only if no call so far found storage mounted; in that case nothing is shared.
        if (savedImageFile == null) {
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        // A FileProvider content URI plus a read grant lets the receiving app open the image; the
        // authority has to match a FileProvider declared by the app.
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.ixlarex.fileprovider", savedImageFile));
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "Share via"));

    }

    /**
     * Validates the denominator first and then the numerator. Each failing field gets an error and
     * requests focus, so the numerator ends up focused when both fail. The denominator must be
     * non-empty, not a lone "-", "." or "-.", and above zero, so negative values also get the zero
     * message; the numerator only has to pass the first two checks.
     */
    public void btnCalculate_click(View view) {

        boolean isWrongInput = false;
        boolean isFieldWrong = false;

        if (denominatorInput.getText().toString().length() <= 0) {
            denominatorInput.setError("Enter Value");
            isFieldWrong = true;
        } else if (denominatorInput.getText().toString().matches("-?\\.?")) {
            denominatorInput.setError("Enter Proper Values");
            isFieldWrong = true;
        } else if (Double.parseDouble(denominatorInput.getText().toString()) <= 0) {
            denominatorInput.setError("Denominator should not be Zero");
            isFieldWrong = true;
        }
        if (isFieldWrong) {
            denominatorInput.setFocusableInTouchMode(true);
            denominatorInput.requestFocus();
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(denominatorInput, InputMethodManager.SHOW_IMPLICIT);
            isWrongInput = true;
        }

        isFieldWrong = false;
        if (numeratorInput.getText().toString().length() <= 0) {
            numeratorInput.setError("Enter Value");
            isFieldWrong = true;
        } else if (numeratorInput.getText().toString().matches("-?\\.?")) {
            numeratorInput.setError("Enter Proper Value");
            isFieldWrong = true;
        }
        if (isFieldWrong) {
            numeratorInput.setFocusableInTouchMode(true);
            numeratorInput.requestFocus();
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(numeratorInput, InputMethodManager.SHOW_IMPLICIT);
            isWrongInput = true;
        }


        if (!isWrongInput) {

            // The card is shown before the value is computed and only while
            // calculate is clickable.
            if (calculateButton.isClickable()) {
                resultPanel.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.VISIBLE);
            } else {
                resultPanel.setVisibility(View.INVISIBLE);
                shareButton.setVisibility(View.INVISIBLE);
            }

            // The denominator is positive after validation, so the quotient is finite and carries
            // the numerator's sign.
            double value = Double.parseDouble(numeratorInput.getText().toString()) / Double.parseDouble(denominatorInput.getText().toString());
            // Double.toString of a finite value always contains ".", so parts[1] exists.
            String[] parts = Double.toString(value).split("\\.");

            // Keep at most three decimal digits
            if (parts[1].length() >= 3) {
                // Handles scientific notation. 1/30000 gives "3.3333333333333335E-5", so the
                // mantissa keeps "333" and the display is 3.333E-5. Math.min covers short
                // mantissas: 1e10/1 gives "1.0E10", whose mantissa "0" displays as 1.0E10.
                if (parts[1].contains("E")) {
                    String exponent = parts[1].split("E")[1];
                    String mantissa = parts[1].split("E")[0];
                    parts[1] = mantissa.substring(0, Math.min(3, mantissa.length()));
                    decimalResultView.setText(parts[0] + "." + parts[1] + "E" + exponent);
                } else {
                    parts[1] = parts[1].substring(0, 3);
                    decimalResultView.setText(parts[0] + "." + parts[1]);
                }
            } else {
                // Fewer than three fraction digits are shown as they are, so 1/4 displays 0.25. A
                // whole quotient such as 4/2 gives "2.0", which loses its ".0" and displays 2.
                String s = value + "";
                if (s.endsWith(".0"))
                    s = s.substring(0, s.length() - 2);
                decimalResultView.setText(s + "");
            }
            // The echoed operands are the typed text itself rather than parsed numbers, so an
            // entry like "04" is shown unchanged.
            numeratorTextView.setText(numeratorInput.getText());
            denominatorTextView.setText(denominatorInput.getText());

            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    // Hides the keyboard when a touch lands outside the focused EditText
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View view = getCurrentFocus();
        if (view != null && (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_MOVE)
                && view instanceof EditText && !view.getClass().getName().startsWith("android.webkit.")) {
            // Converts the raw screen touch into the field's parent coordinates and hides the
            // keyboard when the touch falls outside the field's bounds; only up and move actions
            // count.
            int[] scrcoords = new int[2];
            view.getLocationOnScreen(scrcoords);
            float x = event.getRawX() + view.getLeft() - scrcoords[0];
            float y = event.getRawY() + view.getTop() - scrcoords[1];
            if (x < view.getLeft() || x > view.getRight() || y < view.getTop()
                    || y > view.getBottom()) {
                InputMethodManager imm = (InputMethodManager) this
                        .getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow((this.getWindow().getDecorView()
                                .getApplicationWindowToken()),
                        0);
            }
        }
        // Always forwards the event, so taps still reach their targets after the keyboard is
        // hidden.
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fraction_decimal);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
        }

        // Every view is bound before the listeners are set, because clearInputs and
        // btnCalculate_click dereference these fields.
        numeratorInput = findViewById(R.id.fractionDec_etN);
        denominatorInput = findViewById(R.id.fractionDec_etD);
        decimalResultView = findViewById(R.id.fractionDec_tvAns);
        numeratorTextView = findViewById(R.id.fractionDec_tv_numerator);
        denominatorTextView = findViewById(R.id.fractionDec_tv_denomenator);
        calculateButton = findViewById(R.id.FractionDec_btnCalculate);
        clearButton = findViewById(R.id.FractionDec_btnClear);
        resultPanel = findViewById(R.id.fractionDec_cv);

        shareButton = findViewById(R.id.fabShare);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the permission granted, the image is saved and shared at once. After an
                // earlier denial, a snackbar offers to ask again; otherwise the permission is
                // requested directly with request code 0.
                if (ContextCompat.checkSelfPermission(Activity_FractionDecimal.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    saveAndShare();
                } else if (ContextCompat.checkSelfPermission(Activity_FractionDecimal.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Activity_FractionDecimal.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        //If User has denied the permission previously your code will come to this block
                        Snackbar.make(findViewById(android.R.id.content), "Please Grant Permissions", Snackbar.LENGTH_INDEFINITE)
                                .setAction("ENABLE", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ActivityCompat.requestPermissions(Activity_FractionDecimal.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                                    }
                                })
                                .show();

                    } else {
                        // Request the permission
                        ActivityCompat.requestPermissions(Activity_FractionDecimal.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                    }
                }
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearInputs();
            }
        });

    }

    @Override

    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow enabled in onCreate finishes this screen; every other item goes to the
        // default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
