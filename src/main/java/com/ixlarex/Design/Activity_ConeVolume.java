/*
 * Computes a cone's volume from a base radius and a height, each with its own unit spinner, and
 * can save and share a screenshot of the answer. btnCalculate_click validates both fields and
 * requires matching units, then computes 3.14159·r²·h/3, trims the decimal string and shows it in
 * the result card next to the share button. clear() resets both fields and hides the card. The
 * share button checks write permission, then saveAndShareImage renders the layout to a JPEG in a
 * smartCalc folder, remembers it in f and opens a share chooser. Touches outside a focused
 * EditText hide the keyboard, and the up arrow finishes the activity.
 */
package com.ixlarex.Design;

import android.Manifest;
import android.app.Activity;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;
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

public class Activity_ConeVolume extends AppCompatActivity {
    EditText etRadius, etHeight;
    TextInputLayout tilRadius, tilHeight;
    TextView tvAns, tvCone;
    Spinner spRadius, spHeight;
    CardView cv;
    Button btnCalculate, btnClear;
    FloatingActionButton fabShare;
    /**
     * Path of the newest JPEG from saveAndShareImage; null until a save passes the mounted check,
     * and reused by each later share.
     */
    File f;

    /**
     * Empties both fields and their errors, hides the result card and share button, and puts focus
     * and the keyboard on the radius field.
     */
    void clear() {
        String s = "";
        etRadius.setText(s);
        etHeight.setText(s);
        // requestFocus is ignored in touch mode unless the view is focusable in touch mode, hence
        // this call first.
        etRadius.setFocusableInTouchMode(true);
        etRadius.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etRadius, InputMethodManager.SHOW_IMPLICIT);
        etRadius.setError(null);
        etHeight.setError(null);
        cv.setVisibility(View.INVISIBLE);
        fabShare.setVisibility(View.INVISIBLE);

    }

    /**
     * Checks height, then radius, then units; each failure sets invalid and the volume is computed
     * only if none did. Both fields can show their errors at the same time.
     */
    public void btnCalculate_click(View view) {
        boolean invalid = false;
        if (etHeight.getText().toString().length() <= 0) {
            etHeight.setError("Enter Value");
            invalid = true;
        } else if (etHeight.getText().toString().equals(".")) {
            etHeight.setError("Enter Proper Value");
            invalid = true;
        } else {
            if (Double.parseDouble(etHeight.getText().toString()) <= 0) {
                etHeight.setError("Enter Height Except 0");
                invalid = true;
            }
        }
        // A failing height takes focus here, but a failing radius below takes it afterwards, so
        // with both wrong the cursor ends in the radius field.
        if (invalid) {
            etHeight.setFocusableInTouchMode(true);
            etHeight.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etHeight, InputMethodManager.SHOW_IMPLICIT);
        }
        // A separate flag lets the radius move focus only on its own failure while still folding
        // into invalid.
        boolean radiusInvalid = false;
        if (etRadius.getText().toString().length() <= 0) {
            etRadius.setError("Enter Value");
            radiusInvalid = true;
        } else if (etRadius.getText().toString().equals(".")) {
            etRadius.setError("Enter Proper Value");
            radiusInvalid = true;
        } else {
            if (Double.parseDouble(etRadius.getText().toString()) <= 0) {
                etRadius.setError("Enter Base Radius Except 0");
                radiusInvalid = true;
            }
        }
        if (radiusInvalid) {
            invalid = true;
            etRadius.setFocusableInTouchMode(true);
            etRadius.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etRadius, InputMethodManager.SHOW_IMPLICIT);
        }
        // The selected items are compared with ==, so the check passes only when both spinners
        // return the same object. On a mismatch a dialog is shown and no answer is written, even
        // if the fields also failed above.
        if (!(spRadius.getSelectedItem()==spHeight.getSelectedItem())) {
            invalid = true;
            AlertDialog.Builder b = new AlertDialog.Builder(this)
                    .setTitle("Cone Volume")
                    .setMessage("All Unit should be Same")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            b.show();
        }
        if (!invalid) {
            // The card and share button are shown only while Calculate reports itself clickable;
            // the answer text is written either way.
            boolean clickable = btnCalculate.isClickable();
            if (clickable) {
                cv.setVisibility(View.VISIBLE);
                fabShare.setVisibility(View.VISIBLE);
            } else {
                cv.setVisibility(View.INVISIBLE);
                fabShare.setVisibility(View.INVISIBLE);
            }
            double radius = Double.parseDouble(etRadius.getText().toString());
            double height = Double.parseDouble(etHeight.getText().toString());
            // 3.14159 approximates pi; radius 2 and height 3 give 3.14159 × 4 × 3 / 3, about
            // 12.56636.
            double volume = 3.14159 * radius * radius * height / 3;
            String s = Double.toString(volume);
            // Keep at most three digits after the decimal point
            String[] ac = s.split("\\.");
            // The fraction is cut after three digits, not rounded, so "12.56636" is split into
            // "12" and "56636" and shown as 12.566.
            if (ac[1].length() >= 3) {
                // Very large or very small volumes print in E notation; the exponent is split off
                // first and rejoined after the three kept digits, so "4.18879E9" shows as 4.188E9.
                if (ac[1].contains("E")) {
                    String[] acn = ac[1].split("E");
                    ac[1] = ac[1].substring(0, 3);
                    tvAns.setText(ac[0] + "." + ac[1] + "E" + acn[1] + " ");
                    // The sup tags give a cubed unit; only the radius spinner is read, since the
                    // unit check has already required both spinners to match.
                    tvAns.append(Html.fromHtml(spRadius.getSelectedItem() + "<sup>3</sup>"));
                    tvCone.setText("For Base Radius " + radius + " and Height " + height + " Cone Volume is");
                } else {
                    ac[1] = ac[1].substring(0, 3);
                    tvAns.setText(ac[0] + "." + ac[1] + " ");
                    tvAns.append(Html.fromHtml(spRadius.getSelectedItem() + "<sup>3</sup>"));
                    tvCone.setText("For Base Radius " + radius + " and Height " + height + " Cone Volume is");
                }
            } else {
                // With fewer than three fraction digits the whole string is kept, but a trailing
                // ".0" is dropped, so "9.0" would show as 9.
                String result = volume + "";
                String sResult = result;
                if (result.endsWith(".0")) {
                    sResult = result.substring(0, result.length() - 2);
                }
                tvAns.setText(sResult + " ");
                tvAns.append(Html.fromHtml(spRadius.getSelectedItem() + "<sup>3</sup>"));
                tvCone.setText("For Base Radius " + radius + " and Height " + height + " Cone Volume is");
            }
        }
    }

    public void saveAndShareImage() {
        View v1 = findViewById(R.id.coneVolume_ll);
        v1.getRootView();
        // Saving happens only when storage is mounted; the chooser opens with whatever file f last
        // held, and not at all while f is null.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            String root = Environment.getExternalStorageDirectory().toString();
            File myDir = new File(root + "/smartCalc");
            if (!myDir.exists()) {
                myDir.mkdir();
            }
            // Enabling and building the drawing cache gives a Bitmap of the layout as it is on
            // screen; it is destroyed after the write.
            v1.setDrawingCacheEnabled(true);
            v1.buildDrawingCache(true);
            Bitmap b = v1.getDrawingCache();
            String date=new SimpleDateFormat("yyyyMMdd_HHmmss")
                    .format(new Date());
            // Naming by time to the second gives saves made in different seconds different files
            // in the smartCalc folder.
            String filename = "smartCalc"+date+".jpg";
            File file = new File(myDir + "/" + filename);
            // f takes the new path before the write, so the share step uses it even if writing
            // fails below.
            f=file;

            try {
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(f);
                // Crop the bottom part of the captured view
                Bitmap betterBitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), (int) (b.getHeight()/1.2));
                // The toast is shown only when compress reports that the JPEG was written.
                boolean compress = betterBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                if (compress){
                    Toast.makeText(Activity_ConeVolume.this, "Image saved to your device in smartCalc directory!", Toast.LENGTH_SHORT).show();
                }
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            v1.destroyDrawingCache();
        }
        if (f == null) {
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        // The URI comes from FileProvider under this authority, which must match a provider
        // declared for the app; the read-grant flag lets the target app read the file.
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.ixlarex.fileprovider", f));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Share via"));
    }


    // Hide the keyboard when the touch falls outside the focused EditText
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only up and move events are checked, only with an EditText focused, and WebView inputs
        // are skipped.
        View v = getCurrentFocus();
        if (v != null &&
                (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) &&
                v instanceof EditText &&
                !v.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Converts screen coordinates into the parent space of getTop and getBottom: a field
            // at screen y 400 with top 50, touched at raw y 700, gives y = 700 + 50 - 400 = 350;
            // if its bottom is 150, the point lies below it and the keyboard hides.
            float x = event.getRawX() + v.getLeft() - scrcoords[0];
            float y = event.getRawY() + v.getTop() - scrcoords[1];
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom()) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getApplicationWindowToken(), 0);
            }
        }
        // The event always goes on to the normal handler, so touches still reach their views.
        return super.dispatchTouchEvent(event);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cone_volume);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // The up arrow comes back as android.R.id.home in onOptionsItemSelected.
            ab.setDisplayHomeAsUpEnabled(true);
        }
        etRadius = findViewById(R.id.coneVolume_etRadius);
        tilRadius = findViewById(R.id.coneVolume_tilRadius);
        etHeight = findViewById(R.id.coneVolume_etHeight);
        tilHeight = findViewById(R.id.coneVolume_tilHeight);
        tvAns = findViewById(R.id.coneVolume_tvAns);
        tvCone = findViewById(R.id.coneVolume_tvCone);
        spRadius = findViewById(R.id.coneVolume_spRadius);
        spHeight = findViewById(R.id.coneVolume_spHeight);
        cv = findViewById(R.id.coneVolume_cv);
        btnCalculate = findViewById(R.id.coneVolume_btnCalculate);
        btnClear = findViewById(R.id.coneVolume_btnClear);

        fabShare= findViewById(R.id.fabShare);
        fabShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves and shares only when write permission is already granted. Otherwise ActivityCompat.requestPermissions
                // gets the write permission with code 0, in one branch only after the
                // snackbar's ENABLE tap.
                if (ContextCompat.checkSelfPermission(Activity_ConeVolume.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    saveAndShareImage();
                } else if (ContextCompat.checkSelfPermission(Activity_ConeVolume.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Activity_ConeVolume.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Snackbar.make(findViewById(android.R.id.content), "Please Grant Permissions", Snackbar.LENGTH_INDEFINITE).setAction("ENABLE", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityCompat.requestPermissions(Activity_ConeVolume.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                            }
                        }).show();
                    } else {
                        ActivityCompat.requestPermissions(Activity_ConeVolume.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                    }
                }
            }
        });



        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clear();
            }

        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Tapping the up arrow ends the activity and returns to the previous screen.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
