/*
 * Solves the proportion val1 : val2 = val3 : val4 for one missing term through the cross product
 * val1 × val4 = val2 × val3. btnCalculate_click counts the empty fields, then rejects two or more
 * empty fields, zero entries and unparseable fragments. It marks the first bad field and gives
 * that field focus and the keyboard; otherwise it writes the computed term into the empty field,
 * or into the fourth field. Answers go straight into the input fields, so clearInputs only empties
 * fields and clears errors. The share button, screenshot sharing through the app's FileProvider,
 * keyboard hiding on outside touches and the up arrow work as a permission-checked
 * capture-and-share flow around that core.
 */
package com.ixlarex.Design;

import android.Manifest;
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
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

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

public class Activity_Ratio extends AppCompatActivity {

    private TextInputLayout val1Layout, val2Layout, val3Layout, val4Layout;
    EditText val1EditText, val2EditText, val3EditText, val4EditText;
    Button clearButton;
    FloatingActionButton shareButton;
    File savedImageFile;

    /**
     * Empties all four fields, removes their error marks, and puts focus and the keyboard on the
     * first field. There is no separate result view to hide.
     */
    void clearInputs() {
        val1EditText.setText("");
        val2EditText.setText("");
        val3EditText.setText("");
        val4EditText.setText("");

        val1EditText.requestFocus();
        val1EditText.setFocusableInTouchMode(true);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(val1EditText, InputMethodManager.SHOW_IMPLICIT);

        val1EditText.setError(null);
        val2EditText.setError(null);
        val3EditText.setError(null);
        val4EditText.setError(null);

    }

    /**
     * Captures the ratio_ll view from its drawing cache, crops it, and writes it as a JPEG into a
     * smartCalc folder on external storage. It then shares the file through the app's
     * FileProvider. When storage is not mounted, the last saved image is shared; with none saved,
     * the method returns.
     */
    public void shareResult() {
        View v = findViewById(R.id.ratio_ll);
        v.getRootView();
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File myDir = new File(Environment.getExternalStorageDirectory() + "/smartCalc");
            if (!myDir.exists()) {
                myDir.mkdir();
            }
            v.setDrawingCacheEnabled(true);
            v.buildDrawingCache(true);
            Bitmap bmp = v.getDrawingCache();
            // Names use a one-second timestamp, so captures in the same second reuse one file, and
            // the stream overwrites it.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String currentDateTime = sdf.format(new Date());
            String fname = "smartCalc" + currentDateTime + ".jpg";
            savedImageFile = new File(myDir + "/" + fname);
            try {
                savedImageFile.createNewFile();
                FileOutputStream out = new FileOutputStream(savedImageFile);
                // Keep only the upper part of the captured layout
                int width = bmp.getWidth();
                // Keeps the top part of the capture, the height divided by 1.2: 1200 pixels become
                // 1000, at full width.
                int height = (int) (bmp.getHeight() / 1.2);
                bmp = Bitmap.createBitmap(bmp, 0, 0, width, height);
                boolean isCompressed = bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                if (isCompressed) {
                    Toast.makeText(this, "Image saved to your device in smartCalc directory!", Toast.LENGTH_SHORT).show();
                }
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            v.destroyDrawingCache();
        }

        if (savedImageFile == null) {
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.ixlarex.fileprovider", savedImageFile));
        // The read grant on the intent lets the chosen app open the content URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    public void btnCalculate_click(View view) {

        // Field that gets focus and the keyboard after a validation error
        EditText focusField = null;
        // Number of empty fields. A count of 0 or 1 lets the checks continue toward a calculation,
        // while 2 or more is an input error.
        int counter = 0;

        if (val1EditText.getText().toString().equals("")) {
            counter++;
        }
        if (val2EditText.getText().toString().equals("")) {
            counter++;
        }

        if (val3EditText.getText().toString().equals("")) {
            counter++;
        }
        if (val4EditText.getText().toString().equals("")) {
            counter++;
        }

        // With two or more empty fields, only one field is marked unless all four are empty.
        // Example: val1 "3" with val2 and val3 empty marks val2; val1 and val4 empty with val2 "4"
        // marks val1.
        if (counter > 1) {
            if (val1EditText.getText().toString().equals("") && val2EditText.getText().toString().equals("") && val3EditText.getText().toString().equals("") && val4EditText.getText().toString().equals("")) {
                val1EditText.setError("Enter Value");
                val2EditText.setError("Enter Value");
                val3EditText.setError("Enter Value");
                val4EditText.setError("Enter Value");
                focusField = val1EditText;

            } else if (!val1EditText.getText().toString().equals("")) {
                if (val2EditText.getText().toString().equals("")) {
                    val2EditText.setError("Enter Value");
                    focusField = val2EditText;
                } else if (val3EditText.getText().toString().equals("")) {
                    val3EditText.setError("Enter Value");
                    focusField = val3EditText;
                } else {
                    val4EditText.setError("Enter Value");
                    focusField = val4EditText;
                }
            } else {
                val1EditText.setError("Enter Value");
                focusField = val1EditText;
            }
        } else if (val1EditText.getText().toString().matches("-?(0+\\.?0*|\\.0+)")) {
            // The order is empty, then zero, then ".", then parsing, because parseDouble(".")
            // throws. Any zero such as "0", "0.0", ".0" or "-0" counts as zero here, as it would
            // divide by zero. An empty field passes these checks and is left for the computation
            // step.
            val1EditText.setError("Enter Value Except 0");
            focusField = val1EditText;
        } else if (val2EditText.getText().toString().matches("-?(0+\\.?0*|\\.0+)")) {
            val2EditText.setError("Enter Value Except 0");
            focusField = val2EditText;
        } else if (val3EditText.getText().toString().matches("-?(0+\\.?0*|\\.0+)")) {
            val3EditText.setError("Enter Value Except 0");
            focusField = val3EditText;
        } else if (val4EditText.getText().toString().matches("-?(0+\\.?0*|\\.0+)")) {
            val4EditText.setError("Enter Value Except 0");
            focusField = val4EditText;
        } else if (val1EditText.getText().toString().equals(".") && val2EditText.getText().toString().equals(".") && val3EditText.getText().toString().equals(".") && val4EditText.getText().toString().equals(".")) {
            val1EditText.setError("Enter Proper Value");
            val2EditText.setError("Enter Proper Value");
            val3EditText.setError("Enter Proper Value");
            val4EditText.setError("Enter Proper Value");
            focusField = val1EditText;
        } else if (val1EditText.getText().toString().matches("-|-?\\.")) {
            val1EditText.setError("Enter Proper Value");
            focusField = val1EditText;
        } else if (val2EditText.getText().toString().matches("-|-?\\.")) {
            val2EditText.setError("Enter Proper Value");
            focusField = val2EditText;
        } else if (val3EditText.getText().toString().matches("-|-?\\.")) {
            val3EditText.setError("Enter Proper Value");
            focusField = val3EditText;
        } else if (val4EditText.getText().toString().matches("-|-?\\.")) {
            val4EditText.setError("Enter Proper Value");
            focusField = val4EditText;
        } else {
            // Reaching this point means at most one field is empty and none is a zero, ".", "-" or
            // "-.".
            if (val1EditText.getText().toString().equals("")) {
                // The cross product solved for val1 is val2 × val3 / val4. For example, 5, 6 and 3
                // give 30 / 3 = 10.0, shown as "10".
                String result = (((Double.parseDouble(val2EditText.getText().toString()) * Double.parseDouble(val3EditText.getText().toString())) / Double.parseDouble(val4EditText.getText().toString())) + "");
                // Only a trailing ".0" is trimmed. Other results keep the full double text, so 1 ×
                // 1 / 3 shows as "0.3333333333333333".
                if (result.endsWith(".0")) {
                    result = result.substring(0, result.length() - 2);
                }
                val1EditText.setText("" + result);
                // The filled field takes focus. focusField stays null on this path, so the
                // keyboard is not requested below.
                val1EditText.requestFocus();
            } else if (val2EditText.getText().toString().equals("")) {
                // The cross product solved for val2 is val1 × val4 / val3. With val1 2, val3 3 and
                // val4 6, this is 12 / 3 = 4.
                String result = (((Double.parseDouble(val1EditText.getText().toString()) * Double.parseDouble(val4EditText.getText().toString())) / Double.parseDouble(val3EditText.getText().toString())) + "");
                if (result.endsWith(".0")) {
                    result = result.substring(0, result.length() - 2);
                }
                val2EditText.setText("" + result);
                val2EditText.requestFocus();
            } else if (val3EditText.getText().toString().equals("")) {
                // The cross product solved for val3 is val1 × val4 / val2. With val1 2, val2 4 and
                // val4 6, this is 12 / 4 = 3.
                String result = (((Double.parseDouble(val1EditText.getText().toString()) * Double.parseDouble(val4EditText.getText().toString())) / Double.parseDouble(val2EditText.getText().toString())) + "");
                if (result.endsWith(".0")) {
                    result = result.substring(0, result.length() - 2);
                }
                val3EditText.setText("" + result);
                val3EditText.requestFocus();
            } else {
                // The fourth value is computed when it is empty and also when all four are filled
                String result = (((Double.parseDouble(val3EditText.getText().toString()) * Double.parseDouble(val2EditText.getText().toString())) / Double.parseDouble(val1EditText.getText().toString())) + "");
                if (result.endsWith(".0")) {
                    result = result.substring(0, result.length() - 2);
                }
                val4EditText.setText("" + result + "");
                val4EditText.requestFocus();
            }
        }

        // Only the error branches set focusField. The marked field receives focus and the soft
        // keyboard so the user can correct it.
        if (focusField != null) {
            focusField.requestFocus();
            focusField.setFocusableInTouchMode(true);
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(focusField, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    // Hides the keyboard when a touch lands outside the focused EditText
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        View v = getCurrentFocus();

        // Only up and move events are tested, while an EditText outside the android.webkit package
        // has focus.
        if (v != null && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) && v instanceof EditText && !v.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Maps the raw screen point into the view's parent coordinates. A field at left 40
            // drawn at screen x 100, touched at raw x 90, gives 30 < 40, which counts as outside.
            float x = event.getRawX() + v.getLeft() - scrcoords[0];
            float y = event.getRawY() + v.getTop() - scrcoords[1];

            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom()) {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
            }
        }
        // The event always continues to normal dispatch.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Binds the fields, enables the up arrow, and wires the share, Enter-key and clear handlers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ratio);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        val1Layout = findViewById(R.id.Ratio_tilVal1);
        val1EditText = findViewById(R.id.Ratio_etVal1);
        val2Layout = findViewById(R.id.Ratio_tilVal2);
        val2EditText = findViewById(R.id.Ratio_etVal2);
        val3Layout = findViewById(R.id.Ratio_tilVal3);
        val3EditText = findViewById(R.id.Ratio_etVal3);
        val4Layout = findViewById(R.id.Ratio_tilVal4);
        val4EditText = findViewById(R.id.Ratio_etVal4);
        clearButton = findViewById(R.id.Ratio_btnClear);
        shareButton = findViewById(R.id.fabShare);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(Activity_Ratio.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    shareResult();
                } else if (ContextCompat.checkSelfPermission(Activity_Ratio.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // When a rationale is due, the permission request waits for the Snackbar's
                    // ENABLE action. Otherwise it is requested at once with request code 0.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Activity_Ratio.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                        Snackbar.make(findViewById(android.R.id.content), "Please Grant Permissions", Snackbar.LENGTH_INDEFINITE)

                                .setAction("ENABLE", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ActivityCompat.requestPermissions(Activity_Ratio.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);

                                    }
                                }).show();

                    } else {

                        ActivityCompat.requestPermissions(Activity_Ratio.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);

                    }
                }
            }
        });

            val1EditText.setOnKeyListener(new View.OnKeyListener()

    {
        @Override
        public boolean onKey (View v,int keyCode, KeyEvent event){
        // Enter on key release moves focus from val1 to val2 and is consumed. val2 and val3
        // forward to the next field the same way, and val4 has no such listener.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                val1EditText.clearFocus();
                val2EditText.requestFocus();
                return true;
            }
        }
        return false;
    }
    })
            ;

            val2EditText.setOnKeyListener(new View.OnKeyListener()

    {
        @Override
        public boolean onKey (View v,int keyCode, KeyEvent event){
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                val2EditText.clearFocus();
                val3EditText.requestFocus();
                return true;
            }
        }
        return false;
    }
    })
            ;

            val3EditText.setOnKeyListener(new View.OnKeyListener()

    {
        @Override
        public boolean onKey (View v,int keyCode, KeyEvent event){
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                val3EditText.clearFocus();
                val4EditText.requestFocus();
                return true;
            }
        }
        return false;
    }
    })
            ;

            clearButton.setOnClickListener(new View.OnClickListener()

    {
        @Override
        public void onClick (View view){
        clearInputs();
    }
    })
            ;
}

    @Override
    public boolean onOptionsItemSelected (MenuItem item){
        int id = item.getItemId();
        switch (id) {
            // The up arrow enabled in onCreate closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
