/*
 * Computes the percentage difference of two numbers, which is |val2 - val1| divided by their
 * average and multiplied by 100. It shows the result in a card, cut to two decimals, and the card
 * can be shared as a screenshot. btnCalculate_click checks both fields before computing, shows the
 * card and share button, and formats the answer; resetForm empties the fields and hides the card
 * and button again. The share button checks storage write permission, and then shareScreenshot
 * writes a cropped JPEG of the form layout into imageFile and sends it through a share chooser.
 * dispatchTouchEvent hides the keyboard when a touch lands outside the focused field.
 */
package com.ixlarex.Design;

import android.Manifest;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;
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

public class Activity_PercentageDiff extends AppCompatActivity {

    EditText etValue1, etValue2;
    TextView tvAnswer, tvPercentageDiff;
    Button btnCalculate, btnClear;
    CardView cardView;
    FloatingActionButton fabShare;
    /**
     * Holds the last screenshot saved by shareScreenshot and is kept between calls, so a share
     * made while storage is not mounted sends the file saved earlier, if there is one.
     */
    File imageFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_percentage_diff);
        //adding back arrow
        ActionBar actionBar = getSupportActionBar();
        // The action bar is null when the theme supplies none, and then no up arrow is enabled.
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);

        etValue1 = findViewById(R.id.percentageDiff_etVal1);
        etValue2 = findViewById(R.id.percentageDiff_etVal2);
        tvAnswer = findViewById(R.id.percentageDiff_tvAns);
        tvPercentageDiff = findViewById(R.id.percentageDiff_tvPD);
        cardView = findViewById(R.id.perDiff_cv);
        btnCalculate = findViewById(R.id.perDiff_btnCalculate);
        btnClear = findViewById(R.id.perDiff_btnClear);
        fabShare = findViewById(R.id.fabShare);

        fabShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without WRITE_EXTERNAL_STORAGE the branch below requests it
                // using request code 0.
                if (ContextCompat.checkSelfPermission(Activity_PercentageDiff.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED) {
                    shareScreenshot();
                } else {
                    if (ContextCompat.checkSelfPermission(Activity_PercentageDiff.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED) {
                        // This is true after an earlier denial. The snackbar stays up until ENABLE
                        // is tapped, and that tap sends the same request as the plain branch
                        // below.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(Activity_PercentageDiff.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Snackbar.make(findViewById(android.R.id.content), "Please Grant Permissions", Snackbar.LENGTH_INDEFINITE)
                                    .setAction("ENABLE", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            ActivityCompat.requestPermissions(Activity_PercentageDiff.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    0);
                                        }
                                    })
                                    .show();
                        } else {
                            ActivityCompat.requestPermissions(Activity_PercentageDiff.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    0);
                        }
                    }
                }
            }
        });

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetForm();
            }
        });
    }

    /**
     * Empties both fields, removes their error marks, gives the first field focus and the
     * keyboard, and hides the result card and share button.
     */
    void resetForm() {
        etValue1.setText("");
        etValue2.setText("");
        etValue1.requestFocus();
        etValue1.setFocusableInTouchMode(true);
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etValue1, InputMethodManager.SHOW_IMPLICIT);
        etValue1.setError(null);
        etValue2.setError(null);
        cardView.setVisibility(View.INVISIBLE);
        fabShare.setVisibility(View.INVISIBLE);
    }

    /**
     * A new image is written only when external storage reports MEDIA_MOUNTED. It goes to a
     * smartCalc folder under the storage root, named with a yyyyMMdd_HHmmss timestamp, so two
     * shares in the same second use the same file name.
     */
    public void shareScreenshot() {
        View layout = findViewById(R.id.percentageDiff_ll);
        layout.getRootView();
        String state;
        // To access the external storage
        state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {

            File sdDir = new File(Environment.getExternalStorageDirectory() + "/smartCalc");
            if (!sdDir.exists()) {
                sdDir.mkdir();
            }
            // The drawing cache gives a bitmap of the layout as it is currently drawn. It is
            // released once saving is done.
            layout.setDrawingCacheEnabled(true);
            layout.buildDrawingCache(true);
            Bitmap bmp = layout.getDrawingCache();

            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "smartCalc" + timeStamp + ".jpg";
            imageFile = new File(sdDir + "/" + imageFileName);

            try {
                imageFile.createNewFile();
                FileOutputStream fos = new FileOutputStream(imageFile);

                // Keeps the full width and the height divided by 1.2. For example, a capture 600
                // pixels tall keeps (int)(600 / 1.2) = 500 rows, dropping the bottom 100.
                bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), (int) (bmp.getHeight() / 1.2));
                if (bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                    Toast.makeText(this, "Image saved to your device in smartCalc directory!", Toast.LENGTH_SHORT).show();
                }
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            layout.destroyDrawingCache();
        }

        // The share is skipped only when no image has been saved on any share in this activity
        // instance.
        if (imageFile == null) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("image/jpeg");
        // getUriForFile maps the file to a content URI under the given authority and throws
        // IllegalArgumentException if the file is outside that provider's configured paths. The
        // flag grants the receiving app read access to the URI.
        i.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.ixlarex.fileprovider", imageFile));
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(i, "Share via"));
    }

    /**
     * The second value is checked before the first, so when both fail, both fields show errors and
     * focus and the keyboard end on the first field.
     */
    public void btnCalculate_click(View view) {
        boolean flag = false;
        if (etValue2.getText().toString().length() <= 0) {
            etValue2.setError("Enter Value");
            flag = true;
        } else if (etValue2.getText().toString().matches("-?\\.?")) {
            etValue2.setError("Enter Proper Value");
            flag = true;
        }

        if (flag) {
            etValue2.requestFocus();
            etValue2.setFocusableInTouchMode(true);
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etValue2, InputMethodManager.SHOW_IMPLICIT);
        }

        boolean value1Flag = false;
        // Neither value is range-checked; negative numbers are accepted, and only empty text and a
        // lone ".", "-" or "-." are rejected.
        if (etValue1.getText().toString().length() <= 0) {
            etValue1.setError("Enter Value");
            value1Flag = true;
        } else if (etValue1.getText().toString().matches("-?\\.?")) {
            etValue1.setError("Enter Proper Value");
            value1Flag = true;
        }

        if (value1Flag) {
            flag = true;
            etValue1.requestFocus();
            etValue1.setFocusableInTouchMode(true);
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etValue1, InputMethodManager.SHOW_IMPLICIT);
        }

        if (!flag) {
            if (btnCalculate.isClickable()) {
                cardView.setVisibility(View.VISIBLE);
                fabShare.setVisibility(View.VISIBLE);
            }else {
                cardView.setVisibility(View.INVISIBLE);
                fabShare.setVisibility(View.INVISIBLE);
            }

            double val1 = Double.parseDouble(etValue1.getText().toString());
            double val2 = Double.parseDouble(etValue2.getText().toString());
            //average of val1 & val2
            double avg = (val1 + val2) / 2;
            //percentage
            double per = (Math.abs(val2 - (val1)) / avg) * 100;
            // Examples: 40 and 60 give avg 50 and per = 20 / 50 * 100 = 40.0. Two zeros give 0 / 0
            // = NaN, and -50 with 50 gives avg 0 and per = Infinity. A negative average gives a
            // negative result, so -10 and -30 give -100.0.
            String s = Double.toString(per);
            String[] arrStr = s.split("\\.");
            // NaN and Infinity have no fractional part. In exponent form only the digits before
            // the E are cut, so 9.9999E-5 shows as "9.99E-5 %".
            if (arrStr.length > 1 && arrStr[1].length() >= 2) {
                // Keeps the first two fraction digits without rounding, so 33.333333333333336
                // shows as "33.33 %" and 66.66666666666667 as "66.66 %".
                String precision = arrStr[1].replaceFirst("^(\\d{2})\\d*", "$1");
                tvAnswer.setText(arrStr[0]+"."+precision + " %");
                // The heading prints the parsed doubles, so inputs 40 and 60 read "Percentage
                // Difference of 40.0 & 60.0 is".
                tvPercentageDiff.setText("Percentage Difference of " + val1 + " & " + val2 + " is");
            } else {

                //removing .0 from last
                String finalResult = per + "";
                // Reached when the fraction has a single digit, so 40.0 shows as "40 %" and 12.5
                // as "12.5 %". NaN and Infinity are shown as Java prints them.
                if (finalResult.endsWith(".0")) {
                    finalResult = finalResult.substring(0, finalResult.length() - 2);
                }

                tvAnswer.setText(finalResult + " %");
                tvPercentageDiff.setText("Percentage Difference of " + val1 + " & " + val2 + " is");
            }

            InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard through the window token of the view that has focus after
            // validation.
            inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Acts only on ACTION_UP or ACTION_MOVE while an EditText whose class is not from
        // android.webkit has focus. The touch is always passed on to the normal dispatch
        // afterwards.
        View v = getCurrentFocus();
        if (v != null &&
                (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) &&
                v instanceof EditText && !v.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Turns the raw screen point into the parent's coordinates. Example: field left 20 at
            // screen x 50 and a touch at raw x 300 gives 300 + 20 - 50 = 270, and if the field's
            // right edge is 250, the keyboard is hidden.
            float x = event.getRawX() + v.getLeft() - scrcoords[0];
            float y = event.getRawY() + v.getTop() - scrcoords[1];

            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom())
                ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(this.getWindow().getDecorView().getApplicationWindowToken(), 0);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home id comes from the up arrow enabled in onCreate and finishes this activity.
        // Every other item falls through to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
