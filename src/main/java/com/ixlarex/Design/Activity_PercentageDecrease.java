/*
 * Reduces a value by a percentage and shows the result in a card that can be shared as a
 * screenshot. btnCalculate_click checks both fields, computes val - val * percentage / 100, fills
 * the card and shows it along with the share button, and resetForm hides both again. The share
 * button first checks storage write permission, then shareScreenshot saves a cropped JPEG of the
 * form layout and sends it through a share chooser. The imageFile field carries the saved file
 * from the saving step to the sending step, and dispatchTouchEvent hides the keyboard when a touch
 * lands outside the focused text field.
 */
package com.ixlarex.Design;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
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

public class Activity_PercentageDecrease extends AppCompatActivity {
    CardView cardView;
    FloatingActionButton fabShare;
    EditText etValue, etPercentage;
    TextView tvAnswer, tvPercentageDecrease;
    Button btnCalculate, btnClear;
    /**
     * Holds the last screenshot written by shareScreenshot and is kept between calls, so a share
     * made while storage is not mounted sends the file saved earlier, if there is one.
     */
    File imageFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_percentage_decrease);
        //adding back arrow
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme provides no action bar, so the up arrow
        // is enabled only when a bar exists.
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);

        etValue = findViewById(R.id.percentageDecrease_etValue);
        etPercentage = findViewById(R.id.percentageDecrease_etPer);
        tvAnswer = findViewById(R.id.percentageDecrease_tvAns);
        tvPercentageDecrease = findViewById(R.id.percentageDecrease_tvPD);
        cardView = findViewById(R.id.percentageDecrease_cv);
        btnCalculate = findViewById(R.id.percentageDecrease_btnCalculate);
        btnClear = findViewById(R.id.percentageDecrease_btnClear);
        fabShare = findViewById(R.id.fabShare);

        fabShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With WRITE_EXTERNAL_STORAGE granted the screenshot is shared at once. Otherwise
                // the request below asks for it under request code 0.
                if (ContextCompat.checkSelfPermission(Activity_PercentageDecrease.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED) {
                    shareScreenshot();
                } else {
                    if (ContextCompat.checkSelfPermission(Activity_PercentageDecrease.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED) {
                        // This is true after an earlier denial. The snackbar then stays up until
                        // ENABLE is tapped, and that tap sends the same request as the plain
                        // branch below.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(Activity_PercentageDecrease.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Snackbar.make(findViewById(android.R.id.content), "Please Grant Permissions", Snackbar.LENGTH_INDEFINITE)
                                    .setAction("ENABLE", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            ActivityCompat.requestPermissions(Activity_PercentageDecrease.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    0);
                                        }
                                    })
                                    .show();
                        } else {
                            ActivityCompat.requestPermissions(Activity_PercentageDecrease.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    0);
                        }
                    }
                }
            }
        });

        // Enter moves focus from the value field to the percentage field. Returning true consumes
        // that key-up event, and every other event returns false and goes to the field's normal
        // key handling.
        etValue.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                //If the keyevent is a key-up event on the "enter" button
                if ((keyEvent.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    //  Perform action on key press
                    etValue.clearFocus();
                    etPercentage.requestFocus();
                    return true;
                }
                return false;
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
     * Empties both fields, clears their error marks, puts focus and the soft keyboard on the value
     * field, and hides the result card and share button so no old answer stays visible.
     */
    void resetForm() {
        etValue.setText("");
        etPercentage.setText("");
        etValue.requestFocus();
        etValue.setFocusableInTouchMode(true);
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etValue, InputMethodManager.SHOW_IMPLICIT);
        etValue.setError(null);
        etPercentage.setError(null);
        cardView.setVisibility(View.INVISIBLE);
        fabShare.setVisibility(View.INVISIBLE);
    }

    /**
     * A new image is written only when external storage reports MEDIA_MOUNTED. It goes to a
     * smartCalc folder under the storage root with the name smartCalc plus a yyyyMMdd_HHmmss
     * timestamp plus .jpg, so two shares in the same second write to the same name.
     */
    public void shareScreenshot() {
        View layout = findViewById(R.id.percentageDecrease_ll);
        layout.getRootView();
        String state;
        // To access the external storage
        state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {

            File sdDir = new File(Environment.getExternalStorageDirectory() + "/smartCalc");
            if (!sdDir.exists()) {
                sdDir.mkdir();
            }
            // The drawing cache supplies a bitmap of the layout as it is currently drawn. The
            // cache is released after saving.
            layout.setDrawingCacheEnabled(true);
            layout.buildDrawingCache(true);
            Bitmap bmp = layout.getDrawingCache();

            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "smartCalc" + timeStamp + ".jpg";
            imageFile = new File(sdDir + "/" + imageFileName);

            try {
                imageFile.createNewFile();
                FileOutputStream fos = new FileOutputStream(imageFile);

                // Keeps the full width and only the top part of the height, divided by 1.2. For a
                // capture 1200 pixels tall, (int)(1200 / 1.2) = 1000 rows are kept and the bottom
                // 200 are cut.
                bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), (int) (bmp.getHeight() / 1.2));
                // Quality 100 is the highest JPEG setting. The toast appears only when compress
                // reports success.
                if (bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                    Toast.makeText(this, "Image saved to your device in smartCalc directory!", Toast.LENGTH_SHORT).show();
                }
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            layout.destroyDrawingCache();
        }

        // imageFile is still null only if storage was never mounted during any share in this
        // activity instance. In that case nothing is sent.
        if (imageFile == null) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("image/jpeg");
        // FileProvider turns the file into a content URI under the given authority, and
        // getUriForFile throws IllegalArgumentException for a file outside the paths configured
        // for it. The read-grant flag lets the chosen app open that URI.
        i.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.ixlarex.fileprovider", imageFile));
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(i, "Share via"));
    }

    /**
     * The percentage field is checked first and the value field second, so when both fail, each
     * keeps its error mark and focus and the keyboard end on the value field.
     */
    public void btnCalculate_click(View view) {
        boolean flag = false;
        if (etPercentage.getText().toString().length() <= 0) {
            etPercentage.setError("Enter Percentage between 0 & 100");
            flag = true;
        } else if (etPercentage.getText().toString().equals(".")) {
            etPercentage.setError("Enter Proper Value");
            flag = true;
        } else if (Double.parseDouble(etPercentage.getText().toString()) < 0 ||
                Double.parseDouble(etPercentage.getText().toString()) > 100) {
            // The range is inclusive, so 0 and 100 pass while -1 and 100.5 fail.
            etPercentage.setError("Enter Percentage between 0 to 100");
            flag = true;
        }

        if (flag) {
            etPercentage.requestFocus();
            etPercentage.setFocusableInTouchMode(true);
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etPercentage, InputMethodManager.SHOW_IMPLICIT);
        }

        boolean valueFlag = false;
        // The value has no range check, so negative numbers and any size are accepted.
        if (etValue.getText().toString().length() <= 0) {
            etValue.setError("Enter Value");
            valueFlag = true;
        } else if (etValue.getText().toString().matches("-?\\.?")) {
            etValue.setError("Enter Proper Value");
            valueFlag = true;
        }

        if (valueFlag) {
            flag = true;
            etValue.requestFocus();
            etValue.setFocusableInTouchMode(true);
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etValue, InputMethodManager.SHOW_IMPLICIT);
        }

        // Only reached when both fields passed, so the parses below get text that is neither empty
        // nor ".", "-" or "-.".
        if (!flag) {
            // The card and share button become visible only while the calculate button is
            // clickable.
            if (btnCalculate.isClickable()) {
                cardView.setVisibility(View.VISIBLE);
                fabShare.setVisibility(View.VISIBLE);
            }else {
                cardView.setVisibility(View.INVISIBLE);
                fabShare.setVisibility(View.INVISIBLE);
            }
            double val = Double.parseDouble(etValue.getText().toString());
            double percentage = Double.parseDouble(etPercentage.getText().toString());

            // Example: for val 200 and percentage 15, per = 15 * 200 / 100 = 30 and res = 200 - 30
            // = 170.0.
            double per = (percentage * val) / 100;
            double res = val - per;

            //removing .0 from last
            String finalResult = res + "";
            // "170.0" becomes "170". Values like "12.5" and exponent forms such as "1.0E10" do not
            // end in ".0" and are left as they are.
            if (finalResult.endsWith(".0")) {
                finalResult = finalResult.substring(0, finalResult.length() - 2);
            }

            tvAnswer.setText("" + finalResult);
            // The heading uses the parsed doubles, so inputs 200 and 15 print as "200.0 Decrease
            // by 15.0 % is" even though the answer has lost its ".0".
            tvPercentageDecrease.setText(val + " Decrease by " + percentage + " % is");

            InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Runs before any child view gets the touch. On ACTION_UP or ACTION_MOVE, while an EditText
     * whose class is not from android.webkit has focus, it hides the keyboard if the touch falls
     * outside that field. The event is passed on in every case.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View v = getCurrentFocus();
        if (v != null &&
                (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) &&
                v instanceof EditText && !v.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Adding getLeft and subtracting the field's screen x moves the raw point into the
            // parent's coordinates. Example: field at screen x 100 with left 40 and a touch at raw
            // x 90 gives 90 + 40 - 100 = 30, which is below 40, so the touch is outside.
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

        // The up arrow enabled in onCreate arrives as android.R.id.home and closes this activity.
        // Every other item goes to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
