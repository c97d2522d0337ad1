/*
 * Computes a trapezoid's area from a top edge, a bottom edge and a height, each typed into a field
 * with its own unit spinner, and shows the result on a card with a share button.
 * btnCalculate_click checks all three fields and requires matching units, then fills the answer
 * and description views and shows the card and the floating share button. clearEditText empties
 * the fields and hides both again. The share button checks the storage write permission; once it
 * is granted, shareScreenshot saves a cropped JPEG of the layout and opens a share chooser.
 * Touches outside a focused field hide the keyboard, and the up arrow closes the screen.
 */
package com.ixlarex.Design;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.ixlarex.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.app.ActivityCompat;

public class Activity_TrapezoidArea extends AppCompatActivity {
    /**
     * View references are all assigned in onCreate after setContentView, so every method below
     * assumes onCreate has already run.
     */
    EditText top_et, bottom_et, height_et;
    TextInputLayout top_til, bottom_til, height_til;
    TextView ans_tv, des_tv;
    Spinner top_sp, bottom_sp, height_sp;
    CardView ans_cv;
    Button calc_btn, clear_btn;
    FloatingActionButton fab;
    /**
     * Holds the last saved screenshot file. It is kept as a field, so its value carries over
     * between calls to shareScreenshot.
     */
    File imagePath;

    /**
     * Resets the form to its first state. It empties all three inputs and clears their error
     * marks, moves focus and the soft keyboard to the top-edge field, and hides the answer card
     * and share button until the next successful calculation.
     */
    void clearEditText() {
        top_et.setText("");
        bottom_et.setText("");
        height_et.setText("");

        // The field is made focusable in touch mode first, so the requestFocus call can take
        // effect on a touch screen.
        top_et.setFocusableInTouchMode(true);
        top_et.requestFocus();
        InputMethodManager inputmanager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputmanager.showSoftInput(top_et, InputMethodManager.SHOW_IMPLICIT);

        top_et.setError(null);
        bottom_et.setError(null);
        height_et.setError(null);

        ans_cv.setVisibility(View.INVISIBLE);
        fab.setVisibility(View.INVISIBLE);
    }

    /**
     * Captures the trapezoidArea_ll layout as a bitmap through the view drawing cache. It writes
     * the bitmap to the smartCalc folder in external storage and then sends that file to a share
     * chooser. The file name is smartCalc followed by a yyyyMMdd_HHmmss stamp and .jpg, so calls
     * made in different seconds give different files.
     */
    public void shareScreenshot() {
        final View content = findViewById(R.id.trapezoidArea_ll);
        View rootview = content.getRootView();
        String state = Environment.getExternalStorageState();
        // Saving happens only while external storage is mounted; otherwise control goes straight
        // to the imagePath check below.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File rootFile = new File(Environment.getExternalStorageDirectory() + "/" + "smartCalc");

            if (!rootFile.exists()) {
                rootFile.mkdir();
            }
            content.setDrawingCacheEnabled(true);
            content.buildDrawingCache(true);
            Bitmap bitmap = content.getDrawingCache();
            String currentDateStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String fnamedate = "smartCalc" + currentDateStamp + ".jpg";
            imagePath = new File(rootFile + "/" + fnamedate);
            try {
                imagePath.createNewFile();
                OutputStream fout = new FileOutputStream(imagePath);
                // Keeps the full width but only the top part of the height, dividing the height by
                // 1.2 and truncating to int. For example, a 1200 px tall capture keeps its top
                // 1000 px.
                Bitmap b = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), (int) (bitmap.getHeight() / 1.2));
                // The toast appears only when compress reports success. Any exception is printed,
                // and control still reaches the share step.
                if (b.compress(Bitmap.CompressFormat.JPEG, 100, fout)) {
                    Toast.makeText(this, "Image saved to your device in smartCalc directory!", Toast.LENGTH_SHORT).show();
                }
                fout.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Releases the cached bitmap so the next capture builds a fresh one.
            content.destroyDrawingCache();
        }

        // Sharing stops only when no file has been assigned yet. Because imagePath is a field, a
        // path from an earlier call still counts.
        if (imagePath == null) {
            return;
        }
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        // FileProvider turns the file into a content URI under this authority string, which must
        // match a provider the app declares. The read-permission flag lets the receiving app open
        // that URI.
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.ixlarex.fileprovider", imagePath));
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    /**
     * Takes a View, the shape of a click handler. It checks the height, then the bottom edge, then
     * the top edge; each gets an empty, lone dot or non-positive check. Each failing field
     * requests focus in turn, so focus ends on the last failing one in that order. The area is
     * shown only when all three pass and all three spinners agree.
     */
    public void btnCalculate_click(View view) {
        Boolean invalid = true;
        if (height_et.getText().toString().length() <= 0) {
            height_et.setError("Enter Value");
        } else if (height_et.getText().toString().equals(".")) {
            height_et.setError("Enter Proper Value");
        } else if (Double.parseDouble(height_et.getText().toString()) <= 0) {
            height_et.setError("Enter Height Except 0");
        } else {
            invalid = false;
        }
        if (invalid) {
            height_et.setFocusableInTouchMode(true);
            height_et.requestFocus();
            InputMethodManager inputmanager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanager.showSoftInput(height_et, InputMethodManager.SHOW_IMPLICIT);

        }
        Boolean bottomInvalid = true;

        if (bottom_et.getText().toString().length() <= 0) {
            bottom_et.setError("Enter Value");
        } else if (bottom_et.getText().toString().equals(".")) {
            bottom_et.setError("Enter Proper Value");
        } else if (Double.parseDouble(bottom_et.getText().toString()) <= 0) {
            bottom_et.setError("Enter Bottom Edge Except 0");
        } else {
            bottomInvalid = false;
        }
        if (bottomInvalid) {
            bottom_et.setFocusableInTouchMode(true);
            bottom_et.requestFocus();
            InputMethodManager inputmanager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanager.showSoftInput(bottom_et, InputMethodManager.SHOW_IMPLICIT);
            // Any failed field sets invalid, so invalid alone decides whether a result is shown.
            invalid = true;
        }
        Boolean topInvalid = true;

        if (top_et.getText().toString().length() <= 0) {
            top_et.setError("Enter Value");
        } else if (top_et.getText().toString().equals(".")) {
            top_et.setError("Enter Proper Value");
        } else if (Double.parseDouble(top_et.getText().toString()) <= 0) {
            top_et.setError("Enter Top Edge Except 0");
        } else {
            topInvalid = false;
        }
        if (topInvalid) {
            top_et.setFocusableInTouchMode(true);
            top_et.requestFocus();
            InputMethodManager inputmanager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanager.showSoftInput(top_et, InputMethodManager.SHOW_IMPLICIT);
            invalid = true;
        }
        // Units are compared with != on the selected item objects, so "same unit" here means the
        // same selected item object. A mismatch between top and bottom shows the dialog, and the
        // else-if below then rules out any result.
        if (top_sp.getSelectedItem() != bottom_sp.getSelectedItem()) {
            new AlertDialog.Builder(this)
                    .setTitle(("Trapezoid Area"))
                    .setMessage("All Unit should be Same")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    })
                    .show();
        } else if (top_sp.getSelectedItem() == bottom_sp.getSelectedItem()) {
            // A height unit that differs from the top unit shows the same dialog and forces
            // invalid, which blocks the result.
            if (top_sp.getSelectedItem() != height_sp.getSelectedItem()) {
                new AlertDialog.Builder(this)
                        .setTitle(("Trapezoid Area"))
                        .setMessage("All Unit should be Same")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        })
                        .show();
                invalid = true;
            }
            if (invalid == false) {
                // The card and share button are shown only while the calculate button reports
                // itself clickable; otherwise they are hidden, though the text views are still
                // filled.
                Boolean clickable = calc_btn.isClickable();
                if (clickable == true) {
                    ans_cv.setVisibility(View.VISIBLE);
                    fab.setVisibility(View.VISIBLE);
                } else {
                    ans_cv.setVisibility(View.INVISIBLE);
                    fab.setVisibility(View.INVISIBLE);
                }
                double top = Double.parseDouble(top_et.getText().toString());
                double bottom = Double.parseDouble(bottom_et.getText().toString());
                double height = Double.parseDouble(height_et.getText().toString());
                // Area is height times the sum of both edges, halved. For example, top 3, bottom 5
                // and height 2 give 2 * 8 / 2 = 8.0.
                double area = height * (top + bottom) / 2;
                String ans1Str = Double.toString(area);
                // Double.toString always gives a dot, so arr[1] holds the fractional digits. In
                // large or tiny values it also holds the exponent, for example "23456E7" from
                // 1.23456E7.
                String arr[] = ans1Str.split("\\.");
                int leng = arr[1].length();
                // Trim the fractional part to three digits, keeping any exponent
                if (leng >= 3) {
                    boolean scientific = arr[1].contains("E");
                    if (scientific == false) {
                        // Cuts the fraction to three digits without rounding. For example, top 1,
                        // bottom 1 and height 1.2345 give area 1.2345, shown as 1.234.
                        arr[1] = arr[1].substring(0, 3);
                        ans_tv.setText(arr[0] + "." + arr[1] + " ");
                        // The unit comes from the top spinner, which the checks above made equal
                        // to the others, and is rendered with a superscript 2 for square units.
                        ans_tv.append(Html.fromHtml(top_sp.getSelectedItem() + "<sup>2</sup>"));
                        String opt = "For Top Edge " + top + " , Bottom Edge " + bottom + " and Height " + height + " Trapezoid Area is";
                        des_tv.setText(opt);
                    } else {
                        // Splits the fraction from the exponent, cuts the fraction to at most
                        // three digits and puts the exponent back. For example, 1.23456E7 becomes
                        // 1.234E7, and 1.0E7, whose fraction part "0E7" has length three, stays
                        // 1.0E7.
                        String arr2[] = arr[1].split("E");
                        arr[1] = arr2[0].length() > 3 ? arr2[0].substring(0, 3) : arr2[0];
                        ans_tv.setText(arr[0] + "." + arr[1] + "E" + arr2[1] + " ");
                        ans_tv.append(Html.fromHtml(top_sp.getSelectedItem() + "<sup>2</sup>"));
                        String opt = "For Top Edge " + top + " , Bottom Edge " + bottom + " and Height " + height + " Trapezoid Area is";
                        des_tv.setText(opt);
                    }
                } else {
                    // Fractions shorter than three digits are shown as they are, with a trailing
                    // ".0" removed. For example, 8.0 shows as 8, and 12.5 stays 12.5.
                    String output = area + "";
                    if (output.endsWith(".0")) {
                        output = output.substring(0, output.length() - 2);
                    }
                    ans_tv.setText(output + " ");
                    ans_tv.append(Html.fromHtml(top_sp.getSelectedItem() + "<sup>2</sup>"));
                    String opt = "For Top Edge " + top + " , Bottom Edge " + bottom + " and Height " + height + " Trapezoid Area is";
                    des_tv.setText(opt);
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        // Web views are excluded by class name, and only EditText focus is handled.
        if (v != null &&
                (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) &&
                v instanceof EditText &&
                !v.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Turns the raw screen coordinates into the field's parent coordinates so they can be
            // compared with getLeft through getBottom. For example, a field at screen x 100 with
            // left 20, touched at raw x 90, gives x = 10, which is left of 20 and so outside.
            float x = ev.getRawX() + v.getLeft() - scrcoords[0];
            float y = ev.getRawY() + v.getTop() - scrcoords[1];

            // Hide the keyboard when touching outside the focused field
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom()) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow((this.getWindow().getDecorView().getApplicationWindowToken()), 0);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trapezoid_area);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }

        top_et = findViewById(R.id.trapezoidArea_etTopEdge);
        top_til = findViewById(R.id.trapezoidArea_tilTopEdge);

        bottom_et = findViewById(R.id.trapezoidArea_etBottomEdge);
        bottom_til = findViewById(R.id.trapezoidArea_tilBottomEdge);

        height_et = findViewById(R.id.trapezoidArea_etHeight);
        height_til = findViewById(R.id.trapezoidArea_tilHeight);

        ans_tv = findViewById(R.id.trapezoidArea_tvAns);
        des_tv = findViewById(R.id.trapezoidArea_tvTrapezoid);

        top_sp = findViewById(R.id.trapezoidArea_spTop);
        bottom_sp = findViewById(R.id.trapezoidArea_spBottom);
        height_sp = findViewById(R.id.trapezoidArea_spHeight);

        ans_cv = findViewById(R.id.trapezoidArea_cv);
        calc_btn = findViewById(R.id.trapezoidArea_btnCalculate);
        clear_btn = findViewById(R.id.trapezoidArea_btnClear);
        fab = findViewById(R.id.fabShare);


        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the storage write permission already granted, the screenshot is shared at
                // once. Otherwise the app asks for it, using request code 0.
                if (ContextCompat.checkSelfPermission(Activity_TrapezoidArea.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    shareScreenshot();
                } else {
                    if (ContextCompat.checkSelfPermission(Activity_TrapezoidArea.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // When the system suggests explaining the request, an indefinite snackbar
                        // waits for the user to tap ENABLE before asking. Otherwise the request is
                        // made right away.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(Activity_TrapezoidArea.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Snackbar.make(findViewById(android.R.id.content), "Please Grant Permissions", Snackbar.LENGTH_INDEFINITE)
                                    .setAction("ENABLE",
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Asks for storage access, using request code 0.
                                                    ActivityCompat.requestPermissions(Activity_TrapezoidArea.this,
                                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                                                }
                                            }).show();

                        } else {
                            ActivityCompat.requestPermissions(Activity_TrapezoidArea.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                        }
                    }
                }
            }
        });
        clear_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEditText();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow simply finishes this activity, returning to whatever screen is below it;
        // other menu items go to the default handling.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
