/*
 * Converts a typed decimal number into a fraction by continued-fraction expansion, shows the
 * numerator and denominator, and can save and share a screenshot of the result. onCreate binds the
 * views and wires the share and clear buttons, while btnCalculate_click has the public View
 * signature used by a layout onClick binding. The calculation loops over convergents until one
 * lies within a relative tolerance of the input, then writes it and returns. Sharing checks the
 * storage-write permission before shareScreenshot saves a JPEG to a smartCalc folder and opens a
 * chooser. dispatchTouchEvent hides the keyboard for touches outside the focused field.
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

public class Activity_DecimalFraction extends AppCompatActivity {

    EditText valueInput;
    TextView numeratorView;
    TextView denominatorView;
    Button calculateButton;
    Button clearButton;
    View resultView;
    CardView resultCard;
    FloatingActionButton shareButton;
    File imageFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decimal_fraction);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        valueInput = findViewById(R.id.decFraction_etValue);
        numeratorView = findViewById(R.id.decFraction_tvAnsN);
        denominatorView = findViewById(R.id.decFraction_tvAnsD);
        resultView = findViewById(R.id.decFraction_view);
        calculateButton = findViewById(R.id.decFraction_btnCalculate);
        clearButton = findViewById(R.id.decFraction_btnClear);
        resultCard = findViewById(R.id.decFraction_cv);
        shareButton = findViewById(R.id.fabShare);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int permissionCheck = ContextCompat.checkSelfPermission(Activity_DecimalFraction.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // When granted, the screenshot is shared at once. Otherwise the user is asked
                // for the permissions, with a snackbar rationale after an earlier denial.
                if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                    shareScreenshot();
                } else if (ContextCompat.checkSelfPermission(Activity_DecimalFraction.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Activity_DecimalFraction.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Snackbar.make(findViewById(android.R.id.content), "Please Grant Permissions", Snackbar.LENGTH_INDEFINITE)
                                .setAction("ENABLE", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ActivityCompat.requestPermissions(Activity_DecimalFraction.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                                    }
                                })
                                .show();
                    } else {
                        ActivityCompat.requestPermissions(Activity_DecimalFraction.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                    }
                }
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetForm();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Valid input fills the fraction and returns from inside the loop; a validation error falls
     * through to the refocusing steps at the end.
     */
    public void btnCalculate_click(View v) {
        // Only an empty value and a lone "-", "." or "-." are rejected before parsing. Zero is
        // accepted and yields 0/1 on the first pass.
        if (valueInput.getText().toString().equals("")) {
            valueInput.setError("Enter Value");
        } else if (valueInput.getText().toString().matches("-?\\.?")) {
            valueInput.setError("Enter Proper Value");
        } else {
            // The result views and share button are shown only while calculateButton is clickable;
            // otherwise they are hidden, though the fraction is still computed.
            if (calculateButton.isClickable()) {
                resultView.setVisibility(View.VISIBLE);
                resultCard.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.VISIBLE);
            } else {
                resultView.setVisibility(View.INVISIBLE);
                resultCard.setVisibility(View.INVISIBLE);
                shareButton.setVisibility(View.INVISIBLE);
            }
            // f keeps the entered value for the error test, while f1 holds the remainder whose
            // floor gives the next partial quotient.
            double f = Double.parseDouble(valueInput.getText().toString());
            double f1 = f;

            // h1/k1 and h2/k2 are the two previous convergents, seeded as 1/0 and 0/1 so that the
            // first pass yields floor(f)/1.
            double h1 = 1;
            double h2 = 0;
            double k1 = 0;
            double k2 = 1;
            double h, k, c;

            // Continued-fraction approximation h/k of the entered value
            int counter = 1;
            // counter never changes, so the loop ends only through the return once a convergent is
            // close enough.
            while (1 == counter) {
                // Math.floor rounds toward negative infinity, so the sign ends up in the
                // numerator: -0.75 gives c = -1 and -1/1, then f1 = 4 gives h = -1*4 + 1 = -3 and
                // k = 1*4 + 0 = 4, so -3/4.
                c = Math.floor(f1);
                h = h1 * c + h2;
                k = k1 * c + k2;
                // The tolerance scales with the size of the value, so 0.75 and -0.75 must be
                // matched within 7.5e-7.
                if (Math.abs(f - (h / k)) > Math.abs(f) * 1.0E-6) {
                    // Trace for 0.75: the first pass gives 0/1 and f1 becomes 1/0.75, about 1.333;
                    // the second gives 1/1 and f1 about 3; the third gives h = 1*3 + 0 = 3 and k =
                    // 1*3 + 1 = 4, matching exactly.
                    f1 = 1 / (f1 - c);
                    k2 = k1;
                    k1 = k;
                    h2 = h1;
                    h1 = h;
                } else {
                    // h and k are whole-valued doubles, so their text usually ends in ".0", which
                    // is trimmed: 3.0 shows as "3".
                    String numeratorText = h + "";
                    if (numeratorText.endsWith(".0")) {
                        numeratorText = numeratorText.substring(0, numeratorText.length() - 2);
                    }
                    numeratorView.setText(numeratorText + "");
                    String denominatorText = k + "";
                    if (denominatorText.endsWith(".0")) {
                        denominatorText = denominatorText.substring(0, denominatorText.length() - 2);
                    }
                    denominatorView.setText(denominatorText + "");
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    return;
                }
            }
        }

        // Reached only after a validation error: the field regains focus and the soft keyboard is
        // asked to appear.
        valueInput.setFocusableInTouchMode(true);
        valueInput.requestFocus();
        InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mgr.showSoftInput(valueInput, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Restores the initial screen: empties and focuses the field with the keyboard, drops any
     * error, and hides the result view, card and share button.
     */
    void resetForm() {
        valueInput.setText("");
        valueInput.setFocusableInTouchMode(true);
        valueInput.requestFocus();
        InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mgr.showSoftInput(valueInput, InputMethodManager.SHOW_IMPLICIT);
        valueInput.setError(null);
        resultView.setVisibility(View.INVISIBLE);
        resultCard.setVisibility(View.INVISIBLE);
        shareButton.setVisibility(View.INVISIBLE);
    }

    public void shareScreenshot() {
        View rootView = findViewById(R.id.decFraction_ll);
        rootView.getRootView();

        // "mounted" is the value of Environment.MEDIA_MOUNTED, so a file is written only while
        // external storage is available.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            File myDir = new File(Environment.getExternalStorageDirectory() + "/smartCalc");

            if (!myDir.exists())
                myDir.mkdir();

            rootView.setDrawingCacheEnabled(true);
            rootView.buildDrawingCache(true);
            Bitmap bitmap = rootView.getDrawingCache();

            // The timestamp has one-second resolution, so two shares within the same second write
            // to the same file name.
            String fileName = "smartCalc" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
            imageFile = new File(myDir + "/" + fileName);
            try {
                imageFile.createNewFile();
                FileOutputStream out = new FileOutputStream(imageFile);
                // Dividing the height by 1.2 keeps only the top part of the capture: 1200 pixels
                // become 1000. The toast appears only if compress reports success.
                if (Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), (int) (bitmap.getHeight() / 1.2)).compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    Toast.makeText(this, "Image saved to your device in smartCalc directory!", Toast.LENGTH_SHORT).show();
                }
                out.close();
            } catch (Exception exc) {
                exc.printStackTrace();
            }
            rootView.destroyDrawingCache();
        }
        // A null imageFile means no share has ever saved a file; if storage is unmounted now, an
        // image saved by an earlier share is sent again.
        if (imageFile == null) {
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        // The file is exposed as a content URI under the authority "com.ixlarex.fileprovider", and
        // the read-grant flag lets the chosen app open it.
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.ixlarex.fileprovider", imageFile));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Share via"));
    }

    // Hides the keyboard when touching outside the focused EditText
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View v = getCurrentFocus();

        if (v != null && (event.getAction() == MotionEvent.ACTION_UP ||
                event.getAction() == MotionEvent.ACTION_MOVE) &&
                v instanceof EditText && !v.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Maps the raw touch into the field's parent coordinates: a field with left 20 shown
            // at screen x 100, touched at raw x 90, gives x = 10, outside its bounds, so the
            // keyboard is hidden.
            float x = event.getRawX() + v.getLeft() - scrcoords[0];
            float y = event.getRawY() + v.getTop() - scrcoords[1];

            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom())
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow((this.getWindow().getDecorView().getApplicationWindowToken()), 0);
        }
        // The touch always continues to normal dispatch, whether or not the keyboard was hidden.
        return super.dispatchTouchEvent(event);
    }
}
