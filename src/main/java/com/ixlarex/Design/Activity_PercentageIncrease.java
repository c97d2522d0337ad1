/*
 * Computes a value increased by a percentage and lets the user share a screenshot of the result.
 * btnCalculate_click validates the two fields, writes value + value × percent / 100 into the
 * result card, and reveals the card and the share button. clearInputs empties the fields and hides
 * the card and button again. The share button checks the storage write permission before
 * shareResult saves the layout as a JPEG in a smartCalc folder and offers it through a chooser
 * using the app's FileProvider. savedImageFile keeps the last written image between calls, and
 * touches outside the focused field hide the soft keyboard.
 */
package com.ixlarex.Design;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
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

public class Activity_PercentageIncrease extends AppCompatActivity {

    CardView resultCard;
    EditText valueEditText, percentEditText;
    TextView resultTextView, formulaTextView;
    Button calculateButton, clearButton;
    FloatingActionButton shareButton;
    /**
     * Path of the last image written by shareResult. It is null until the mounted-storage branch
     * has run once, and while it is null shareResult returns without sharing.
     */
    File savedImageFile;

    /**
     * Resets the screen for a new calculation. Old error marks are removed, and the result card
     * and share button are hidden, so nothing is offered for sharing until the next valid
     * calculation shows them again.
     */
    void clearInputs() {
        valueEditText.setText("");
        percentEditText.setText("");

        valueEditText.requestFocus();
        valueEditText.setFocusableInTouchMode(true);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(valueEditText, InputMethodManager.SHOW_IMPLICIT);

        valueEditText.setError(null);
        percentEditText.setError(null);

        resultCard.setVisibility(View.INVISIBLE);
        shareButton.setVisibility(View.INVISIBLE);

    }

    /**
     * Captures the percentageIncrease_ll view from its drawing cache, crops it, writes it as a
     * JPEG, then opens a share chooser for that file. The toast appears only when compression
     * reports success.
     */
    public void shareResult() {
        View v = findViewById(R.id.percentageIncrease_ll);
        v.getRootView();
        String state = Environment.getExternalStorageState();
        // Only the MEDIA_MOUNTED state writes a file; a read-only or absent volume skips straight
        // to the share intent, which needs a file saved before.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            // The folder sits directly under the external storage root. mkdir creates only this
            // one level, and its result is not checked.
            File myDir = new File(Environment.getExternalStorageDirectory() + "/smartCalc");
            if (!myDir.exists()) {
                myDir.mkdir();
            }
            v.setDrawingCacheEnabled(true);
            v.buildDrawingCache(true);
            Bitmap bmp = v.getDrawingCache();
            // The timestamp has one-second resolution, so two captures in the same second get the
            // same name. createNewFile then leaves the existing file in place, and the output
            // stream overwrites its contents.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String currentDateTime = sdf.format(new Date());
            String fname = "smartCalc" + currentDateTime + ".jpg";
            savedImageFile = new File(myDir + "/" + fname);
            try {
                savedImageFile.createNewFile();
                FileOutputStream out = new FileOutputStream(savedImageFile);
                // Keep only the upper part of the captured layout
                int width = bmp.getWidth();
                // The height is divided by 1.2 and truncated, keeping about 83% of the capture.
                // For example, a capture 1200 pixels tall keeps 1000 pixels at full width, cropped
                // from the top-left corner.
                int height = (int) (bmp.getHeight() / 1.2);
                bmp = Bitmap.createBitmap(bmp, 0, 0, width, height);
                boolean isCompressed = bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                if (isCompressed) {
                    Toast.makeText(this, "Image saved to your device in smartCalc directory!", Toast.LENGTH_SHORT).show();
                }
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Frees the cached bitmap, so the next capture is built again from what the screen
            // currently shows.
            v.destroyDrawingCache();
        }

        if (savedImageFile == null) {
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        // The stream extra is a content URI from the app's FileProvider, readable by the receiver.
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.ixlarex.fileprovider", savedImageFile));
        // The receiving app can read the content URI only through this grant flag on the intent.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    /**
     * Validates both fields, then computes and shows the increased value. Percentage errors are
     * checked first and value errors second, so when both fields are wrong the value field ends up
     * with focus and the keyboard. flag stays false only when every check passes.
     */
    public void btnCalculate_click(View view) {

        boolean flag = false;

        // A lone "." is rejected before the range test because parseDouble throws on it.
        if (percentEditText.getText().toString().equals(".")) {
            percentEditText.setError("Enter Proper Value");
            flag = true;
        } else if (percentEditText.getText().toString().length() <= 0 || Double.parseDouble(percentEditText.getText().toString()) < 0 || Double.parseDouble(percentEditText.getText().toString()) > 100) {
            percentEditText.setError("Enter Percentage between 0 & 100");
            flag = true;
        }

        if (flag) {
            percentEditText.requestFocus();
            percentEditText.setFocusableInTouchMode(true);
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(percentEditText, InputMethodManager.SHOW_IMPLICIT);
        }
        if (valueEditText.getText().toString().length() <= 0) {
            valueEditText.setError("Enter Value");
            flag = true;

        } else if (valueEditText.getText().toString().matches("-?\\.?")) {
            valueEditText.setError("Enter Proper Value");
            flag = true;
        }

        // The same two value tests are repeated so that focus moves to the value field only for
        // the value field's own errors.
        if (valueEditText.getText().toString().length() <= 0 || valueEditText.getText().toString().matches("-?\\.?")) {
            valueEditText.requestFocus();
            valueEditText.setFocusableInTouchMode(true);
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(valueEditText, InputMethodManager.SHOW_IMPLICIT);
        }

        if (!flag) {
            // The card and share button become visible only while the calculate button is
            // clickable. Otherwise they stay hidden, although the result text below is still
            // updated.
            if(calculateButton.isClickable())
            {
                resultCard.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.VISIBLE);
            }else{
                resultCard.setVisibility(View.INVISIBLE);
                shareButton.setVisibility(View.INVISIBLE);
            }
            double value = Double.parseDouble(valueEditText.getText().toString());
            double per = Double.parseDouble(percentEditText.getText().toString());
            // Value 200 with percent 15 gives 200 + 3000 / 100 = 230.0. Value 50 with percent 12.5
            // gives 50 + 6.25 = 56.25.
            String result = value + (per * value) / 100 + "";
            // Drops a trailing ".0" so whole results show as integers: "230.0" becomes "230",
            // while "56.25" is kept.
            if (result.endsWith(".0")) {
                result = result.substring(0, result.length() - 2);
            }
            resultTextView.setText("" + result);
            // Prints the parsed doubles, so inputs 200 and 15 read "200.0 Increase by 15.0 % is".
            formulaTextView.setText("" + value + " Increase by " + per + " % is");

            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    // Hides the keyboard when a touch lands outside the focused EditText
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        View v = getCurrentFocus();

        // The test runs only for up and move events, and only while an EditText holds focus whose
        // class is outside the android.webkit package.
        if (v != null && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) && v instanceof EditText && !v.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Converts the raw screen point into the parent coordinates that getLeft and getRight
            // use. Example: a field with left 40 drawn at screen x 100, touched at raw x 90, gives
            // x = 90 + 40 - 100 = 30. That is below 40, so the touch counts as outside and the
            // keyboard hides.
            float x = event.getRawX() + v.getLeft() - scrcoords[0];
            float y = event.getRawY() + v.getTop() - scrcoords[1];
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom()) {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
            }
        }
        // The event always goes on to normal dispatch, so the touch still reaches its target.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Binds the views, enables the up arrow, and wires the share, Enter-key and clear handlers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_percentage_increase);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        valueEditText = findViewById(R.id.percentageIncrease_etValue);
        percentEditText = findViewById(R.id.percentageIncrease_etPer);
        resultTextView = findViewById(R.id.percentageIncrease_tvAns);
        formulaTextView = findViewById(R.id.percentageIncrease_tvPI);
        resultCard = findViewById(R.id.percentageIncrease_cv);
        calculateButton = findViewById(R.id.percentageIncrease_btnCalculate);
        clearButton = findViewById(R.id.percentageIncrease_btnClear);
        shareButton = findViewById(R.id.fabShare);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing requires WRITE_EXTERNAL_STORAGE. The request for it uses
                // request code 0.
                if (ContextCompat.checkSelfPermission(Activity_PercentageIncrease.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    shareResult();
                } else if (ContextCompat.checkSelfPermission(Activity_PercentageIncrease.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // When the system says a rationale should be shown, the request waits behind
                    // an indefinite Snackbar and is sent only when ENABLE is tapped. Otherwise it
                    // is sent at once.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Activity_PercentageIncrease.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                        Snackbar.make(findViewById(android.R.id.content), "Please Grant Permissions", Snackbar.LENGTH_INDEFINITE)

                                .setAction("ENABLE", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ActivityCompat.requestPermissions(Activity_PercentageIncrease.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);

                                    }
                                }).show();

                    } else {
                        ActivityCompat.requestPermissions(Activity_PercentageIncrease.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);

                    }
                }
            }
        });

        valueEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on key release. Enter is consumed and moves focus to the percentage
                // field, while every other key returns false so normal typing continues.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        valueEditText.clearFocus();
                        percentEditText.requestFocus();
                        return true;
                    }
                }
                return false;
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearInputs();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The action bar up arrow, enabled in onCreate, closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
