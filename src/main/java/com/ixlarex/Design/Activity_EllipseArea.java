/*
 * Computes the area of an ellipse from a major and a minor axis typed into two fields and shows it
 * in a result card, which can then be saved as a JPEG and shared. onCreate binds the views and
 * wires the share and clear buttons. btnCalculate_click validates both fields and the unit
 * spinners, computes 3.14159 × major × minor and formats the result. The share button checks the
 * write-storage permission before shareImage captures the layout and sends it through a chooser.
 * clearInputs hides the card and share button again, dispatchTouchEvent hides the keyboard on
 * outside touches, and savedFile carries the last image path between share taps.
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
import java.text.SimpleDateFormat;
import java.util.Date;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

public class Activity_EllipseArea extends AppCompatActivity {
    /**
     * View references bound once in onCreate; every other method relies on onCreate having run
     * first.
     */
    EditText majorEdit, minorEdit;
    TextView answerView, ellipseView;
    CardView resultCard;
    Button calculateButton, clearButton;
    Spinner majorSpinner, minorSpinner;
    TextInputLayout majorInputLayout, minorInputLayout;
    FloatingActionButton shareButton;
    /**
     * Path of the most recent image chosen by shareImage; it stays null until storage is found
     * mounted and keeps its last value across later taps.
     */
    File savedFile;

    /**
     * Empties both axis fields, puts focus and the soft keyboard on the major field, clears error
     * marks and hides the result card and share button, so the old answer is no longer shown or
     * offered for sharing.
     */
    void clearInputs() {
        majorEdit.setText("");
        minorEdit.setText("");
        majorEdit.setFocusableInTouchMode(true);
        majorEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(majorEdit, InputMethodManager.SHOW_IMPLICIT);
        majorEdit.setError(null);
        minorEdit.setError(null);
        resultCard.setVisibility(View.INVISIBLE);
        shareButton.setVisibility(View.INVISIBLE);
    }

    // Saves the result layout as a JPEG in the smartCalc folder and shares it
    public void shareImage() {
        // The capture covers the view with id ellipseArea_ll, taken through its drawing cache.
        View v = findViewById(R.id.ellipseArea_ll);
        v.getRootView();
        // The smartCalc folder and a new file are created only when external storage reports
        // mounted.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File file = new File(Environment.getExternalStorageDirectory() + "/smartCalc");
            if (!file.exists()) {
                file.mkdir();
            }
            v.setDrawingCacheEnabled(true);
            v.buildDrawingCache(true);
            Bitmap b = v.getDrawingCache();

            // Names carry the time to the second, so a second save within the same second reuses
            // the name and the FileOutputStream writes over the first file.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String date = simpleDateFormat.format(new Date());
            String name = "smartCalc" + date + ".jpg";
            savedFile = new File(file + "/" + name);
            try {
                savedFile.createNewFile();
                FileOutputStream fosObj = new FileOutputStream(savedFile);

                // Keeps the full width and the top 1/1.2 of the captured height, cutting off the
                // bottom of the layout; e.g. a 1200 px tall capture yields a 1000 px tall image.
                Bitmap bitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), (int) (b.getHeight() / 1.2));
                // Quality 100 is the highest JPEG setting; the toast appears only when compress
                // reports success, and any exception in create, write or close is printed before
                // the method goes on to sharing.
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fosObj)) {
                    Toast.makeText(this, "Image saved to your device in smartCalc directory!", Toast.LENGTH_SHORT).show();
                }
                fosObj.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Frees the drawing cache once the cropped copy has been written.
            v.destroyDrawingCache();
        }
        // Null here means storage was never found mounted in any call, so no path exists to share.
        if (savedFile == null) {
            return;
        }
        // Runs whether or not storage was mounted, once a file has been set, and it sends whatever
        // path savedFile currently holds.
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("image/jpeg");
        // The stream extra is a content URI from the app's FileProvider, readable by the receiver.
        sharingIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.ixlarex.fileprovider", savedFile));
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser lets the user pick the receiving app on each share.
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    /**
     * Public and taking a View, the form an android:onClick handler needs; nothing in this class
     * registers it. Minor is checked before major, so when both fail, focus ends on the major
     * field; the order and unit checks follow, and the area is shown only if all three flags stay
     * false.
     */
    public void btnCalculate_click(View view) {
        boolean majorError = false, minorError = false, unitError = false;
        // Rejects an empty field or a lone "."; any other text goes to Double.parseDouble, and
        // zero or negative values are refused.
        if (minorEdit.getText().toString().length() <= 0) {
            minorEdit.setError("Enter Value");
            minorError = true;
        } else if (minorEdit.getText().toString().equals(".")) {
            minorEdit.setError("Enter Proper Value");
            minorError = true;
        } else if (Double.parseDouble(minorEdit.getText().toString()) <= 0) {
            minorEdit.setError("Enter Proper Minor Axis Except 0");
            minorError = true;
        }
        // Focus and keyboard go to the failing field so it can be corrected at once.
        if (minorError) {
            minorEdit.setFocusableInTouchMode(true);
            minorEdit.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(minorEdit, InputMethodManager.SHOW_IMPLICIT);

        }
        if (majorEdit.getText().toString().length() <= 0) {
            majorEdit.setError("Enter Value");
            majorError = true;
        } else if (majorEdit.getText().toString().equals(".")) {
            majorEdit.setError("Enter Proper Value");
            majorError = true;
        } else if (Double.parseDouble(majorEdit.getText().toString()) <= 0) {
            majorEdit.setError("Enter Major Axis Except 0");
            majorError = true;
        }
        if (majorError) {
            majorEdit.setFocusableInTouchMode(true);
            majorEdit.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(majorEdit, InputMethodManager.SHOW_IMPLICIT);
        }
        // Runs only when both values parsed as positive; equal axes pass, so a circle is accepted.
        // E.g. major 3 with minor 5 flags the minor field.
        if (!minorError && !majorError && Double.parseDouble(minorEdit.getText().toString()) > Double.parseDouble(majorEdit.getText().toString())) {
            minorEdit.setError("Minor Axis should be Less than Major Axis");
            minorError = true;
            minorEdit.setFocusableInTouchMode(true);
            minorEdit.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(minorEdit, InputMethodManager.SHOW_IMPLICIT);
        }
        // Compares the two selected spinner items with != and runs even when a field already
        // failed, so the dialog can appear alongside field errors; its OK button just closes it.
        if (majorSpinner.getSelectedItem() != minorSpinner.getSelectedItem()) {
            new AlertDialog.Builder(this)
                    .setTitle("Ellipse Area")
                    .setMessage("All Unit should be Same")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .show();
            unitError = true;

        }
        // The card and share button are shown only while the calculate button reports itself
        // clickable.
        if (!unitError && !minorError && !majorError) {
            if (calculateButton.isClickable()) {
                resultCard.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.VISIBLE);
            } else {
                resultCard.setVisibility(View.INVISIBLE);
                shareButton.setVisibility(View.INVISIBLE);
            }

            double major = Double.parseDouble(majorEdit.getText().toString());
            double minor = Double.parseDouble(minorEdit.getText().toString());
            // Area formula π·a·b with π taken as 3.14159 and the axes used as entered.
            double ans = 3.14159 * major * minor;
            String result = Double.toString(ans);
            // Splits the Double.toString text at the decimal point and keeps three decimals by
            // cutting, not rounding; e.g. major 5 and minor 3 give 47.12385, shown as 47.123.
            String r[] = result.split("\\.");
            if (r[1].length() >= 3) {
                // Scientific output keeps its exponent: the first three characters of the fraction
                // are taken and the part after E is appended, so 1.2345E10 becomes 1.234E10.
                if (r[1].contains("E")) {
                    String ra[] = r[1].split("E");
                    r[1] = r[1].substring(0, 3);
                    answerView.setText(r[0] + "." + r[1] + "E" + ra[1] + " ");
                    // The unit chosen in the major spinner is shown with a superscript 2 as the
                    // area unit.
                    answerView.append(Html.fromHtml(majorSpinner.getSelectedItem() + "<sup>2</sup>"));
                    ellipseView.setText("For Major Axix " + major + " and Minor Axis " + minor + " Ellipse Area is");
                } else {
                    r[1] = r[1].substring(0, 3);
                    answerView.setText(r[0] + "." + r[1] + " ");
                    answerView.append(Html.fromHtml(majorSpinner.getSelectedItem() + "<sup>2</sup>"));
                    ellipseView.setText("For Major Axix " + major + " and Minor Axis " + minor + " Ellipse Area is");
                }
            } else {
                // Fewer than three decimals print as they are with a trailing .0 dropped, e.g.
                // 12.5 stays 12.5 and 12.0 becomes 12.
                String ae = "" + ans;
                if (ae.endsWith(".0")) {
                    ae = ae.substring(0, ae.length() - 2);
                }
                answerView.setText(ae + " ");
                answerView.append(Html.fromHtml(majorSpinner.getSelectedItem() + "<sup>2</sup>"));
                ellipseView.setText("For Major Axix " + major + " and Minor Axis " + minor + " Ellipse Area is");
            }
        }
    }

    // Hides the keyboard when the user touches outside the focused EditText
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Acts only on UP or MOVE events while an EditText outside android.webkit has focus.
        View v = getCurrentFocus();
        if (v != null && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) && v instanceof EditText && !v.getClass().getName().startsWith("android.webkit.")) {

            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Moves the raw screen touch into the field's parent coordinates so it can be tested
            // against getLeft/getRight/getTop/getBottom; e.g. a field at screen x 100 with left 20
            // and a touch at raw x 50 gives x = -30, which is outside.
            float x = ev.getRawX() + v.getLeft() - scrcoords[0];
            float y = ev.getRawY() + v.getTop() - scrcoords[1];

            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom()) {
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getApplicationWindowToken(), 0);
            }
        }
        // The event is always passed on, so hiding the keyboard never swallows the touch.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ellipse_area);
        // The up arrow enabled here is handled by onOptionsItemSelected.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }


        majorEdit = findViewById(R.id.ellipseArea_etMajor);
        majorInputLayout = findViewById(R.id.ellipseArea_tilMajor);
        minorEdit = findViewById(R.id.ellipseArea_etMinor);
        minorInputLayout = findViewById(R.id.ellipseArea_tilMinor);
        answerView = findViewById(R.id.ellipseArea_tvAns);
        ellipseView = findViewById(R.id.ellipseArea_tvEllipse);
        majorSpinner = findViewById(R.id.ellipseArea_spMajor);
        minorSpinner = findViewById(R.id.ellipseArea_spMinor);
        resultCard = findViewById(R.id.ellipseArea_cv);
        calculateButton = findViewById(R.id.ellipseArea_btnCalculate);
        clearButton = findViewById(R.id.ellipseArea_btnClear);
        shareButton = findViewById(R.id.fabShare);
        // Sharing needs write access to external storage, because shareImage writes the image
        // there before sending it.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shareImage runs only on this branch. The other branches pass
                // WRITE_EXTERNAL_STORAGE, using request code 0.
                if (ContextCompat.checkSelfPermission(Activity_EllipseArea.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    shareImage();
                } else {
                    if (ContextCompat.checkSelfPermission(Activity_EllipseArea.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // When the system says a rationale is due, an indefinite Snackbar waits
                        // for ENABLE before asking; otherwise the request goes out directly.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(Activity_EllipseArea.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Snackbar.make(findViewById(android.R.id.content), "Please Grant Permissions", Snackbar.LENGTH_INDEFINITE).setAction("ENABLE", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ActivityCompat.requestPermissions(Activity_EllipseArea.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                                }
                            }).show();

                        } else {
                            ActivityCompat.requestPermissions(Activity_EllipseArea.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                        }
                    }
                }
            }
        });


        // Clear resets the form through clearInputs.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearInputs();
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's home arrow closes this screen, and returning true marks the item
            // handled.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
