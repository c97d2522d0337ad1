/*
 * Computes the relative error |(true − observed) / true| from two text fields and shows it, cut to
 * two decimals, in a result card. A share button saves the layout as a JPEG and offers it through
 * a chooser. onCreate binds the views and the clear and share listeners. btnCalculate_click has
 * the View-parameter shape of a layout onClick handler; it validates both fields, reveals the card
 * and share button and fills the answer. The share button checks write-storage permission before
 * shareImage snapshots the layout into the file field and sends it.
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

public class Activity_RelativeError extends androidx.appcompat.app.AppCompatActivity {
    EditText etOV,etTV;
    TextView tvAns,tvError;
    CardView cv;
    FloatingActionButton fab;
    Button btnClear,btnCalculate;
    /**
     * Path of the last JPEG built by shareImage. It stays null until the storage branch first
     * runs, is set there even if the write then fails, and keeps its value across calls.
     */
    File file;

    /**
     * Returns the screen to its empty state: both inputs and their error marks are cleared, the
     * result card and share button are hidden, and the observed-value field takes focus with the
     * soft keyboard requested.
     */
    void clear()
    {
        etOV.setText("");
        etTV.setText("");
        etOV.requestFocus();
        etOV.setFocusableInTouchMode(true);
        InputMethodManager imm1=(InputMethodManager)Activity_RelativeError.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm1.showSoftInput(etOV,InputMethodManager.SHOW_IMPLICIT);
        etOV.setError(null);
        etTV.setError(null);
        cv.setVisibility(View.INVISIBLE);
        fab.setVisibility(View.INVISIBLE);
    }


    /**
     * Called only from the share button once write-storage permission is held. It saves a file
     * named smartCalc plus a yyyyMMdd_HHmmss timestamp in a smartCalc folder on external storage,
     * then sends it as image/jpeg. Write or compress errors are only printed, and the chooser
     * still opens with that file.
     */
    public void shareImage()
    {
        View v = findViewById(R.id.relativeError_ll);
        v.getRootView();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
        {
            File folder = new File(Environment.getExternalStorageDirectory() + "/smartCalc");

            if (!folder.exists()) {
                folder.mkdir();
            }
            // The drawing cache supplies a bitmap of the layout as currently drawn, result card
            // included; it is released once the write attempt ends.
            v.setDrawingCacheEnabled(true);
            v.buildDrawingCache(true);
            Bitmap bitmap = v.getDrawingCache();

            String date = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String name = "smartCalc"+ date + ".jpg";
            file = new File(folder +"/"+ name);
            try
            {
                file.createNewFile();
                FileOutputStream ostream = new FileOutputStream(file);

                // Keeps the full width and the top 1/1.2 of the height: a 1200-pixel-high capture
                // becomes 1000 pixels, and the int cast drops any fraction.
                Bitmap share = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), (int) (bitmap.getHeight()/1.2));

                // Quality 100 is the highest JPEG setting; the toast appears only when compress
                // reports success.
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
        if (file == null) {
            return;
        }
        // The chooser opens whether or not the storage branch above ran, once a file was set.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        // FileProvider turns the file into a content URI under the com.ixlarex.fileprovider
        // authority, and the read-grant flag lets the receiving app open it.
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.ixlarex.fileprovider", file));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Share via"));

    }


    /**
     * Validates the true value first, then the observed value, marking each bad field with an
     * error and focusing it with the keyboard shown. When both fail, the observed field ends up
     * with focus because its check runs second. The answer is computed only when both pass.
     */
    public void btnCalculate_click(View view) {
        boolean isError=false;
        // The checks run in order, so parseDouble in the third one sees only text that is neither
        // empty nor a lone "-", "." or "-." caught by the pattern. Zero is refused because it is
        // the divisor below.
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
            InputMethodManager imm = (InputMethodManager) Activity_RelativeError.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etTV, InputMethodManager.SHOW_IMPLICIT);
        }
        boolean isValueError = false;
        // The observed value may be zero or negative. Only empty, ".", "-" and "-." are refused.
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
            InputMethodManager imm = (InputMethodManager) Activity_RelativeError.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etOV, InputMethodManager.SHOW_IMPLICIT);
        }

        if (!isError) {
            // With a clickable button the card and share button become visible; otherwise they are
            // hidden, though the answer text is still filled in.
            if (btnCalculate.isClickable()) {
                cv.setVisibility(View.VISIBLE);
                fab.setVisibility(View.VISIBLE);
            } else {
                cv.setVisibility(View.INVISIBLE);
                fab.setVisibility(View.INVISIBLE);
            }
            double observedValue = Double.parseDouble(etOV.getText().toString());
            double trueValue = Double.parseDouble(etTV.getText().toString());
            // True 4 and observed 2 give |(4 − 2) / 4| = 0.5; true 3 and observed 7 give |−4 / 3|
            // = 1.3333333333333333.
            double answerd = Math.abs(((trueValue - observedValue) / trueValue));
            String answer = Double.toString(answerd);
            // The decimal part is cut to two digits without rounding, so 1.3333… shows as "1.33"
            // and 0.129 as "0.12". In exponent form only the digits before the E are cut, so
            // 9.9999E-5 shows as "9.99E-5".
            String[] ParsedValue = answer.split("\\.");
            if (ParsedValue[1].length() >= 2) {
                ParsedValue[1] = ParsedValue[1].replaceFirst("^(\\d{2})\\d*", "$1");
                tvAns.setText(ParsedValue[0] + "." + ParsedValue[1]);
                tvError.setText("Relative error is");
            }
            else if (!(ParsedValue[1].length() >= 2)) {
                // With a single decimal digit the value is shown whole, minus a trailing ".0": 0.5
                // stays "0.5", and true 2 with observed 0 gives 1.0, shown as "1".
                String an = "" + answerd;
                if (an.endsWith(".0")) {
                    an = an.substring(0, an.length() - 2);
                }
                tvAns.setText("" + an);
                tvError.setText("Relative error is");
            }
            InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
            // Dismisses the keyboard after a result is shown, using the window token of the view
            // that holds focus.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
        /**
         * Hides the keyboard when a finger lifts or moves outside the focused EditText, skipping
         * web views. The raw screen point is shifted into the field's parent coordinates. For a
         * field at screen x 100 whose left edge is 20, a touch at raw x 90 becomes 10, left of 20,
         * so it counts as outside. The event always goes on to normal dispatch.
         */
        @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View v = getCurrentFocus();
        if (v != null && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) && v instanceof EditText && !v.getClass().getName().startsWith("android.webkit.")) {
            int[] coordinates = new int[2];
            v.getLocationOnScreen(coordinates);
            float x = event.getRawX() + v.getLeft() - coordinates[0];
            float y = event.getRawY() + v.getTop() - coordinates[1];
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom())
                ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow((getWindow().getDecorView().getApplicationWindowToken()), 0);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Binds the layout's views, shows the action bar's up arrow and attaches listeners to the
     * share and clear buttons; the calculate button gets no listener here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relative_error);

        androidx.appcompat.app.ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }

        etOV = findViewById(R.id.relativeError_etOV);
        etTV = findViewById(R.id.relativeError_etTV);
        tvAns = findViewById(R.id.relativeError_tvAns);
        tvError = findViewById(R.id.relativeError_tvRE);
        cv = findViewById(R.id.relativeError_cv);
        btnCalculate = findViewById(R.id.relativeError_btnCalculate);
        btnClear = findViewById(R.id.relativeError_btnClear);
        fab = findViewById(R.id.fabShare);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares at once when the permission is held. Otherwise it asks with request code
                // 0, either directly or, when the system says a rationale should be shown, through
                // an indefinite Snackbar whose ENABLE action makes the request.
                if (ContextCompat.checkSelfPermission(Activity_RelativeError.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    shareImage();
                }
                else if (ContextCompat.checkSelfPermission(Activity_RelativeError.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Activity_RelativeError.this,Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    {
                        Snackbar.make(findViewById(android.R.id.content), "Please Grant Permissions", Snackbar.LENGTH_INDEFINITE).setAction("ENABLE", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityCompat.requestPermissions(Activity_RelativeError.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                            }
                        }).show();
                    }
                    else
                    {
                        ActivityCompat.requestPermissions(Activity_RelativeError.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                    }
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



    /**
     * The up arrow enabled in onCreate closes this screen; every other item goes to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


}
