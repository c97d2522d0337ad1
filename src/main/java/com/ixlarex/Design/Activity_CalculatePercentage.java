/*
 * Computes a chosen percentage of an entered value, shows the result in a card, and can save the
 * screen as a JPEG and share it. onCreate inflates the layout, binds every view field and wires
 * the share, Enter-key and clear listeners. btnCalculate_click validates both inputs before
 * computing value × percent / 100 and formatting the answer. The share button checks storage write
 * permission and then calls shareScreenshot, which writes the image to external storage, records
 * it in savedFile and opens a share chooser through a FileProvider URI. dispatchTouchEvent hides
 * the keyboard on touches outside the focused field.
 */
package com.ixlarex.Design;

import android.Manifest;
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
import java.text.SimpleDateFormat;
import java.util.Date;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

public class Activity_CalculatePercentage extends AppCompatActivity {
    /**
     * Each view field is assigned in onCreate, so every other method relies on onCreate having run
     * first.
     */
    EditText valueField, percentField;
    TextView answerText, percentageLabel;
    CardView resultCard;
    Button calculateButton, clearButton;
    FloatingActionButton shareButton;
    /**
     * Set by shareScreenshot before the write is attempted and read right after to build the share
     * intent; it keeps its last file between calls.
     */
    File savedFile;

    /**
     * Called by the clear button: empties both inputs and their errors, moves focus and the soft
     * keyboard to the value field and hides the result card while the share button stays visible.
     */
    void resetForm() {
        valueField.setText("");
        percentField.setText("");
        valueField.requestFocus();
        valueField.setFocusableInTouchMode(true);
        InputMethodManager input = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        input.showSoftInput(valueField, InputMethodManager.SHOW_IMPLICIT);
        valueField.setError(null);
        percentField.setError(null);
        resultCard.setVisibility(View.INVISIBLE);
        shareButton.setVisibility(View.VISIBLE);
    }

    public void shareScreenshot() {
        View rootView = findViewById(R.id.calculatePercentage_ll);
        rootView.getRootView();

        // Nothing is written unless external storage reports mounted; in that case a file from an
        // earlier call, if any, is what gets shared.
        String extr = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(extr)) {
            File myPath = new File(Environment.getExternalStorageDirectory() + "/smartCalc");
            if (!myPath.exists()) {
                myPath.mkdir();
            }
            // The cache must be enabled and built before getDrawingCache returns a bitmap of the
            // current layout; destroyDrawingCache after saving releases it.
            rootView.setDrawingCacheEnabled(true);
            rootView.buildDrawingCache(true);

            Bitmap _bitmap = rootView.getDrawingCache();
            // Names look like smartCalc followed by the pattern's date and time and .jpg, so two
            // saves within the same second reuse one name and the stream overwrites that file.
            SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String timeStamp = s.format(new Date());
            String fname = "smartCalc" + timeStamp + ".jpg";

            savedFile = new File(myPath + "/" + fname);
            try {
                savedFile.createNewFile();
                FileOutputStream fos = new FileOutputStream(savedFile);
                // Only the upper part of the layout is kept in the saved image
                Bitmap bitmap = Bitmap.createBitmap(_bitmap, 0, 0, _bitmap.getWidth(), (int) (_bitmap.getHeight() / 1.2));
                // JPEG at quality 100; the toast shows only when compress reports success. For the
                // crop above, a 1200-pixel-high cache keeps (int)(1200 / 1.2) = 1000 rows.
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                    Toast.makeText(this, "Image saved to your device in smartCalc directory!", Toast.LENGTH_SHORT).show();
                }
                fos.close();

            } catch (Exception e) {
                // Any failure while writing is only logged; savedFile is already set, so the share
                // below still runs.
                e.printStackTrace();
            }
            rootView.destroyDrawingCache();
        }
        // Reached with null only when storage was never mounted on any call of this activity.
        if (savedFile == null) {
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        // getUriForFile throws IllegalArgumentException unless the authority matches a provider
        // declared for the app and the file lies under its configured paths; the read-grant flag
        // lets the receiving app open the URI.
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.ixlarex.fileprovider", savedFile));
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    /**
     * Both fields are checked on every tap so both errors can show at once; when both fail, the
     * value field gets focus last and keeps it.
     */
    public void btnCalculate_click(View view) {
        boolean showError = false;
        // Percent must be non-empty, not a lone ".", and within 0 to 100 inclusive. The value
        // field only gets the first two checks, where a lone "-" or "-." counts as a lone ".".
        if (percentField.getText().toString().length() <= 0) {
            percentField.setError("Enter Percentage");
            showError = true;
        } else if (percentField.getText().toString().equals(".")) {
            percentField.setError("Enter Proper Value");
            showError = true;
        } else if (Double.parseDouble(percentField.getText().toString()) < 0 || Double.parseDouble(percentField.getText().toString()) > 100) {
            percentField.setError("Enter Percentage between 0 to 100");
            showError = true;
        }
        if (showError) {
            percentField.requestFocus();
            percentField.setFocusableInTouchMode(true);
            InputMethodManager input = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            input.showSoftInput(percentField, InputMethodManager.SHOW_IMPLICIT);
        }
        boolean valueError = false;
        if (valueField.getText().toString().length() <= 0) {
            valueField.setError("Enter Value");
            valueError = true;
        } else if (valueField.getText().toString().matches("-?\\.?")) {
            valueField.setError("Enter Proper Value");
            valueError = true;
        }
        if (valueError) {
            valueField.requestFocus();
            valueField.setFocusableInTouchMode(true);
            InputMethodManager input = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            input.showSoftInput(valueField, InputMethodManager.SHOW_IMPLICIT);
            showError = true;
        }
        // Runs only when both fields passed validation.
        if (!showError) {
            // The card is shown only while the calculate button is clickable.
            if (calculateButton.isClickable()) {
                resultCard.setVisibility(View.VISIBLE);
            } else {
                resultCard.setVisibility(View.INVISIBLE);

            }
            shareButton.setVisibility(View.VISIBLE);

            double actualValue = Double.parseDouble(valueField.getText().toString());
            double percentage = Double.parseDouble(percentField.getText().toString());
            // For value 200 and percent 15 this gives 200 × 15 / 100 = 30.0; for value 7 it gives
            // 1.05.
            double per = actualValue * percentage / 100;
            String val = per + "";
            // Drops a trailing ".0" so 30.0 displays as "30", while 1.05 stays as is.
            if (val.endsWith(".0")) {
                val = val.substring(0, val.length() - 2);
            }
            answerText.setText(val + "");
            // The label uses the parsed doubles, so it reads "15.0% of 200.0 is".
            percentageLabel.setText(percentage + "% of " + actualValue + " is");

            InputMethodManager input = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Closes the keyboard through the window token of whichever view has focus.
            input.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    // Hides the keyboard when the user touches outside the focused text field
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View v = getCurrentFocus();

        // Acts only on release or move events while an EditText outside android.webkit holds
        // focus.
        if (v != null && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) && v instanceof EditText && !v.getClass().getName().startsWith("android.webkit.")) {

            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Converts the raw screen point into the field's parent coordinates: with the field at
            // screen x 100 and left 20, a touch at raw x 90 gives 90 + 20 - 100 = 10, which is
            // left of 20, so the keyboard hides.
            float x = event.getRawX() + v.getLeft() - scrcoords[0];
            float y = event.getRawY() + v.getTop() - scrcoords[1];
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom()) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow((this.getWindow().getDecorView().getApplicationWindowToken()), 0);
            }
        }
        // The event is always passed on, so hiding the keyboard never blocks normal touch
        // handling.
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls below can find the views.
        setContentView(R.layout.activity_calculate_percentage);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The up arrow sends android.R.id.home, which onOptionsItemSelected handles by
            // finishing.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        valueField = findViewById(R.id.calculatePercentage_etValue);
        percentField = findViewById(R.id.calculatePercentage_etPer);
        answerText = findViewById(R.id.calculatePercentage_tvAns);
        percentageLabel = findViewById(R.id.calculatePercentage_tvCP);
        resultCard = findViewById(R.id.calculatePercentage_cv);
        calculateButton = findViewById(R.id.calculatePer_btnCalculate);
        clearButton = findViewById(R.id.calculatePer_btnClear);
        shareButton = findViewById(R.id.fabShare);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The screenshot is taken only when write permission is already granted. Otherwise
                // the storage permission is requested with code 0, after an indefinite
                // snackbar when a rationale is due.
                if (ContextCompat.checkSelfPermission(Activity_CalculatePercentage.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    shareScreenshot();
                } else {
                    if (ContextCompat.checkSelfPermission(Activity_CalculatePercentage.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(Activity_CalculatePercentage.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Snackbar.make(findViewById(android.R.id.content), "Please Grant Permissions", Snackbar.LENGTH_INDEFINITE).setAction("ENABLE", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ActivityCompat.requestPermissions(Activity_CalculatePercentage.this, new String[]{
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                                }
                            }).show();
                        } else {
                            ActivityCompat.requestPermissions(Activity_CalculatePercentage.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);

                        }

                    }
                }
            }
        });
        // On Enter release, focus moves from the value field to the percent field and the key is
        // consumed; other keys return false and reach the field normally.
        valueField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                    valueField.clearFocus();
                    percentField.requestFocus();
                    return true;
                }
                return false;
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetForm();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Closes this activity for the up arrow; other items go to the superclass.
                finish();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
