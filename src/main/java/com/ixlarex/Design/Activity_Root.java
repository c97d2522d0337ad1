/*
 * Computes the n-th root of a value from two text fields and shows it, cut to four decimals,
 * beside a label written as the value with a superscript 1/n. A share button saves the layout as a
 * JPEG and offers it through a chooser. onCreate binds the views and the clear and share
 * listeners. btnCalculate_click validates both fields, reveals the card, share button and label,
 * then picks sqrt, cbrt or pow by the root text. The share button checks write-storage permission
 * before shareImage snapshots the layout into the file field and sends it.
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
import android.text.Html;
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

public class Activity_Root extends androidx.appcompat.app.AppCompatActivity {
    EditText etValue,etRoot;
    TextView tvAns,tvRoot;
    CardView cv;
    FloatingActionButton fab;
    Button btnClear,btnCalculate;
    /**
     * Last JPEG path set by shareImage. It is null before the first save, is set even when writing
     * fails, and is reused by later calls.
     */
    File file;

    /**
     * Empties both inputs and clears their error marks, hides the result card and share button,
     * and puts focus and the keyboard on the value field so a new number can be typed right away.
     */
    void clear()
    {
        etValue.setText("");
        etRoot.setText("");
        etValue.requestFocus();
        etValue.setFocusableInTouchMode(true);
        InputMethodManager imm=(InputMethodManager)Activity_Root.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etValue,InputMethodManager.SHOW_IMPLICIT);
        etValue.setError(null);
        etRoot.setError(null);
        cv.setVisibility(View.INVISIBLE);
        fab.setVisibility(View.INVISIBLE);
    }


    /**
     * Runs only after the share button's permission check. It saves the layout as smartCalc plus a
     * timestamp in a smartCalc folder on external storage, then opens a chooser to send it as
     * image/jpeg. Failures during the write are printed and do not stop the share.
     */
    public void shareImage()
    {
        View v = findViewById(R.id.root_ll);
        v.getRootView();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
        {
            File folder = new File(Environment.getExternalStorageDirectory() + "/smartCalc");

            if (!folder.exists()) {
                folder.mkdir();
            }
            // The cached bitmap is the layout as drawn now, answer and label included; the cache
            // is destroyed after the write attempt.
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

                // Crops to the top 1/1.2 of the capture at full width, so a 1500-pixel-high layout
                // gives a 1250-pixel-high image.
                Bitmap share = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), (int) (bitmap.getHeight()/1.2));

                // The toast confirms the save only when compress returns true.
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
        // Reached without a file when external storage was not mounted on this or any earlier
        // call, so there is nothing to send.
        if (file == null) {
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        // The content URI comes from the com.ixlarex.fileprovider authority, and the grant flag
        // gives the chosen app read access to it.
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.ixlarex.fileprovider", file));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Share via"));

    }

    /**
     * Validates the root field first and then the value field, marking and focusing whichever
     * fails. If both fail, the value field keeps focus because its check runs last. The root is
     * then taken only when every check has passed.
     */
    public void btnCalculate_click(View view) {
        boolean isError = false;
        // The root must parse to a number above zero; 0 is refused, which also keeps 1.0 / root
        // from becoming infinite in the pow branch. The pattern stops a lone "-", "." or "-."
        // before parseDouble sees it.
        if (etRoot.getText().length() <= 0) {
            etRoot.setError("Enter Value");
            isError = true;
        }
        else if (etRoot.getText().toString().matches("-?\\.?"))
        {
            isError = true;
            etRoot.setError("Enter Proper Value");
        }
        else if(Double.parseDouble(etRoot.getText().toString())<=0)
        {
            isError = true;
            etRoot.setError("Enter Root Value More Than 0");
        }
        if (isError) {
            etRoot.requestFocus();
            etRoot.setFocusableInTouchMode(true);
            InputMethodManager imm = (InputMethodManager) Activity_Root.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etRoot, InputMethodManager.SHOW_IMPLICIT);
        }
        boolean isValueError = false;
        // The value itself is not range-checked. Only empty and lone ".", "-" or "-." are refused.
        if (etValue.getText().toString().length() <= 0)
        {
            etValue.setError("Enter Value");
            isValueError = true;
        }
        else if (etValue.getText().toString().matches("-?\\.?"))
        {
            etValue.setError("Enter Proper Value");
            isValueError = true;
        }
        if (isValueError) {
            isError = true;
            etValue.requestFocus();
            etValue.setFocusableInTouchMode(true);
            InputMethodManager imm = (InputMethodManager) Activity_Root.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etValue, InputMethodManager.SHOW_IMPLICIT);
        }
        if (!isError) {
            // A clickable calculate button makes the card, share button and label visible;
            // otherwise all three are hidden and the answer is still written.
            if (btnCalculate.isClickable()) {
                cv.setVisibility(View.VISIBLE);
                fab.setVisibility(View.VISIBLE);
                tvRoot.setVisibility(View.VISIBLE);
            } else {
                cv.setVisibility(View.INVISIBLE);
                fab.setVisibility(View.INVISIBLE);
                tvRoot.setVisibility(View.INVISIBLE);
            }
            // The exact text picks the method: "2" uses sqrt, "3" uses cbrt, and anything else,
            // "3.0" included, goes to pow. This matters for negative values: −8 with root "3"
            // gives cbrt −2.0, shown as "−2", while root "3.0" makes pow(−8, 1/3) NaN.
            if ((etRoot.getText().toString().equals("2"))) {
                double answerd = Math.sqrt(Double.parseDouble(etValue.getText().toString()));
                String answer = Double.toString(answerd);
                // Keeps four decimal places by truncation. sqrt(10) = 3.1622776601683795 shows as
                // "3.1622"; an exponent stays, so 1.4142135623730951E7 shows as "1.4142E7". NaN
                // (a negative value) has no decimal part and is shown as is.
                String[] ParsedValue = answer.split("\\.");
                if (ParsedValue.length > 1 && ParsedValue[1].length() >= 4) {
                    ParsedValue[1] = ParsedValue[1].replaceFirst("^(\\d{4})\\d*", "$1");
                    tvAns.setText(ParsedValue[0] + "." + ParsedValue[1]);
                    // The label is built from the raw field text through Html.fromHtml, so value
                    // 27 and root 3 read as 27 with a raised 1/3, then "is".
                    tvRoot.setText(Html.fromHtml(etValue.getText() + "<sup>1/" + etRoot.getText() + "</sup>  is"));
                } else if (!(ParsedValue.length > 1 && ParsedValue[1].length() >= 4)) {
                    // Fewer than four decimals, or none at all as with NaN, are shown whole minus
                    // a trailing ".0": value 6.25 with root 2 gives 2.5, shown as "2.5".
                    String an = "" + answerd;
                    if (an.endsWith(".0")) {
                        an = an.substring(0, an.length() - 2);
                    }
                    tvAns.setText("" + an);
                    tvRoot.setText(Html.fromHtml(etValue.getText() + "<sup>1/" + etRoot.getText() + "</sup>  is"));
                }
            }
            else if (etRoot.getText().toString().equals("3"))
            {
                // Unlike pow with a fractional exponent, cbrt keeps negative values real: value
                // −27 gives −3.0, shown as "−3".
                double answerd = Math.cbrt(Double.parseDouble(etValue.getText().toString()));
                String answer = Double.toString(answerd);
                String[] ParsedValue = answer.split("\\.");
                if (ParsedValue.length > 1 && ParsedValue[1].length() >= 4) {
                    ParsedValue[1] = ParsedValue[1].replaceFirst("^(\\d{4})\\d*", "$1");
                    tvAns.setText(ParsedValue[0] + "." + ParsedValue[1]);
                    tvRoot.setText(Html.fromHtml(etValue.getText() + "<sup>1/" + etRoot.getText() + "</sup>  is"));
                } else if (!(ParsedValue.length > 1 && ParsedValue[1].length() >= 4)) {
                    String an = "" + answerd;
                    if (an.endsWith(".0")) {
                        an = an.substring(0, an.length() - 2);
                    }
                    tvAns.setText("" + an);
                    tvRoot.setText(Html.fromHtml(etValue.getText() + "<sup>1/" + etRoot.getText() + "</sup>  is"));
                }
            }
            else {

                // The exponent is 1.0 / root in floating point. Root 0.5 squares the value, so 4
                // gives 16.0, shown as "16". Root 4 on −16 is NaN, because pow of a negative base
                // with a non-integer exponent is NaN. Value 1e200 with root 0.5 overflows to
                // Infinity, which is shown as is.
                double answerd = Math.pow(Double.parseDouble(etValue.getText().toString()), 1.0 / (Double.parseDouble(etRoot.getText().toString())));

                String answer = Double.toString(answerd);
                String[] ParsedValue = answer.split("\\.");
                if (ParsedValue.length > 1 && ParsedValue[1].length() >= 4) {
                    ParsedValue[1] = ParsedValue[1].replaceFirst("^(\\d{4})\\d*", "$1");
                    tvAns.setText(ParsedValue[0] + "." + ParsedValue[1]);
                    tvRoot.setText(Html.fromHtml(etValue.getText() + "<sup>1/" + etRoot.getText() + "</sup>  is"));
                } else if (!(ParsedValue.length > 1 && ParsedValue[1].length() >= 4)) {
                    String an = "" + answerd;
                    if (an.endsWith(".0")) {
                        an = an.substring(0, an.length() - 2);
                    }
                    tvAns.setText("" + an);
                    tvRoot.setText(Html.fromHtml(etValue.getText() + "<sup>1/" + etRoot.getText() + "</sup>  is"));
                }
            }
        }
    }

        /**
         * When a touch lifts or moves outside the focused EditText (web views excepted), the
         * keyboard is hidden. The raw screen position is shifted by the field's screen offset into
         * its parent's coordinates and then compared against its left, right, top and bottom
         * edges. The touch is then handed on to normal dispatch in every case.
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
     * Inflates the root layout, enables the up arrow when an action bar exists, binds the views
     * and wires the share and clear buttons; calculate is not wired here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_root);

        androidx.appcompat.app.ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
        etValue = findViewById(R.id.root_etValue);
        etRoot = findViewById(R.id.root_etRoot);
        tvAns = findViewById(R.id.root_tvAns);
        tvRoot = findViewById(R.id.root_tvRoot);
        cv = findViewById(R.id.root_cv);
        btnCalculate = findViewById(R.id.root_btnCalculate);
        btnClear = findViewById(R.id.root_btnClear);

        fab = findViewById(R.id.fabShare);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares directly when write-storage permission is granted. Otherwise it requests
                // the permission with code 0, behind an indefinite Snackbar with an ENABLE action
                // when a rationale should be shown.
                if (ContextCompat.checkSelfPermission(Activity_Root.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    shareImage();
                }
                else if (ContextCompat.checkSelfPermission(Activity_Root.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Activity_Root.this,Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    {
                        Snackbar.make(findViewById(android.R.id.content), "Please Grant Permissions", Snackbar.LENGTH_INDEFINITE).setAction("ENABLE", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityCompat.requestPermissions(Activity_Root.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                            }
                        }).show();
                    }
                    else
                    {
                        ActivityCompat.requestPermissions(Activity_Root.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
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
     * Tapping the up arrow finishes this activity; other menu items fall through to the
     * superclass.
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
