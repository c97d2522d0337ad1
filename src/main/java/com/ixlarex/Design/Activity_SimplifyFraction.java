/*
 * Turns a mixed number (whole, numerator, denominator) typed into three fields into an improper
 * fraction, divides it by the largest whole-number factor shared by both parts, and shows the
 * result in a result card. btnCalculate_click validates all three fields, then computes and
 * formats the answer. reset clears the fields and hides the result card, result view and share
 * button again. Once the share button is visible, it saves a cropped screenshot of the layout to
 * external storage and offers it through a share chooser, asking for storage-write permission
 * first when needed. The Enter key on the first two fields and touches outside a focused field
 * steer focus and the soft keyboard.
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

public class Activity_SimplifyFraction extends AppCompatActivity {

    /**
     * Assigned from the layout in onCreate, before any of the handlers below can run.
     */
    EditText etNumerator,etDenominator,etWhole;
    TextView tvAnsNumerator,tvAnsDenominator;
    Button btnCalculate,btnClear;
    View resultView;
    CardView resultCard;
    FloatingActionButton shareButton;
    /**
     * Returns the screen to its start state: clears all three inputs and their error marks, puts
     * focus and the keyboard on the whole-number field, and hides the result views so an old
     * answer is not left next to empty inputs.
     */
    void reset()
    {
        etDenominator.setText("");
        etNumerator.setText("");
        etWhole.setText("");

        // Making the field focusable in touch mode lets requestFocus take effect while the device
        // is in touch mode.
        etWhole.setFocusableInTouchMode(true);
        etWhole.requestFocus();
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etWhole, InputMethodManager.SHOW_IMPLICIT);

        etNumerator.setError(null);
        etDenominator.setError(null);
        etWhole.setError(null);


        resultView.setVisibility(View.INVISIBLE);
        resultCard.setVisibility(View.INVISIBLE);
        shareButton.setVisibility(View.INVISIBLE);
    }


    /**
     * Set to a new file path each time shareScreenshot finds external storage mounted; null before
     * that, and kept between calls.
     */
    File savedImage;

    /**
     * Captures the layout, writes it as a JPEG named smartCalc plus a yyyyMMdd_HHmmss timestamp in
     * the smartCalc folder of external storage, then sends it with ACTION_SEND through the
     * FileProvider authority. The receiving app gets a temporary read grant. The share button's
     * listener checks storage-write permission before calling this.
     */
    public void shareScreenshot() {
        View v1 = findViewById(R.id.simplifyFraction_ll);
        v1.getRootView();

        String state = Environment.getExternalStorageState();
        if(Environment.MEDIA_MOUNTED.equals(state)){
            File root = new File(Environment.getExternalStorageDirectory()+"/smartCalc");
            if(!root.exists()){
                root.mkdir();
            }

            // The drawing cache must be enabled and built before getDrawingCache returns the
            // bitmap; it is destroyed after the write.
            v1.setDrawingCacheEnabled(true);
            v1.buildDrawingCache(true);
            final Bitmap b= v1.getDrawingCache();
            String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imgName="smartCalc"+timestamp+".jpg";
            savedImage = new File(root +"/"+ imgName);
            try {
                savedImage.createNewFile();
                FileOutputStream out = new FileOutputStream(savedImage);

                // Keeps the full width and the top 1/1.2 of the height, cast down to int; e.g. a
                // capture 1200 px tall gives an image 1000 px tall.
                Bitmap cropBitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), (int) (b.getHeight()/1.2));
                // The toast appears only when compress reports success; quality 100 is the highest
                // JPEG setting.
                if (cropBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    Toast.makeText(Activity_SimplifyFraction.this, "Image saved to your device in smartCalc directory!", Toast.LENGTH_SHORT).show();}
                out.close();

            } catch (Exception e) {
                // Failures are printed to the log, and the share step below still runs.
                e.printStackTrace();
            }

            v1.destroyDrawingCache();
        }

        // Nothing is shared when no path has been set yet, e.g. when storage was not mounted on
        // the first call.
        if (savedImage == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.ixlarex.fileprovider", savedImage));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share via"));
    }
    /**
     * Checks the denominator, whole and numerator fields in that order, marking each bad one and
     * moving focus and the keyboard to it. Each later failure takes focus again, so focus ends on
     * the last failing field in that order. The reduced fraction is computed only when all three
     * pass.
     */
    public void btnCalculate_click(View v)
    {
        boolean error=false;;
        if(etDenominator.getText().toString().length()<=0)
        {
            etDenominator.setError("Enter Value");
            error=true;
        }
        else if(etDenominator.getText().toString().matches("-?\\.?"))
        {
            etDenominator.setError("Enter Proper Value");
            error=true;
        }
        else if(Double.parseDouble(etDenominator.getText().toString())<=0)
        {
            etDenominator.setError("Denominator should not be Zero");
            error=true;
        }
        if(error)
        {
            etDenominator.setFocusableInTouchMode(true);
            etDenominator.requestFocus();
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etDenominator, InputMethodManager.SHOW_IMPLICIT);
        }

        // The whole part gets no sign or range check, so it may be zero or negative.
        boolean wholeError=false;
        if(etWhole.getText().toString().length()<=0)
        {
            etWhole.setError("Enter Value");
            wholeError=true;
        }
        else if(etWhole.getText().toString().matches("-?\\.?"))
        {
            etWhole.setError("Enter Proper Value");
            wholeError=true;
        }
        if(wholeError)
        {
            etWhole.setFocusableInTouchMode(true);
            etWhole.requestFocus();
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etWhole, InputMethodManager.SHOW_IMPLICIT);
            error=true;
        }

        boolean numeratorError=false;
        if(etNumerator.getText().toString().length()<=0)
        {
            etNumerator.setError("Enter Value");
            numeratorError=true;
        }
        else if(etNumerator.getText().toString().matches("-?\\.?"))
        {
            etNumerator.setError("Enter Proper Value");
            numeratorError=true;
        }
        if(numeratorError)
        {
            etNumerator.setFocusableInTouchMode(true);
            etNumerator.requestFocus();
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etNumerator, InputMethodManager.SHOW_IMPLICIT);
            error=true;
        }
        if(!error) {
            // The result views are shown when the calculate button is clickable and hidden
            // otherwise; the answer is computed either way.
            if(btnCalculate.isClickable()) {
                resultView.setVisibility(View.VISIBLE);
                resultCard.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.VISIBLE);
            }
            else {
                resultView.setVisibility(View.INVISIBLE);
                resultCard.setVisibility(View.INVISIBLE);
                shareButton.setVisibility(View.INVISIBLE);
            }

            double num = Double.parseDouble(etNumerator.getText().toString());
            double den = Double.parseDouble(etDenominator.getText().toString());
            double w =  Double.parseDouble(etWhole.getText().toString());

            double tempNum;
            double tempDen = den;

            // Converts the mixed number to an improper numerator over den; e.g. whole 2, numerator
            // 4 and denominator 6 give 2*6+4 = 16 over 6.
            tempNum = (w*den) + num;


            // Keeps the largest whole i, up to the smaller of the two values, that divides both
            // exactly; for 16 and 6 the divisors met are 1 and 2, so the factor is 2. When tempNum
            // is below 1 the loop does not run and the factor stays 1. Fractional inputs match
            // only where the remainder is exactly zero, so 1.5 over 3 keeps factor 1.
            double common_factor = 1;
            for (long i = 1; i <= tempNum && i <= tempDen; ++i) {
                // Checking if i is factor of both integers
                if (tempNum % i == 0 && tempDen % i == 0)
                    common_factor = i;
            }

            // For the example above, dividing both parts by 2 gives 8 over 3.
            tempNum /= common_factor;

            tempDen /= common_factor;


            // The pattern prints at most three decimal places and drops trailing zeros, so 8.0
            // shows as 8 and 1.5 as 1.5.
            NumberFormat formatter = new DecimalFormat("#.###");
            String ans = formatter.format(tempNum);
            tvAnsNumerator.setText(""+ans);
            ans = formatter.format(tempDen);
            tvAnsDenominator.setText(""+ans);

            // Hides the soft keyboard once the answer is shown, using the window token of the
            // currently focused view.
            InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    /**
     * Hides the soft keyboard when a touch moves or lifts outside the bounds of the focused
     * EditText. The event is then always passed on to the normal dispatch, so taps still reach
     * their views.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        if (v != null &&
                (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) &&
                v instanceof EditText &&
                !v.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Moves the raw screen point into the same parent coordinates as getLeft and getTop;
            // e.g. raw x 500, with the field at screen x 100 and left 20, gives 420, which is
            // outside when right is 400.
            float x = ev.getRawX() + v.getLeft() - scrcoords[0];
            float y = ev.getRawY() + v.getTop() - scrcoords[1];
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom()) {
                ((InputMethodManager) Activity_SimplifyFraction.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent( ev );
    }

    /**
     * Binds the views, turns on the action bar's up arrow, and wires the share, Enter-key and
     * clear handlers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simplify_fraction);
        ActionBar actionBar=getSupportActionBar();
        if (actionBar!=null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        etNumerator=findViewById(R.id.SimplifyFraction_etN);
        etDenominator=findViewById(R.id.SimplifyFraction_etD);
        etWhole=findViewById(R.id.SimplifyFraction_etMain);
        tvAnsDenominator=findViewById(R.id.simplifyFraction_tvAnsD);
        tvAnsNumerator=findViewById(R.id.simplifyFraction_tvAnsN);
        resultView=findViewById(R.id.simplifyFraction_view);
        btnCalculate=findViewById(R.id.SimplyFraction_btnCalculate);
        btnClear=findViewById(R.id.SimplyFraction_btnClear);
        resultCard=findViewById(R.id.simplifyFraction_cv);
        shareButton = findViewById(R.id.fabShare);


        // Shares right away when storage write is granted. Otherwise it asks for storage
        // write, with request code 0. A snackbar with an ENABLE action comes first
        // when the system says a rationale should be shown.
        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(Activity_SimplifyFraction.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    shareScreenshot();
                } else if (ContextCompat.checkSelfPermission(Activity_SimplifyFraction.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Activity_SimplifyFraction.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Snackbar.make(findViewById(android.R.id.content), "Please Grant Permissions", Snackbar.LENGTH_INDEFINITE)
                                .setAction("ENABLE",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                ActivityCompat.requestPermissions(Activity_SimplifyFraction.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                                            }
                                        }).show();
                    } else {
                        ActivityCompat.requestPermissions(Activity_SimplifyFraction.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                    }
                }
            }
        });

        // Focus starts on the whole-number field, the first field in the Enter-key chain below.
        etWhole.requestFocus();


        // Enter, on key release, moves focus from the whole field to the numerator; returning true
        // consumes the key so the field does not handle it as well.
        etWhole.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER)
                {

                    etWhole.clearFocus();
                    etNumerator.requestFocus();

                    return true;
                }
                return false;
            }
        });
        // Enter on the numerator moves focus on to the denominator, which ends the chain.
        etNumerator.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER)
                { etNumerator.clearFocus();
                    etDenominator.requestFocus();
                    return true;
                }
                return false;
            }
        });

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });

    }
    /**
     * The up arrow enabled in onCreate closes this screen; other items get the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
