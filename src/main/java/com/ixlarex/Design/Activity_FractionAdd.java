/*
 * Adds two fractions typed into four fields and shows the sum reduced to lowest terms, with an
 * option to save a picture of the screen and share it. onCreate binds the views and wires the
 * share, clear and Enter-key listeners. btnCalculate_click validates all four fields, computes
 * N1·D2 + N2·D1 over D1·D2, divides both by their common divisor and reveals the result views. The
 * share button checks the write-storage permission before saveAndShare captures the layout into a
 * JPEG and opens a share chooser; clearInputs returns the screen to an empty form.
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
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

public class Activity_FractionAdd extends AppCompatActivity {

    Button calculateButton;
    Button clearButton;
    EditText numerator1Input;
    EditText numerator2Input;
    EditText denominator1Input;
    EditText denominator2Input;
    TextView resultNumeratorView;
    TextView resultDenominatorView;
    /**
     * resultPanel, cardView and shareButton switch visibility as a group: btnCalculate_click shows
     * or hides all three, and clearInputs hides all three.
     */
    View resultPanel;
    CardView cardView;
    FloatingActionButton shareButton;
    /**
     * Path of the most recent capture, set before the file is written and kept across calls; it
     * stays null until saveAndShare first runs while external storage is mounted.
     */
    File savedImageFile;

    /**
     * Empties all four fields, puts focus and the soft keyboard on the first numerator, removes
     * every error marker and hides the result views.
     */
    void clearInputs() {
        denominator1Input.setText("");
        numerator1Input.setText("");
        numerator2Input.setText("");
        denominator2Input.setText("");
        numerator1Input.setFocusableInTouchMode(true);
        numerator1Input.requestFocus();
        ((InputMethodManager)
                getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(numerator1Input, InputMethodManager.SHOW_IMPLICIT);
        numerator1Input.setError(null);
        denominator1Input.setError(null);
        numerator2Input.setError(null);
        denominator2Input.setError(null);
        // INVISIBLE, not GONE, so the result views keep their layout space and the form does not
        // shift when a result appears.
        resultPanel.setVisibility(View.INVISIBLE);
        cardView.setVisibility(View.INVISIBLE);
        shareButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Renders the fractionAdd_ll layout through its drawing cache, crops off the bottom, saves it
     * as a timestamped JPEG in a smartCalc folder on external storage and then offers it to other
     * apps through a share chooser.
     */
    public void saveAndShare() {
        View view = findViewById(R.id.fractionAdd_ll);
        view.getRootView();

        // A new image is written only when storage is mounted; otherwise savedImageFile keeps
        // whatever an earlier call stored, and that older file is what gets shared.
        if ("mounted".equals(Environment.getExternalStorageState())) {

            File folder = new File(Environment.getExternalStorageDirectory() + "/smartCalc");
            if (!folder.exists())
                folder.mkdir();

            // The cache has to be built before getDrawingCache can return the pixels, and it is
            // destroyed after the write so the view does not keep holding the bitmap.
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache(true);
            Bitmap bitmap = view.getDrawingCache();

            // The timestamp goes down to the second, so two saves within the same second produce
            // the same file name.
            String filename = "smartCalc" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
            savedImageFile = new File(folder + "/" + filename);


            try {
                savedImageFile.createNewFile();
                FileOutputStream fos = new FileOutputStream(savedImageFile);
                // Keeps only the top height/1.2 of the capture, which is five sixths: a capture
                // 1200 pixels tall becomes 1000 pixels, dropping the bottom 200.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), (int) (bitmap.getHeight() / 1.2));
                // The toast appears only when compress reports success. An exception while
                // creating or writing the file is printed and the method still goes on to share
                // the path.
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos))
                    Toast.makeText(this, "Image saved to your device in smartCalc directory!", Toast.LENGTH_SHORT).show();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            view.destroyDrawingCache();
        }

        // Null here means storage was not mounted on this or any earlier call, so there is nothing
        // to share.
        if (savedImageFile == null) {
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");

        // The file goes out as a FileProvider content URI with a read grant, so the app picked in
        // the chooser can open it; the authority string has to match a FileProvider the app
        // declares.
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.ixlarex.fileprovider", savedImageFile));
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "Share via"));

    }

    /**
     * Validates the four fields and, when all of them pass, adds the fractions and shows the
     * reduced result. Every failing field gets its own error. The checks run in the order D2, D1,
     * N2, N1, and each failure requests focus, so the last failing field in that order ends up
     * focused with the keyboard.
     */
    public void btnCalculate_click(View view) {
        // calculated Callback

        boolean isWrongInput = false;
        boolean isFieldWrong = false;


        // Denominators must be non-empty, not a lone "-", "." or "-.", and greater than zero.
        // Negative values are rejected with the same zero message.
        if (denominator2Input.getText().toString().length() <= 0) {
            denominator2Input.setError("Enter Value");
            isFieldWrong = true;
        } else if (denominator2Input.getText().toString().matches("-?\\.?")) {
            denominator2Input.setError("Enter Proper Value");
            isFieldWrong = true;
        } else if (Double.parseDouble(denominator2Input.getText().toString()) <= 0) {
            denominator2Input.setError("Denominator should not be Zero");
            isFieldWrong = true;
        }
        if (isFieldWrong) {
            denominator2Input.setFocusableInTouchMode(true);
            denominator2Input.requestFocus();
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(denominator2Input, InputMethodManager.SHOW_IMPLICIT);
            isWrongInput = true;
        }

        //2.Second Fields
        isFieldWrong = false;
        if (denominator1Input.getText().toString().equals("")) {
            denominator1Input.setError("Enter Value");
            isFieldWrong = true;
        } else if (denominator1Input.getText().toString().matches("-?\\.?")) {
            denominator1Input.setError("Enter Proper Value");
            isFieldWrong = true;
        } else if (Double.parseDouble(denominator1Input.getText().toString()) <= 0) {
            denominator1Input.setError("Denominator should not be Zero");
            isFieldWrong = true;
        }
        if (isFieldWrong) {
            denominator1Input.setFocusableInTouchMode(true);
            denominator1Input.requestFocus();
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(denominator1Input, InputMethodManager.SHOW_IMPLICIT);
            isWrongInput = true;
        }

        //3.Third Fields
        isFieldWrong = false;
        // Numerators are only checked for empty or a lone "-", "." or "-.", so zero and negative
        // numerators are accepted.
        if (numerator2Input.getText().toString().length() <= 0) {
            numerator2Input.setError("Enter Value");
            isFieldWrong = true;
        } else if (numerator2Input.getText().toString().matches("-?\\.?")) {
            numerator2Input.setError("Enter Proper Value");
            isFieldWrong = true;
        }
        if (isFieldWrong) {
            numerator2Input.setFocusableInTouchMode(true);
            numerator2Input.requestFocus();
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(numerator2Input, InputMethodManager.SHOW_IMPLICIT);
            isWrongInput = true;
        }


        //4.Forth Fields
        isFieldWrong = false;
        if (numerator1Input.getText().toString().length() <= 0) {
            numerator1Input.setError("Enter Value");
            isFieldWrong = true;
        } else if (numerator1Input.getText().toString().matches("-?\\.?")) {
            numerator1Input.setError("Enter Proper Value");
            isFieldWrong = true;
        }
        if (isFieldWrong) {
            numerator1Input.setFocusableInTouchMode(true);
            numerator1Input.requestFocus();
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(numerator1Input, InputMethodManager.SHOW_IMPLICIT);
            isWrongInput = true;
        }


        // Parsing happens only after every field passed, so each value is non-empty and both
        // denominators are positive.
        if (!isWrongInput) {
            double N1 = Double.parseDouble(numerator1Input.getText().toString());
            double D1 = Double.parseDouble(denominator1Input.getText().toString());
            double N2 = Double.parseDouble(numerator2Input.getText().toString());
            double D2 = Double.parseDouble(denominator2Input.getText().toString());

            // Cross-multiplies over a common denominator: 1/2 + 1/3 gives tempN = 1·3 + 1·2 = 5
            // and tempD = 2·3 = 6, and the gcd of 1 leaves 5/6.
            double tempN = (N1 * D2) + (N2 * D1);
            double tempD = (D1 * D2);
            double gcd = 1;

            // greatest common divisor by trial division
            for (long i = 1; i <= tempN && i <= tempD; ++i) {
                if (tempN % i == 0 && tempD % i == 0) {
                    gcd = i;
                }
            }

            tempN = tempN / gcd;
            tempD = tempD / gcd;

            // Shows up to three decimal places without trailing zeros, so 5.0 displays as 5 and
            // 2.5 as 2.5.
            NumberFormat formatter = new DecimalFormat("#.###");
            String displayN = formatter.format(tempN);
            resultNumeratorView.setText(displayN + "");
            String displayD = formatter.format(tempD);
            resultDenominatorView.setText(displayD + "");


            // The result group is revealed only while the calculate button is clickable; otherwise
            // it is hidden.
            if (calculateButton.isClickable()) {
                resultPanel.setVisibility(View.VISIBLE);
                cardView.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.VISIBLE);
            } else {
                resultPanel.setVisibility(View.INVISIBLE);
                cardView.setVisibility(View.INVISIBLE);
                shareButton.setVisibility(View.INVISIBLE);
            }

            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    // Hides the keyboard when a touch lands outside the focused EditText
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View view = getCurrentFocus();
        if (view != null && (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_MOVE)
                && view instanceof EditText && !view.getClass().getName().startsWith("android.webkit.")) {
            // Maps the raw screen touch into the field's parent coordinates by subtracting the
            // field's on-screen origin and adding its left/top offset. For example, a field at
            // screen x 100 with left 40 and a touch at raw x 300 gives x = 240, which is then
            // compared against the field's left and right bounds. Only up and move actions are
            // tested, and focus holders from android.webkit are skipped.
            int[] scrcoords = new int[2];
            view.getLocationOnScreen(scrcoords);
            float x = event.getRawX() + view.getLeft() - scrcoords[0];
            float y = event.getRawY() + view.getTop() - scrcoords[1];
            if (x < view.getLeft() || x > view.getRight() || y < view.getTop()
                    || y > view.getBottom()) {
                InputMethodManager imm = (InputMethodManager) this
                        .getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow((this.getWindow().getDecorView()
                                .getApplicationWindowToken()),
                        0);
            }
        }
        // The event is always passed on, so hiding the keyboard never swallows the tap itself.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Binds every view by id before wiring listeners; clearInputs, saveAndShare and
     * btnCalculate_click all read these fields, so they must be set here first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fraction_add);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            // Shows the up arrow that onOptionsItemSelected handles as android.R.id.home.
            bar.setDisplayHomeAsUpEnabled(true);
        }

        numerator1Input = findViewById(R.id.fractionAdd_etN1);
        denominator1Input = findViewById(R.id.fractionAdd_etD1);
        numerator2Input = findViewById(R.id.fractionAdd_etN2);
        denominator2Input = findViewById(R.id.fractionAdd_etD2);
        resultNumeratorView = findViewById(R.id.fractionAdd_tvAnsN);
        resultDenominatorView = findViewById(R.id.fractionAdd_tvAnsD);
        resultPanel = findViewById(R.id.fractionAdd_view);
        calculateButton = findViewById(R.id.FractionAdd_btnCalculate);
        clearButton = findViewById(R.id.FractionAdd_btnClear);
        cardView = findViewById(R.id.fractionAdd_cv);

        shareButton = findViewById(R.id.fabShare);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With write permission the image is saved and shared right away. Otherwise a
                // snackbar asks first if the user denied before, or the permission is requested
                // directly, with request code 0.
                if (ContextCompat.checkSelfPermission(Activity_FractionAdd.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    saveAndShare();
                } else if (ContextCompat.checkSelfPermission(Activity_FractionAdd.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Activity_FractionAdd.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        //If User has denied the permission previously your code will come to this block
                        Snackbar.make(findViewById(android.R.id.content), "Please Grant Permissions", Snackbar.LENGTH_INDEFINITE)
                                .setAction("ENABLE", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ActivityCompat.requestPermissions(Activity_FractionAdd.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                                    }
                                })
                                .show();

                    } else {
                        // Request the permission
                        ActivityCompat.requestPermissions(Activity_FractionAdd.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                    }
                }
            }
        });

        // Turning focusability off and back on drops any focus the first numerator received during
        // layout, while leaving it focusable for later taps.
        numerator1Input.setFocusableInTouchMode(false);
        numerator1Input.setFocusable(false);
        numerator1Input.setFocusableInTouchMode(true);
        numerator1Input.setFocusable(true);

        // On the key-up of Enter, focus moves from the first denominator to the second numerator.
        // Only that event is consumed; every other key event, including Enter's key-down, is
        // returned unhandled to the field.
        denominator1Input.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean returnVal = true;
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                    denominator1Input.clearFocus();
                    numerator2Input.requestFocus();
                    returnVal = true;
                } else {
                    returnVal = false;
                }
                return returnVal;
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

        // The up arrow closes this screen; every other item falls through to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
