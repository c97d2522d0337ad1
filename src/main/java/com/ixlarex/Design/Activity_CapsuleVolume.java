/*
 * Computes a capsule's volume, a cylinder with a hemisphere on each end, from one radius and the
 * cylinder height, and shows it with the unit cubed. It also offers a screenshot for sharing.
 * onCreate binds the views and attaches the clear and share handlers. btnCalculate_click checks
 * both fields and that the two unit spinners agree before filling and revealing the result card.
 * The share button passes a storage-permission check into saveAndShare, which writes a cropped
 * JPEG of the layout to external storage and sends it through a chooser, and dispatchTouchEvent
 * dismisses the keyboard on touches outside the focused field.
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

public class Activity_CapsuleVolume extends AppCompatActivity {

    /**
     * Filled by the user and read as doubles once validation passes; clearInputs empties both.
     */
    EditText radiusInput, heightInput;
    TextInputLayout inputLayoutRadius, inputLayoutHeight;
    TextView answerView, capsuleVolumeView;
    FloatingActionButton shareButton;
    /**
     * calculateButton is consulted only through isClickable when deciding whether to reveal the
     * result.
     */
    Button calculateButton, clearButton;
    /**
     * Unit choices for radius and height. The answer's unit label comes from spinnerRadius once
     * the two are found equal.
     */
    Spinner spinnerRadius, spinnerHeight;
    CardView resultCard;
    /**
     * Path of the most recent JPEG written by saveAndShare, kept across calls and null before the
     * first save under mounted storage.
     */
    File imageFile;

    /**
     * Height is checked before radius, and each failing field requests focus, so with both wrong
     * the radius field ends up focused. Any failed field or a unit mismatch leaves error at 1 and
     * skips the result.
     */
    public void btnCalculate_click(View view)
    {
        int error = 0;
        // Rejects empty text, a lone '.', and values at or below zero. The dot test runs before
        // parseDouble, which would throw on it.
        if (heightInput.getText().toString().length() <= 0) {
            heightInput.setError("Enter Value");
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

        // A separate flag directs focus to the radius field only when it is the one failing, while
        // still setting the shared error.
        int radiusError = 0;
        if (radiusInput.getText().toString().length() <= 0) {
            radiusInput.setError("Enter Value");
            radiusError = 1;
        } else if (radiusInput.getText().toString().equals(".")) {
            radiusInput.setError("Enter Proper Value");
            radiusError = 1;
        } else if (Double.parseDouble(radiusInput.getText().toString()) <= 0.0) {
            radiusInput.setError("Enter Base Radius Except 0");
            radiusError = 1;
        }
        if (radiusError == 1) {
            error = 1;
            radiusInput.setFocusableInTouchMode(true);
            radiusInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(radiusInput, InputMethodManager.SHOW_IMPLICIT);
        }

        // The selected items are compared with !=. On a mismatch an alert is shown and no result
        // is computed, while any field errors stay marked.
        if(spinnerRadius.getSelectedItem() != spinnerHeight.getSelectedItem())
        {
            new AlertDialog.Builder(this)
                    .setTitle("Capsule Volume")
                    .setMessage("All Unit should be Same")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
            error = 1;
        }

        if(error == 0)
        {
            // The card and share button are revealed when calculateButton is clickable and hidden
            // otherwise.
            if (calculateButton.isClickable()) {
                resultCard.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.VISIBLE);
            } else {
                resultCard.setVisibility(View.INVISIBLE);
                shareButton.setVisibility(View.INVISIBLE);
            }
            double Base = Double.parseDouble(radiusInput.getText().toString());
            double Height = Double.parseDouble(heightInput.getText().toString());

            // Cylinder pi*r*r*h plus a full sphere 4*pi*r^3/3 from the two hemispherical ends,
            // with pi as 3.14159. Example: r = 1 and h = 2 give 6.28318 + 4.18878666... =
            // 10.47196666..., shown as 10.471.
            double ansCap = (3.14159 * Base * Base * Height)+((4 * 3.14159 * Base * Base * Base)/3);

            // Double.toString switches to E notation at ten million and above. For example,
            // 2.5123456E8 has fraction part '5123456E8', takes the E branch and prints as 2.512E8.
            String[] temp = Double.toString(ansCap).split("\\.");
            int count = temp[1].length();

            // Three or more characters after the dot are truncated to three, not rounded.
            if(count>= 3) {
                if(!temp[1].contains("E")) {
                    temp[1] = temp[1].substring(0, 3);
                    answerView.setText(temp[0] + "." + temp[1] + " ");
                    answerView.append(Html.fromHtml(spinnerRadius.getSelectedItem() + "<sup>3</sup>"));
                    capsuleVolumeView.setText("For Base Radius " + Base + " and Height " + Height + " Capsule Volume is");
                }
                else
                {
                    String[] temp2 = temp[1].split("E");
                    temp[1] = temp[1].substring(0, 3);
                    answerView.setText(temp[0] + "." + temp[1] + "E"+temp2[1]+" ");
                    answerView.append(Html.fromHtml(spinnerRadius.getSelectedItem() + "<sup>3</sup>"));
                    capsuleVolumeView.setText("For Base Radius " + Base + " and Height " + Height + " Capsule Volume is");
                }
            }
            else {
                // Shorter fractions print in full, except that a trailing '.0' is removed, so 12.0
                // becomes 12.
                String Volume = ansCap + "";

                if (Volume.endsWith(".0")) {
                    Volume = Volume.substring(0, Volume.length() - 2);
                }
                answerView.setText(Volume+ " ");
                answerView.append(Html.fromHtml(spinnerRadius.getSelectedItem() + "<sup>" + 3 + "</sup>"));
                capsuleVolumeView.setText("For Base Radius " + Base + " and Height " + Height + " Capsule Volume is");
            }
        }

    }

    /**
     * Resets the form to its empty state: both fields cleared, errors removed, focus and keyboard
     * on the radius field. The result card and share button are hidden until the next valid
     * calculation.
     */
    void clearInputs() {
        radiusInput.setText("");
        heightInput.setText("");
        radiusInput.setFocusableInTouchMode(true);
        radiusInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(radiusInput, InputMethodManager.SHOW_IMPLICIT);
        radiusInput.setError(null);
        heightInput.setError(null);
        resultCard.setVisibility(View.INVISIBLE);
        shareButton.setVisibility(View.INVISIBLE);

    }

    /**
     * Captures capsuleVolume_ll as a bitmap, writes its top portion as a timestamped JPEG under
     * external storage, and opens a share chooser for it.
     */
    public void saveAndShare() {

        View view = findViewById(R.id.capsuleVolume_ll);
        View rootView = view.getRootView();
        // When storage is not mounted nothing is written, and the share step below reuses any file
        // imageFile kept from an earlier save.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

            File CapDir = new File(Environment.getExternalStorageDirectory()
                    + "/smartCalc");

            if (!CapDir.exists()) {
                CapDir.mkdir();
            }
            // The cached bitmap belongs to the view and is released by destroyDrawingCache, so
            // cropping and compressing must finish first.
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache(true);
            Bitmap tempBitmap = view.getDrawingCache();
            // The second-resolution timestamp makes names like smartCalc plus the timestamp plus
            // .jpg, and a repeat within the same second overwrites the earlier file.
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
                // The crop above keeps the full width and height/1.2 of the rows, e.g. 600 of 720.
                // The toast shows only when JPEG compression at quality 100 succeeds.
                if (tempBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)) {
                    Toast.makeText(Activity_CapsuleVolume.this, "Image saved to your device in smartCalc directory!", Toast.LENGTH_SHORT).show();
                }
                fileOutputStream.close();
            } catch (Exception e) {
                // Errors while writing are only logged. imageFile is already set, so sharing
                // continues with that path.
                e.printStackTrace();
            }
            view.destroyDrawingCache();
        }
        // Null means no save has been attempted under mounted storage yet, so there is nothing to
        // share.
        if (imageFile == null) {
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        // getUriForFile maps the file to a content URI under this authority and throws if no
        // provider path covers it. The grant flag lets the chosen app read it.
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.ixlarex.fileprovider", imageFile));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Share via"));
    }

    // Hides the keyboard when the user touches outside the focused text field
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        View view = getCurrentFocus();

        // When focus is in an EditText from android.webkit, the event is passed on without the
        // keyboard check.
        if (view instanceof EditText) {

            if (view.getClass().getName().startsWith("android.webkit."))
                return super.dispatchTouchEvent(ev);
        }

        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (view instanceof EditText) {
                int scrcoords[] = new int[2];
                view.getLocationOnScreen(scrcoords);
                // Screen coordinates are shifted into the field's parent space so they can be
                // compared with getLeft, getTop, getRight and getBottom. Example: field left 20 at
                // screen x 50, raw touch x 300 gives 270, past a right edge of 220, so the
                // keyboard is hidden.
                float x = ev.getRawX() + view.getLeft() - scrcoords[0];
                float y = ev.getRawY() + view.getTop() - scrcoords[1];
                if (x < view.getLeft() || x > view.getRight() || y < view.getTop() || y > view.getBottom()) {
                    InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
                }
            }
        }
        // The event is always forwarded, so the keyboard check never swallows a touch.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before the findViewById calls below. The other methods rely on
        // every view field assigned here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capsule_volume);

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }

        radiusInput = findViewById(R.id.capsuleVolume_etRadius);
        inputLayoutRadius = findViewById(R.id.capsuleVolume_tilRadius);
        heightInput = findViewById(R.id.capsuleVolume_etHeight);
        inputLayoutHeight = findViewById(R.id.capsuleVolume_tilHeight);
        answerView = findViewById(R.id.capsuleVolume_tvAns);
        capsuleVolumeView = findViewById(R.id.capsuleVolume_tvCapsule);
        spinnerRadius = findViewById(R.id.capsuleVolume_spRadius);
        spinnerHeight = findViewById(R.id.capsuleVolume_spHeight);
        resultCard = findViewById(R.id.capsuleVolume_cv);
        calculateButton = findViewById(R.id.capsuleVolume_btnCalculate);
        clearButton = findViewById(R.id.capsuleVolume_btnClear);

        shareButton = findViewById(R.id.fabShare);
        // A granted WRITE_EXTERNAL_STORAGE permission runs saveAndShare immediately. Otherwise the
        // permission is requested with code 0, behind an ENABLE Snackbar when the system asks for
        // a rationale.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(Activity_CapsuleVolume.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED) {
                    saveAndShare();
                } else if (ContextCompat.checkSelfPermission(Activity_CapsuleVolume.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Activity_CapsuleVolume.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // The indefinite Snackbar stays until the user taps ENABLE or dismisses
                        // it.
                        Snackbar.make(findViewById(android.R.id.content),
                                "Please Grant Permissions",
                                Snackbar.LENGTH_INDEFINITE)
                                .setAction("ENABLE",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                ActivityCompat.requestPermissions(Activity_CapsuleVolume.this,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                                            }
                                        }).show();
                    } else {
                        ActivityCompat.requestPermissions(Activity_CapsuleVolume.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                    }
                }
            }
        });
        // Clear delegates to clearInputs, which also hides the result card and share button.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearInputs();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home is the Up arrow enabled in onCreate; it finishes the activity, and anything else
        // falls through to the superclass.
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
