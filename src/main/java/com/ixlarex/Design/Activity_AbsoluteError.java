/*
 * Computes the absolute difference between a true value and an original value typed into two
 * fields, shows it cut to two decimals in a result card, and lets the user share a JPEG screenshot
 * of the layout. onCreate binds the views and wires the share and clear buttons.
 * btnCalculate_click validates both fields before it fills answerText. The share button runs
 * shareScreenshot only once WRITE_EXTERNAL_STORAGE is granted. shareScreenshot writes the image to
 * external storage, keeps it in a field and hands its content URI to a send chooser.
 */
package com.ixlarex.Design;

import android.Manifest;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

public class Activity_AbsoluteError extends AppCompatActivity {

    EditText originalValueInput, trueValueInput;
    TextView  answerText, absoluteErrorLabel;
    CardView resultCard;
    Button calculateButton, clearButton;
    /**
     * Set by shareScreenshot to the newest image path and kept between calls; the share step reads
     * it, so it is null only until the first capture on mounted storage.
     */
    File screenshotFile;
    /**
     * Shown only after a successful calculation and hidden again by resetInputs.
     */
    FloatingActionButton shareButton;

    /**
     * Returns the screen to its start state: both fields empty with errors cleared, focus and the
     * keyboard on the original-value field, and the result card and share button hidden, so
     * sharing waits for the next successful calculation.
     */
    void resetInputs(){

        originalValueInput.setText("");
        trueValueInput.setText("");
        originalValueInput.requestFocus();
        originalValueInput.setFocusableInTouchMode(true);
        InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm1.showSoftInput(originalValueInput, InputMethodManager.SHOW_IMPLICIT);

        originalValueInput.setError(null);
        trueValueInput.setError(null);
        resultCard.setVisibility(View.INVISIBLE);
        shareButton.setVisibility(View.INVISIBLE);

    }
    /**
     * Captures the absoluteError_ll view, saves it as a JPEG and opens a send chooser for it; the
     * share button calls it only after seeing the storage permission granted.
     */
    public void shareScreenshot(){

        View v = findViewById(R.id.absoluteError_ll);
        View rootView = v.getRootView();

        String state;

        state= Environment.getExternalStorageState();
        // Nothing is written unless external storage reports MEDIA_MOUNTED; the image goes into a
        // smartCalc folder at the storage root, which is created if absent.
        if(Environment.MEDIA_MOUNTED.equals(state)) {
            File folder = new File(Environment.getExternalStorageDirectory() + "/smartCalc");
            boolean success = true;
            if (!folder.exists()) {
                success = folder.mkdir();
            }

            // The drawing cache must be enabled and built before getDrawingCache returns the
            // rendered bitmap; it is destroyed after the write so the next capture renders afresh.
            v.setDrawingCacheEnabled(true);
            v.buildDrawingCache(true);

            //create bitmap screen capture
            Bitmap bmp = v.getDrawingCache();

            // The name carries the local time to the second in yyyyMMdd_HHmmss form, so two shares
            // within one second use the same path.
            String imageName = "smartCalc"+ new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) +".jpg";
            screenshotFile = new File(folder+"/"+imageName);
            try {
                boolean created = screenshotFile.createNewFile();
                OutputStream fOut = new FileOutputStream(screenshotFile);

                // Keeps the full width and the top five sixths of the capture: the height is
                // divided by 1.2 and truncated, so a view 1440 pixels tall gives a 1200-pixel
                // image.
                Bitmap croppedBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), (int)(bmp.getHeight()/1.2));

                // Quality 100 is the highest JPEG setting; the toast appears only when compress
                // reports success.
                if (croppedBmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut)){
                    Toast.makeText(this, "Image saved to your device in smartCalc directory!", Toast.LENGTH_SHORT).show();
                }
                fOut.close();

            } catch (Exception e) {
                // A failure while creating or writing is only printed; control still reaches the
                // share step with screenshotFile already set to the new path.
                e.printStackTrace();
            }
            v.destroyDrawingCache();
        }


        // Returns without sharing only when no capture has set screenshotFile in this activity
        // instance.
        if (screenshotFile == null) {
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");

        // FileProvider turns the file into a content URI under the com.ixlarex.fileprovider
        // authority, and the read-grant flag lets the chosen app open it.
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.ixlarex.fileprovider", screenshotFile));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Share via"));
    }

    /**
     * The true value must be non-empty, must not be a lone ".", "-" or "-.", and must not parse to
     * 0. The original value must be non-empty and must not be a lone ".", "-" or "-.". Both fields
     * are checked on every tap, so both can show an error at once.
     */
    public void btnCalculate_click(View v){

        boolean error = false;



        if (trueValueInput.getText().toString().length() <= 0){

            trueValueInput.setError("Enter Value");
            error = true;

        }
        else if (trueValueInput.getText().toString().matches("-?\\.?")){

            trueValueInput.setError("Enter Proper True Value");
            error = true;

        }
        else if (Double.parseDouble(trueValueInput.getText().toString()) == 0){

            trueValueInput.setError("Enter True Value Except 0");
            error = true;

        }

        // If both fields fail, this focus does not last, because the original-value check below
        // requests focus afterwards.
        if (error){
            trueValueInput.requestFocus();
            trueValueInput.setFocusableInTouchMode(true);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(trueValueInput, InputMethodManager.SHOW_IMPLICIT);
        }
        boolean originalError = false;



        if (originalValueInput.getText().toString().length() <= 0){

            originalValueInput.setError("Enter Value");
            originalError = true;

        }
        else if (originalValueInput.getText().toString().matches("-?\\.?")){

            originalValueInput.setError("Enter Proper Value");
            originalError = true;

        }

        if (originalError){
            originalValueInput.requestFocus();
            originalValueInput.setFocusableInTouchMode(true);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(originalValueInput, InputMethodManager.SHOW_IMPLICIT);
            error = true;
        }

        // Reached only when neither field failed its checks.
        if (!error){

            // The card and share button are shown only while the calculate button is clickable;
            // otherwise they are hidden even though answerText is still filled.
            if (calculateButton.isClickable()) {
                resultCard.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.VISIBLE);
            }
            else {
                resultCard.setVisibility(View.INVISIBLE);
                shareButton.setVisibility(View.INVISIBLE);
            }

            double originalValue =  Double.parseDouble(originalValueInput.getText().toString());
            double trueValue =    Double.parseDouble(trueValueInput.getText().toString());
            // Math.abs makes the order of subtraction irrelevant: true 5 with original 4.2 gives
            // 0.7999999999999998, the same as true 4.2 with original 5.
            double absoluteError = Math.abs(trueValue - originalValue);

            // Truncates to two decimals without rounding. For example, 3.14159 shows as "3.14".
            // In exponent form only the digits before the E are cut: 4.9999E-4 shows as "4.99E-4".
            String [] temp = Double.toString(absoluteError).split("\\.");

            // A finite double's string always has a dot, so temp[1] exists; with two or more
            // fraction characters only the first two digits stay, so 0.7999999999999998 shows as
            // 0.79.
            if (temp[1].length() >= 2){

                temp[1] = temp[1].replaceFirst("^(\\d{2})\\d*", "$1");
                answerText.setText(temp[0] + "." + temp[1]);
            }
            else{

                // Fewer than two fraction characters means exactly one: a trailing .0 is dropped,
                // so true 5 with original 3 shows 2, while 0.5 stays 0.5.
                String number = "" + absoluteError;

                if (number.endsWith(".0")){
                    answerText.setText(number.substring(0, number.length() - 2) + "");
                }
                else {
                    answerText.setText(number + "");
                }
            }

            absoluteErrorLabel.setText("Absolute error is");

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard once a result is on screen.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Hides the keyboard when a finger lifts or moves outside the focused EditText, ignoring web
     * view editors by class name, then always passes the event on so normal touch handling is
     * unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        if ( v != null &&
                (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) &&
                v instanceof EditText &&
                !v.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Maps the raw screen point into the parent coordinates of the focused view: a view
            // with left 40 drawn at screen x 40 maps raw x 300 to 300, which is outside a right
            // edge of 280, so the keyboard is hidden.
            float x = ev.getRawX() + v.getLeft() - scrcoords[0];
            float y = ev.getRawY() + v.getTop() - scrcoords[1];

            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom())
                ((InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getWindow().getDecorView().getApplicationWindowToken(), 0);
        }
        return super.dispatchTouchEvent( ev );
    }


    /**
     * Binds every field from activity_absolute_error; resetInputs, shareScreenshot and
     * btnCalculate_click all rely on these views being bound here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_absolute_error);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        originalValueInput = findViewById(R.id.absoluteError_etOV);
        trueValueInput = findViewById(R.id.absoluteError_etTV);
        answerText = findViewById(R.id.absoluteError_tvAns);
        absoluteErrorLabel = findViewById(R.id.absoluteError_tvAE);
        resultCard = findViewById(R.id.absoluteError_cv);
        calculateButton = findViewById(R.id.absoluteError_btnCalculate);
        clearButton = findViewById(R.id.absoluteError_btnClear);


        shareButton = findViewById(R.id.fabShare);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Sharing happens only when this result equals PERMISSION_GRANTED. Otherwise the
                // tap asks for WRITE_EXTERNAL_STORAGE with request code 0, and
                // nothing is shared on this tap.
                if (ContextCompat.checkSelfPermission(Activity_AbsoluteError.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    shareScreenshot();
                }
                else if (ContextCompat.checkSelfPermission(Activity_AbsoluteError.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // When the system says an explanation is due, the request waits until the user
                    // presses ENABLE on a snackbar that stays until dismissed; otherwise the
                    // request is made at once.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Activity_AbsoluteError.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                        Snackbar.make(findViewById(android.R.id.content),"Please Grant Permissions", Snackbar.LENGTH_INDEFINITE)
                                .setAction("ENABLE",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                ActivityCompat.requestPermissions(Activity_AbsoluteError.this,
                                                        new String[]{
                                                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        0);
                                            }
                                        }).show();
                    } else {

                        ActivityCompat.requestPermissions(Activity_AbsoluteError.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);

                    }
                }

            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetInputs();
            }
        });
    }

    /**
     * The Up arrow enabled in onCreate closes this screen; other items get the default handling.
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
