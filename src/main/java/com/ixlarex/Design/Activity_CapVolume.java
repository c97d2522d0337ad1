/*
 * Computes the volume of a spherical cap from two radii and a height typed by the user, shows it
 * with the chosen unit cubed, and lets the user share a screenshot of the result. onCreate binds
 * the views and wires the clear and share buttons. btnCalculate_click validates the three fields
 * and the three unit spinners, then fills the result card and reveals it together with the share
 * button. Sharing checks the storage write permission first; saveAndShare then renders the layout
 * to a JPEG on external storage and hands it to a chooser through FileProvider. clearInputs resets
 * the form and hides the card, and dispatchTouchEvent hides the keyboard when a touch leaves the
 * focused field.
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
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.ixlarex.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Activity_CapVolume extends AppCompatActivity {

    /**
     * calculateButton is read only through isClickable, which decides whether the result card and
     * share button become visible.
     */
    Button calculateButton, clearButton;
    /**
     * One unit spinner per input; the answer's unit label is taken from spinnerRadius1 once the
     * spinners have been compared.
     */
    Spinner spinnerRadius1, spinnerRadius2, spinnerRadius3;
    /**
     * resultCard and shareButton are shown together after a valid calculation and hidden together
     * by clearInputs, so the share action appears alongside an answer.
     */
    CardView resultCard;
    EditText radius1Input, radius2Input, heightInput;
    /**
     * Looked up in onCreate, but validation errors are set on the EditText fields themselves
     * rather than through these layouts.
     */
    TextInputLayout inputLayoutR1, inputLayoutR2, inputLayoutHeight;
    TextView answerView, capVolumeView;
    FloatingActionButton shareButton;
    /**
     * Set by saveAndShare to the JPEG path it writes. As a field it keeps the last path between
     * calls and stays null until the first save under mounted storage.
     */
    File imageFile;

    /**
     * Empties all three fields and clears their error marks. Focus moves to the first radius with
     * the keyboard offered, and the result card and share button are hidden so a stale answer is
     * not left on screen.
     */
    void clearInputs() {
        radius1Input.setText("");
        radius2Input.setText("");
        heightInput.setText("");
        radius1Input.setFocusableInTouchMode(true);
        radius1Input.requestFocus();
        // requestFocus alone does not open the soft keyboard, so it is asked for with
        // SHOW_IMPLICIT, which lets the system decline.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(radius1Input, InputMethodManager.SHOW_IMPLICIT);
        radius1Input.setError(null);
        radius2Input.setError(null);
        heightInput.setError(null);
        // INVISIBLE rather than GONE keeps the card's space in the layout, so the form above does
        // not shift.
        resultCard.setVisibility(View.INVISIBLE);
        shareButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Renders the capVolume_ll view into a bitmap, crops it, and writes it as a timestamped JPEG
     * in a smartCalc folder on external storage. It then shares that file through a chooser.
     */
    public void saveAndShare() {

        View view = findViewById(R.id.capVolume_ll);
        View rootView = view.getRootView();
        // Saving happens only while external storage is mounted. Otherwise the code goes straight
        // to the share step, reusing any path imageFile held from an earlier save.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

            File CapDir = new File(Environment.getExternalStorageDirectory()
                    + "/smartCalc");

            if (!CapDir.exists()) {
                // The mkdir result is not checked; if the folder cannot be made, creating the file
                // below throws and is caught.
                CapDir.mkdir();
            }
            // The drawing cache holds the view's current pixels in a bitmap owned by the view, so
            // tempBitmap must be used before destroyDrawingCache releases it further down.
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache(true);
            Bitmap tempBitmap = view.getDrawingCache();
            // The name has one-second resolution. Two saves within the same second get the same
            // name, createNewFile then leaves the existing file, and the stream overwrites it.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

            //get current date time with Date()
            Date date = new Date();
            String timeStamp = dateFormat.format(date);


            String photoFile = "smartCalc" + timeStamp + ".jpg";
            imageFile = new File(CapDir
                    + "/" + photoFile);

            try {
                imageFile.createNewFile();
                FileOutputStream fileOutputStream = null;
                fileOutputStream = new FileOutputStream(imageFile);

                // Keep only the top part of the captured layout
                tempBitmap = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), (int) (tempBitmap.getHeight() / 1.2));
                // The crop above keeps the full width and the top height/1.2 rows, about 83%: a
                // 1200-row capture keeps 1000 rows. JPEG at quality 100 is written to the stream,
                // and the toast appears only when compress reports success.
                if (tempBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)) {
                    Toast.makeText(Activity_CapVolume.this, "Image saved to your device in smartCalc directory!", Toast.LENGTH_SHORT).show();
                }
                fileOutputStream.close();
            } catch (Exception e) {
                // A failure while creating, cropping or writing is only logged. imageFile was
                // already assigned, so the share step still runs.
                e.printStackTrace();
            }
            view.destroyDrawingCache();
        }
        // imageFile is still null only when no save has been attempted under mounted storage in
        // this activity instance.
        if (imageFile == null) {
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        // getUriForFile turns the path into a content URI under this authority and throws
        // IllegalArgumentException if no matching provider path covers the file. The read grant
        // lets the receiving app open the URI.
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.ixlarex.fileprovider", imageFile));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Share via"));
    }

    /**
     * Validates, computes and formats the cap volume. Height, radius 2 and radius 1 are checked in
     * that order, and each failing field takes focus in turn, so when several fail the last one
     * checked, radius 1, keeps focus. Any raised error flag, including a unit mismatch, skips the
     * result.
     */
    public void btnCalculate_click(View view)
    {
        int error = 0;
        // Each field rejects empty text, a lone '.', and values at or below zero. The lone dot is
        // caught before parseDouble, which would throw NumberFormatException on it.
        if (heightInput.getText().toString().length() <= 0) {
            heightInput.setError("Enter Value");                    // Height error check
            error = 1;
        } else if (heightInput.getText().toString().equals(".")) {
            heightInput.setError("Enter Proper Value");
            error = 1;
        } else if (Double.parseDouble(heightInput.getText().toString()) <= 0.0) {
            heightInput.setError("Enter Height Except 0");
            error = 1;
        }
        if (error == 1) {
            heightInput.setFocusableInTouchMode(true);
            heightInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(heightInput, InputMethodManager.SHOW_IMPLICIT);
        }

        // A separate flag lets focus move to this field only when it fails, while still raising
        // the shared error flag.
        int radius2Error = 0;
        if (radius2Input.getText().toString().length() <= 0) {
            radius2Input.setError("Enter Value");                  // Radius 2 error check
            radius2Error = 1;
        } else if (radius2Input.getText().toString().equals(".")) {
            radius2Input.setError("Enter Proper Value");
            radius2Error = 1;
        } else if (Double.parseDouble(radius2Input.getText().toString()) <= 0.0) {
            radius2Input.setError("Enter Radius 2 Except 0");
            radius2Error = 1;
        }
        if (radius2Error == 1) {
            error = 1;
            radius2Input.setFocusableInTouchMode(true);
            radius2Input.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(radius2Input, InputMethodManager.SHOW_IMPLICIT);
        }

        int radius1Error = 0;
        if (radius1Input.getText().toString().length() <= 0) {
            radius1Input.setError("Enter Value");                   // Radius 1 error check
            radius1Error = 1;
        } else if (radius1Input.getText().toString().equals(".")) {
            radius1Input.setError("Enter Proper Value");
            radius1Error = 1;
        } else if (Double.parseDouble(radius1Input.getText().toString()) <= 0.0) {
            radius1Input.setError("Enter Radius 1 Except 0");
            radius1Error = 1;
        }
        if (radius1Error == 1) {
            error = 1;
            radius1Input.setFocusableInTouchMode(true);
            radius1Input.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(radius1Input, InputMethodManager.SHOW_IMPLICIT);
        }

        // The selected units are compared with != on the items. A mismatch between spinners 1 and
        // 2 shows an alert and blocks the result; otherwise spinner 3 is compared with spinner 1.
        if (spinnerRadius1.getSelectedItem() != spinnerRadius2.getSelectedItem()) {    // Spinner error check
            new AlertDialog.Builder(this)
                    .setTitle("Cap Volume")
                    .setMessage("All Unit should be Same")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
            error = 1;

        } else if (spinnerRadius1.getSelectedItem() == spinnerRadius2.getSelectedItem()) {
            if (spinnerRadius1.getSelectedItem() != spinnerRadius3.getSelectedItem()) {
                new AlertDialog.Builder(this)
                        .setTitle("Cap Volume")
                        .setMessage("All Unit should be Same")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();
                error = 1;
            } else if (spinnerRadius2.getSelectedItem() == spinnerRadius3.getSelectedItem()) {
                // All Good
            } else {
                new AlertDialog.Builder(this)
                        .setTitle("Cap Volume")
                        .setMessage("All Unit should be Same")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();
                return;
            }
        } else {
            return;
        }

        if (error == 0) {
            // The card and share button are shown when calculateButton is clickable and hidden
            // otherwise, before the answer text is filled in.
            if (calculateButton.isClickable()) {
                resultCard.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.VISIBLE);
            } else {
                resultCard.setVisibility(View.INVISIBLE);
                shareButton.setVisibility(View.INVISIBLE);
            }
            // Parsed again for the formula; the checks above have already rejected empty text, a
            // lone '.', and non-positive values.
            double Radius1 = Double.parseDouble(radius1Input.getText().toString());
            double Radius2 = Double.parseDouble(radius2Input.getText().toString());
            double Height = Double.parseDouble(heightInput.getText().toString());

            // Spherical cap volume pi*h*h*(3r - h)/3 with pi taken as 3.14159 and Radius2 as r;
            // Radius1 appears only in the caption. Example: Radius2 = 2 and Height = 1 give
            // 3.14159 / 3 * 5 = 5.23598333...
            double ansCap = 3.14159 * Height * Height / 3.0 * (3.0 * Radius2 - Height);


            // For a finite result Double.toString contains a '.', so temp[1] holds the fraction
            // digits plus any exponent suffix.
            String[] temp = Double.toString(ansCap).split("\\.");
            int count = temp[1].length();

            // Three or more characters after the dot are cut, not rounded, to three:
            // 5.235983333333333 prints as 5.235.
            if(count>= 3) {
                if(!temp[1].contains("E")) {
                    temp[1] = temp[1].substring(0, 3);
                    answerView.setText(temp[0] + "." + temp[1] + " ");
                    // The Spanned from Html.fromHtml renders the 3 as a superscript after the unit
                    // name from the first spinner.
                    answerView.append(Html.fromHtml(spinnerRadius1.getSelectedItem() + "<sup>3</sup>"));
                    capVolumeView.setText("For Radius " + Radius1 + ", " + Radius2 + " and Height " + Height + " Cap Volume is");
                }
                else
                {
                    // In E notation the exponent is split off and re-attached after cutting the
                    // fraction: 1.23456789E7 gives fraction '23456789' and exponent '7', printed
                    // as 1.234E7.
                    String[] temp2 = temp[1].split("E");
                    temp[1] = temp[1].substring(0, 3);
                    answerView.setText(temp[0] + "." + temp[1] + "E"+temp2[1]+" ");
                    answerView.append(Html.fromHtml(spinnerRadius1.getSelectedItem() + "<sup>3</sup>"));
                    capVolumeView.setText("For Radius " + Radius1 + ", " + Radius2 + " and Height " + Height + " Cap Volume is");
                }
            }
            else {

                // With fewer than three fraction characters the full string is kept and a trailing
                // '.0' is dropped, so 12.5 stays 12.5 and 4.0 shows as 4.
                String Volume = ansCap + "";

                if (Volume.endsWith(".0")) {
                    Volume = Volume.substring(0, Volume.length() - 2);
                }
                answerView.setText(Volume+ " ");
                answerView.append(Html.fromHtml(spinnerRadius1.getSelectedItem() + "<sup>" + 3 + "</sup>"));
                capVolumeView.setText("For Radius " + Radius1 + ", " + Radius2 + " and Height " + Height + " Cap Volume is");
            }
        }
    }

    // Hides the keyboard when the user touches outside the focused text field
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        View view = getCurrentFocus();

        // A focused EditText whose class name starts with android.webkit gets the event untouched,
        // skipping the keyboard logic.
        if (view instanceof EditText) {

            if (view.getClass().getName().startsWith("android.webkit."))
                return super.dispatchTouchEvent(ev);
        }

        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (view instanceof EditText) {
                int scrcoords[] = new int[2];
                view.getLocationOnScreen(scrcoords);
                // Converts the raw screen point into the field's parent coordinates, then tests it
                // against the field's bounds. Example: a field with left 40 sitting at screen x
                // 100, touched at raw x 90, gives x = 30, below 40, so the touch is outside.
                float x = ev.getRawX() + view.getLeft() - scrcoords[0];
                float y = ev.getRawY() + view.getTop() - scrcoords[1];
                if (x < view.getLeft() || x > view.getRight() || y < view.getTop() || y > view.getBottom()) {
                    InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden through the window token; focus stays on the field.
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
                }
            }
        }
        // Every path forwards the event, so touches still reach the views after the keyboard
        // check.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views can be looked up only after setContentView. Every field the other methods use is
        // assigned here, so they must not run before onCreate.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cap_volume);

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }

        radius1Input = findViewById(R.id.capVolume_etR1);
        inputLayoutR1 = findViewById(R.id.capVolume_tilR1);
        radius2Input = findViewById(R.id.capVolume_etR2);
        inputLayoutR2 = findViewById(R.id.capVolume_tilR2);
        heightInput = findViewById(R.id.capVolume_etHeight);
        inputLayoutHeight = findViewById(R.id.capVolume_tilHeight);
        answerView = findViewById(R.id.capVolume_tvAns);
        capVolumeView = findViewById(R.id.capVolume_tvCap);
        spinnerRadius1 = findViewById(R.id.capVolume_spRadius1);
        spinnerRadius2 = findViewById(R.id.capVolume_spRadius2);
        spinnerRadius3 = findViewById(R.id.capVolume_spRadius3);
        resultCard = findViewById(R.id.capVolume_cv);
        calculateButton = findViewById(R.id.capVolume_btnCalculate);
        clearButton = findViewById(R.id.capVolume_btnClear);
        shareButton = findViewById(R.id.fabShare);
        // Sharing needs WRITE_EXTERNAL_STORAGE. When it is granted, saveAndShare runs at once.
        // Otherwise a Snackbar with an ENABLE action appears if the system says a rationale should
        // be shown, or the permission request opens directly; both requests use code 0.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(Activity_CapVolume.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED) {
                    saveAndShare();
                } else if (ContextCompat.checkSelfPermission(Activity_CapVolume.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Activity_CapVolume.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // LENGTH_INDEFINITE keeps the Snackbar up until its action is tapped or it
                        // is dismissed.
                        Snackbar.make(findViewById(android.R.id.content),
                                "Please Grant Permissions",
                                Snackbar.LENGTH_INDEFINITE)
                                .setAction("ENABLE",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                ActivityCompat.requestPermissions(Activity_CapVolume.this,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                                            }
                                        }).show();
                    } else {
                        ActivityCompat.requestPermissions(Activity_CapVolume.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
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

        // The Up arrow enabled in onCreate arrives as android.R.id.home and finishes this
        // activity; other items go to the superclass.
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
