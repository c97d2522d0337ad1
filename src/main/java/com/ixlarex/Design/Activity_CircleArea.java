/*
 * Computes a circle's area from a typed radius and shows it with the unit picked in a spinner, and
 * can save and share a screenshot of the result. btnCalculate_click validates the text, computes
 * 3.14159·r², trims the decimal string, fills the result card and reveals it along with the share
 * button. clear() empties the input and hides both again. The share button checks storage-write
 * permission, then saveAndShareImage renders the layout to a JPEG in a smartCalc folder, keeps it
 * in f and opens a share chooser. Touches outside a focused EditText hide the keyboard, and the up
 * arrow closes the screen.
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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

public class Activity_CircleArea extends AppCompatActivity {
    EditText etRadius;
    TextInputLayout tilRadius;
    TextView tvAns, tvCircle;
    Spinner spRadius;
    CardView cv;
    Button btnCalculate, btnClear;
    FloatingActionButton fabShare;
    /**
     * Last JPEG path chosen by saveAndShareImage; null until a save gets past the mounted check,
     * after which every later share reuses the newest path.
     */
    File f;

    /**
     * Returns the screen to its starting state: blank radius, no error, result card and share
     * button hidden, and the keyboard offered on the radius field so a new value can be typed at
     * once.
     */
    void clear() {
        String s = "";
        etRadius.setText(s);
        // In touch mode requestFocus has no effect on a view that is not focusable in touch mode,
        // so this is set first.
        etRadius.setFocusableInTouchMode(true);
        etRadius.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etRadius, InputMethodManager.SHOW_IMPLICIT);
        etRadius.setError(null);
        cv.setVisibility(View.INVISIBLE);
        fabShare.setVisibility(View.INVISIBLE);
    }

    /**
     * Takes a View so it can act as a click handler. Rejects empty text, a lone "." and any value
     * at or below zero by marking the field and giving it focus; otherwise it shows the card and
     * writes the area into tvAns.
     */
    public void btnCalculate_click(View view) {
        boolean invalid = false;
        if (etRadius.getText().toString().length() <= 0) {
            etRadius.setError("Enter Value");
            invalid = true;
        } else if (etRadius.getText().toString().equals(".")) {
            etRadius.setError("Enter Proper Value");
            invalid = true;
        } else {
            // Reached only when the text is neither empty nor a lone dot; zero and negative radii
            // are refused here.
            if (Double.parseDouble(etRadius.getText().toString()) <= 0) {
                etRadius.setError("Enter Radius Except 0");
                invalid = true;
            }
        }
        if (invalid) {
            etRadius.setFocusableInTouchMode(true);
            etRadius.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etRadius, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // The card and share button become visible only while the Calculate button reports
            // itself clickable; otherwise they are hidden even though the answer is still written.
            boolean clickable = btnCalculate.isClickable();
            if (clickable) {
                cv.setVisibility(View.VISIBLE);
                fabShare.setVisibility(View.VISIBLE);
            } else {
                cv.setVisibility(View.INVISIBLE);
                fabShare.setVisibility(View.INVISIBLE);
            }
            double radius = Double.parseDouble(etRadius.getText().toString());
            // 3.14159 approximates pi, so radius 2 gives 12.56636.
            double calArea = 3.14159 * radius * radius;
            String s = Double.toString(calArea);
            // Keep at most three digits after the decimal point
            String[] ac = s.split("\\.");
            // The fraction is cut, not rounded: "12.56636" splits into "12" and "56636" and shows
            // as 12.566, and radius 1 gives "3.14159", shown as 3.141.
            if (ac[1].length() >= 3) {
                // Double.toString uses E notation for very large or very small values; the
                // exponent is split off first and put back after the three kept digits, so
                // "3.14159E8" shows as 3.141E8.
                if (ac[1].contains("E")) {
                    String[] acn = ac[1].split("E");
                    ac[1] = ac[1].substring(0, 3);
                    tvAns.setText(ac[0] + "." + ac[1] + "E" + acn[1] + " ");
                    // Html.fromHtml turns the sup tags into a raised 2 after the unit chosen in
                    // the spinner.
                    tvAns.append(Html.fromHtml(spRadius.getSelectedItem()+ "<sup>2</sup>"));
                    tvCircle.setText("For Radius " + radius + " Circle Area is");
                } else {
                    ac[1] = ac[1].substring(0, 3);
                    tvAns.setText(ac[0] + "." + ac[1] + " " );
                    tvAns.append(Html.fromHtml(spRadius.getSelectedItem() + "<sup>2</sup>"));
                    tvCircle.setText("For Radius " + radius + " Circle Area is");
                }
            } else {
                // With fewer than three fraction digits the whole string is kept, except that a
                // trailing ".0" is dropped, so "12.0" would show as 12.
                String result = calArea + "";
                String sResult = result;
                if (result.endsWith(".0")) {
                    sResult = result.substring(0, result.length() - 2);
                }
                tvAns.setText(sResult + " ");
                tvAns.append(Html.fromHtml(spRadius.getSelectedItem() + "<sup>2</sup>"));
                tvCircle.setText("For Radius " + radius + " Circle Area is");
            }
        }
    }

    public void saveAndShareImage() {
        View v1 = findViewById(R.id.circleArea_ll);
        v1.getRootView();
        // Nothing is written unless external storage is mounted. The share chooser below opens
        // with whatever file f last held, and not at all while f is null.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            String root = Environment.getExternalStorageDirectory().toString();
            File myDir = new File(root + "/smartCalc");
            if (!myDir.exists()) {
                myDir.mkdir();
            }
            // The drawing cache yields a Bitmap of the layout as currently drawn; it is released
            // after the write below.
            v1.setDrawingCacheEnabled(true);
            v1.buildDrawingCache(true);
            Bitmap b = v1.getDrawingCache();
            String date=new SimpleDateFormat("yyyyMMdd_HHmmss")
                    .format(new Date());
            // The file name carries the time down to the second, so saves made in different
            // seconds get separate files.
            String filename = "smartCalc"+date+".jpg";
            File file = new File(myDir + "/" + filename);
            // f is assigned before anything is written, so the chooser below is still offered for
            // this path if the try block fails.
            f=file;
            try {
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(f);
                // Crop the bottom part of the captured view
                Bitmap betterBitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), (int) (b.getHeight()/1.2));
                // Quality 100 is the highest JPEG setting; the toast appears only when compress
                // reports success.
                boolean compress = betterBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                if (compress){
                    Toast.makeText(Activity_CircleArea.this, "Image saved to your device in smartCalc directory!", Toast.LENGTH_SHORT).show();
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
        // FileProvider turns the file into a content URI under this authority, which has to match
        // a provider declared for the app, and the read-grant flag lets the chosen app open it.
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.ixlarex.fileprovider", f));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Share via"));
    }


    // Hide the keyboard when the touch falls outside the focused EditText
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only finger-up and move events are checked, and only when an EditText holds focus;
        // WebView inputs are skipped.
        View v = getCurrentFocus();
        if (v != null &&
                (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) &&
                v instanceof EditText &&
                !v.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Moves the raw screen point into the parent coordinates that getLeft and getRight
            // use: a field at screen x 100 with left 20, touched at raw x 90, gives x = 90 + 20 -
            // 100 = 10, which is left of 20, so the keyboard is hidden.
            float x = event.getRawX() + v.getLeft() - scrcoords[0];
            float y = event.getRawY() + v.getTop() - scrcoords[1];
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom()) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getApplicationWindowToken(), 0);
            }
        }
        // The event is always handed on, so hiding the keyboard never swallows the touch.
        return super.dispatchTouchEvent(event);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_area);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // The up arrow shown here arrives as android.R.id.home in onOptionsItemSelected.
            ab.setDisplayHomeAsUpEnabled(true);
        }
        etRadius = findViewById(R.id.circleArea_etRadius);
        tilRadius = findViewById(R.id.circleArea_tilRadius);
        tvAns = findViewById(R.id.circleArea_tvAns);
        tvCircle = findViewById(R.id.circleArea_tvCircle);
        spRadius = findViewById(R.id.circleArea_spRadius);
        cv = findViewById(R.id.circleArea_cv);
        btnCalculate = findViewById(R.id.circleArea_btnCalculate);
        btnClear = findViewById(R.id.circleArea_btnClear);

        fabShare=findViewById(R.id.fabShare);
        fabShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image is saved and shared only if write permission is already granted.
                // Otherwise nothing is saved, and both branches pass the write
                // permission with request code 0 to ActivityCompat.requestPermissions, the first behind a snackbar ENABLE
                // action.
                if (ContextCompat.checkSelfPermission(Activity_CircleArea.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    saveAndShareImage();
                } else if (ContextCompat.checkSelfPermission(Activity_CircleArea.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Activity_CircleArea.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Snackbar.make(findViewById(android.R.id.content), "Please Grant Permissions", Snackbar.LENGTH_INDEFINITE).setAction("ENABLE", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityCompat.requestPermissions(Activity_CircleArea.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                            }
                        }).show();
                    } else {
                        ActivityCompat.requestPermissions(Activity_CircleArea.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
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
                // The up arrow ends this activity, returning to the screen below it.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
