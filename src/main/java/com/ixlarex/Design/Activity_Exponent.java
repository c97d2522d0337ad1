/*
 * Raises a typed base to a typed power with Math.pow and shows the result in a card, which can
 * then be saved as a JPEG and shared. onCreate binds the views and wires the share and clear
 * buttons. btnCalculate_click validates both fields, computes and formats the result. The share
 * button checks the write-storage permission before shareImage captures the layout and sends it
 * through a chooser. clearInputs hides the card and share button again, dispatchTouchEvent hides
 * the keyboard on outside touches, and savedFile holds the last image path between share taps.
 */
package com.ixlarex.Design;

import android.Manifest;
import android.app.Activity;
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

public class Activity_Exponent extends AppCompatActivity {
    /**
     * View references bound once in onCreate; every other method relies on onCreate having run
     * first.
     */
    EditText baseEdit;
    EditText powerEdit;
    TextView answerView;
    TextView exponentView;
    CardView resultCard;
    Button calculateButton, clearButton;
    FloatingActionButton  shareButton;
    /**
     * Path of the most recent image chosen by shareImage; it stays null until storage is found
     * mounted and keeps its last value across later taps.
     */
    File savedFile;
    /**
     * Empties both fields, moves focus and the keyboard to the base field, clears error marks and
     * hides the card and share button so the old answer is no longer shown or offered for sharing.
     */
    void clearInputs() {
        baseEdit.setText("");
        powerEdit.setText("");
        baseEdit.requestFocus();
        baseEdit.setFocusableInTouchMode(true);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(baseEdit, InputMethodManager.SHOW_IMPLICIT);
        baseEdit.setError(null);
        powerEdit.setError(null);
        resultCard.setVisibility(View.INVISIBLE);
        shareButton.setVisibility(View.INVISIBLE);
    }
    // Saves the result layout as a JPEG in the smartCalc folder and shares it
    public void shareImage() {
        // The capture covers the view with id exponent_ll, taken through its drawing cache; folder
        // and file are made only when storage reports mounted.
        View v = findViewById(R.id.exponent_ll);
        v.getRootView();
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File file = new File(Environment.getExternalStorageDirectory() + "/smartCalc");
            if (!file.exists()) {
                file.mkdir();
            }
            v.setDrawingCacheEnabled(true);
            v.buildDrawingCache(true);
            Bitmap b = v.getDrawingCache();

            // Names carry the time to the second, so a second save within the same second writes
            // over the first file.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String date = simpleDateFormat.format(new Date());
            String name = "smartCalc" + date + ".jpg";
            savedFile = new File(file + "/" + name);
            try {
                savedFile.createNewFile();
                FileOutputStream fosObj = new FileOutputStream(savedFile);

                // Keeps the full width and the top 1/1.2 of the height; e.g. a 900 px tall capture
                // yields a 750 px tall image.
                Bitmap bitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), (int) (b.getHeight() / 1.2));
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fosObj)) {
                    Toast.makeText(this, "Image saved to your device in smartCalc directory!", Toast.LENGTH_SHORT).show();
                }
                fosObj.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            v.destroyDrawingCache();
        }
        // Null here means storage was never found mounted in any call, so no path exists to share.
        if (savedFile == null) {
            return;
        }
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("image/jpeg");
        // The stream extra is a content URI from the app's FileProvider, readable by the receiver.
        sharingIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.ixlarex.fileprovider", savedFile));
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    /**
     * Public (View) signature for an android:onClick attribute. Base and power may be zero or
     * negative; only an empty field or a lone ".", "-" or "-." is rejected. The power is checked
     * first, so when both fail, focus ends on the base.
     */
    public void btnCalculate_click(View view) {
        boolean baseError = false, powerError = false;
        if (powerEdit.getText().toString().length() <= 0) {
            powerError = true;
            powerEdit.setError("Enter Value");
        } else if (powerEdit.getText().toString().matches("-?\\.?")) {
            powerError = true;
            powerEdit.setError("Enter Proper Value");
        }
        if (powerError) {
            powerEdit.requestFocus();
            powerEdit.setFocusableInTouchMode(true);
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(powerEdit, InputMethodManager.SHOW_IMPLICIT);
        }
        if (baseEdit.getText().toString().length() <= 0) {
            baseError = true;
            baseEdit.setError("Enter Value");
        } else if (baseEdit.getText().toString().matches("-?\\.?")) {
            baseError = true;
            baseEdit.setError("Enter Proper Value");

        }
        if (baseError) {
            baseEdit.requestFocus();
            baseEdit.setFocusableInTouchMode(true);
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(baseEdit, InputMethodManager.SHOW_IMPLICIT);
        }


        if (!baseError && !powerError) {

            // The card and share button are shown only while the calculate button reports itself
            // clickable.
            if (calculateButton.isClickable()) {
                resultCard.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.VISIBLE);
            } else {
                resultCard.setVisibility(View.INVISIBLE);
                shareButton.setVisibility(View.INVISIBLE);
            }
            double pow = Double.parseDouble(powerEdit.getText().toString());
            double base = Double.parseDouble(baseEdit.getText().toString());
            // Math.pow yields Infinity or NaN for inputs such as 0 to the power -1 or -8 to the
            // power 0.5.
            double ans = Math.pow(base, pow);
            String as = "" + ans;
            // Non-finite results have no decimal part to format
            if (Double.isInfinite(ans) || Double.isNaN(ans)) {
                answerView.setText(as);
                // Base and power print as doubles, so 2 and 3 appear as 2.0 with a superscript
                // 3.0.
                exponentView.setText(Html.fromHtml(base + "<sup>" + pow + "</sup>  is"));

            } else {
                String result = Double.toString(ans);
                // Keeps three decimals by cutting, not rounding; e.g. 2 to the power 0.5 gives
                // 1.4142135623730951, shown as 1.414.
                String r[] = result.split("\\.");
                if (r[1].length() >= 3) {
                    // Exponent form keeps up to three digits before E: 2 to the power 40 gives
                    // 1.099511627776E12, shown as 1.099E12, while 1.5E-7 stays as it is.
                    if (r[1].contains("E")) {
                        String ra[] = r[1].split("E");
                        r[1] = ra[0].length() > 3 ? ra[0].substring(0, 3) : ra[0];
                        answerView.setText(r[0] + "." + r[1] + "E" + ra[1]);
                        exponentView.setText(Html.fromHtml(base + "<sup>" + pow + "</sup>  is"));
                    } else {
                        r[1] = r[1].substring(0, 3);
                        answerView.setText(r[0] + "." + r[1]);
                        exponentView.setText(Html.fromHtml(base + "<sup>" + pow + "</sup>  is"));
                    }
                } else {
                    // Fewer than three decimals print as they are with a trailing .0 dropped: 2 to
                    // the power 3 shows 8 and 2 to the power -2 shows 0.25.
                    String ae = "" + ans;
                    if (ae.endsWith(".0")) {
                        ae = ae.substring(0, ae.length() - 2);
                    }
                    answerView.setText("" + ae);
                    exponentView.setText(Html.fromHtml(base + "<sup>" + pow + "</sup>  is"));
                }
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
            // against the field's edges; a touch outside them hides the keyboard.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exponent);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        baseEdit = findViewById(R.id.exponent_etBase);
        powerEdit = findViewById(R.id.exponent_etPower);
        answerView = findViewById(R.id.exponent_tvAns);
        exponentView = findViewById(R.id.exponent_tvExponent);
        resultCard = findViewById(R.id.exponent_cv);
        calculateButton = findViewById(R.id.exponent_btnCalculate);
        clearButton = findViewById(R.id.exponent_btnClear);
        shareButton = findViewById(R.id.fabShare);
        // Sharing needs write access to external storage, because shareImage writes the image
        // there before sending it.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shareImage runs only on this branch. The other branches pass
                // WRITE_EXTERNAL_STORAGE with request code 0.
                if (ContextCompat.checkSelfPermission(Activity_Exponent.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    shareImage();
                } else {
                    if (ContextCompat.checkSelfPermission(Activity_Exponent.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // When the system says a rationale is due, an indefinite Snackbar waits
                        // for ENABLE before asking; otherwise the request goes out directly.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(Activity_Exponent.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Snackbar.make(findViewById(android.R.id.content), "Please Grant Permissions", Snackbar.LENGTH_INDEFINITE).setAction("ENABLE", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ActivityCompat.requestPermissions(Activity_Exponent.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                                }
                            }).show();
                        } else {
                            ActivityCompat.requestPermissions(Activity_Exponent.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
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
}
