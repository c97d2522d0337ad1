/*
 * Reads an observed and a true value, validates both and shows their percent error on a result
 * card with a share button. The share button checks the storage permission, asking for it first if
 * needed, and then calls shareImage. shareImage captures percentError_ll to a JPEG and sends it
 * through a chooser. clear resets the inputs and hides the card again. The file field carries the
 * last saved image from one share to the next.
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

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.ixlarex.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Screen that computes the percent error |(true − observed) / true| × 100 and can save and share
 * the result card as a JPEG.
 */
public class Activity_PercentError extends androidx.appcompat.app.AppCompatActivity {
    EditText etOV,etTV;
    TextView tvAns,tvError;
    CardView cv;
    FloatingActionButton fab;
    Button btnClear,btnCalculate;
    /**
     * Last image saved by shareImage. It is null until the first save and keeps its value across
     * later calls.
     */
    File file;

    /**
     * Resets both inputs, clears their error marks and hides the result card and share button.
     * Focus returns to the observed-value field with the keyboard open.
     */
    void clear()
    {
        etOV.setText("");
        etTV.setText("");
        etOV.requestFocus();
        etOV.setFocusableInTouchMode(true);
        // The keyboard is shown on the observed field, so typing can start again straight away.
        InputMethodManager imm1=(InputMethodManager)Activity_PercentError.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm1.showSoftInput(etOV,InputMethodManager.SHOW_IMPLICIT);
        etOV.setError(null);
        etTV.setError(null);
        // INVISIBLE keeps the card's layout space, so the fields stay where they are.
        cv.setVisibility(View.INVISIBLE);
        fab.setVisibility(View.INVISIBLE);
    }

    /**
     * Saves the view R.id.percentError_ll as a JPEG under "smartCalc" on external storage, then
     * offers it through a share chooser.
     */
    public void shareImage()
    {
        View v = findViewById(R.id.percentError_ll);
        v.getRootView();
        // Nothing is written unless external storage is mounted; the share below then uses any
        // earlier file.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
        {
            File folder = new File(Environment.getExternalStorageDirectory() + "/smartCalc");

            if (!folder.exists()) {
                folder.mkdir();
            }
            // The cache must be enabled and built before getDrawingCache returns the view's
            // current pixels.
            v.setDrawingCacheEnabled(true);
            v.buildDrawingCache(true);
            Bitmap bitmap = v.getDrawingCache();

            String date = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String name = "smartCalc"+ date + ".jpg";
            file = new File(folder +"/"+ name);
            try
            {
                // createNewFile returns false if the file exists, and the stream below then
                // overwrites it.
                file.createNewFile();
                FileOutputStream ostream = new FileOutputStream(file);

                // Keeps the top part of the capture: the height divided by 1.2.
                Bitmap share = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), (int) (bitmap.getHeight()/1.2));

                // The toast appears only when compress succeeds at full JPEG quality.
                if(share.compress(Bitmap.CompressFormat.JPEG, 100, ostream))
                {
                    Toast.makeText(this, "Image saved to your device in smartCalc directory!", Toast.LENGTH_SHORT).show();
                }
                ostream.close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            v.destroyDrawingCache();
        }
        // Returns only when no image has ever been saved on this screen.
        if (file == null) {
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        // getUriForFile throws IllegalArgumentException unless the authority names a declared
        // FileProvider whose paths cover this file.
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.ixlarex.fileprovider", file));
        // The flag lets the chosen app read the content URI.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Share via"));
    }

    /**
     * Validates the true value first, then the observed value. If both fail, focus ends on the
     * observed field, because its requestFocus runs last.
     */
    public void btnCalculate_click(View view) {
        boolean isError=false;
        if (etTV.getText().toString().length()<=0)
        {
            isError = true;
            etTV.setError("Enter Value");
        }
        else if (etTV.getText().toString().matches("-?\\.?"))
        {
            isError = true;
            etTV.setError("Enter Proper True Value");
        }
        else if (Double.parseDouble(etTV.getText().toString())==0)
        {
            isError = true;
            etTV.setError("Enter True Value except 0");
        }
        if (isError) {
            etTV.requestFocus();
            etTV.setFocusableInTouchMode(true);
            InputMethodManager imm = (InputMethodManager) Activity_PercentError.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etTV, InputMethodManager.SHOW_IMPLICIT);
        }
        // A separate flag keeps the observed field's focus and keyboard handling tied to its own
        // failure; isError collects both results.
        boolean isValueError = false;
        if (etOV.getText().toString().length()<=0) {
            etOV.setError("Enter Value");
            isValueError= true;
        }
        else if (etOV.getText().toString().matches("-?\\.?"))
        {
            isValueError = true;
            etOV.setError("Enter Proper Value");
        }

        if (isValueError) {
            isError = true;
            etOV.requestFocus();
            etOV.setFocusableInTouchMode(true);
            InputMethodManager imm = (InputMethodManager) Activity_PercentError.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etOV, InputMethodManager.SHOW_IMPLICIT);
        }

        if (!isError) {
            if (btnCalculate.isClickable()) {
                cv.setVisibility(View.VISIBLE);
                fab.setVisibility(View.VISIBLE);
            } else {
                cv.setVisibility(View.INVISIBLE);
                fab.setVisibility(View.INVISIBLE);
            }
            // Both texts have passed the empty and lone sign or point checks before they are
            // parsed here.
            double observedValue = Double.parseDouble(etOV.getText().toString());
            double trueValue = Double.parseDouble(etTV.getText().toString());
            // Example: observed 7 and true 3 give |(3 − 7) / 3| × 100 = 133.33…
            double answerd = Math.abs(((trueValue - observedValue) / trueValue)) * 100;
            String answer = Double.toString(answerd);
            // The decimal part is cut to two digits without rounding, keeping any exponent, so
            // 9.9999E-5 shows as "9.99E-5"; a trailing ".0" is dropped.
            String[] ParsedValue = answer.split("\\.");
            // Example: 133.33333333333331 splits into "133" and "33333333333331", which becomes
            // "133.33". A result of 50.0 has the one-digit fraction "0" and shows as "50", while
            // 12.5 shows unchanged.
            if (ParsedValue[1].length() >= 2) {
                ParsedValue[1] = ParsedValue[1].replaceFirst("^(\\d{2})\\d*", "$1");
                tvAns.setText(ParsedValue[0] + "." + ParsedValue[1]);
            }
            else {
                String an = "" + answerd;
                if (an.endsWith(".0")) {
                    an = an.substring(0, an.length() - 2);
                }
                tvAns.setText("" + an);
            }
            tvError.setText("Percent error is");
            InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS hides the keyboard unless it was opened with SHOW_FORCED.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Hides the keyboard when a touch lifts or moves outside the focused EditText. The event is
     * still passed on normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View v = getCurrentFocus();
        if (v != null && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) && v instanceof EditText && !v.getClass().getName().startsWith("android.webkit.")) {
            int[] coordinates = new int[2];
            v.getLocationOnScreen(coordinates);
            // Screen coordinates are moved into the parent's space, the space of getLeft and
            // getTop. A view at screen y 300 with top 40, touched at raw y 320, gives y = 60,
            // which is inside.
            float x = event.getRawX() + v.getLeft() - coordinates[0];
            float y = event.getRawY() + v.getTop() - coordinates[1];
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom())
                ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow((getWindow().getDecorView().getApplicationWindowToken()), 0);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_percent_error);

        androidx.appcompat.app.ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }

        etOV = findViewById(R.id.percentError_etOV);
        etTV = findViewById(R.id.percentError_etTV);
        tvAns = findViewById(R.id.percentError_tvAns);
        tvError = findViewById(R.id.percentError_tvPE);
        cv = findViewById(R.id.percentError_cv);
        btnCalculate = findViewById(R.id.percentError_btnCalculate);
        btnClear = findViewById(R.id.percentError_btnClear);
        fab = findViewById(R.id.fabShare);
        // When the permission is granted the image is shared at once. When a rationale is due, the
        // request waits behind the Snackbar's ENABLE action. Otherwise the request goes out
        // directly with code 0.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(Activity_PercentError.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    shareImage();
                }
                else if (ActivityCompat.shouldShowRequestPermissionRationale(Activity_PercentError.this,Manifest.permission.WRITE_EXTERNAL_STORAGE))
                {
                    Snackbar.make(findViewById(android.R.id.content), "Please Grant Permissions", Snackbar.LENGTH_INDEFINITE).setAction("ENABLE", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityCompat.requestPermissions(Activity_PercentError.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                        }
                    }).show();
                }
                else
                {
                    ActivityCompat.requestPermissions(Activity_PercentError.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                }
            }
        });

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clear();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
