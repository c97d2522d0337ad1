/*
 * Divides one fraction by another, each typed as a numerator and denominator into four text
 * fields, reduces the quotient and shows it, and lets the user share a JPEG capture of the screen.
 * onCreate binds every view field and attaches the share, Enter-key and clear listeners, so it
 * must run before anything else touches those fields. btnCalculate_click validates all four
 * inputs, then computes, reduces and formats the result. shareScreenshot writes the capture to
 * external storage and hands it to a share chooser. dispatchTouchEvent hides the keyboard when a
 * touch falls outside the focused field.
 */
package com.ixlarex.Design;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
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

public class Activity_FractionDiv extends AppCompatActivity
{
    /**
     * The first fraction is numerator1/denominator1 and the second numerator2/denominator2; all
     * four are read as text and parsed as doubles.
     */
    EditText numerator1,denominator1,numerator2,denominator2;
    TextView resultNumerator,resultDenominator;
    View resultView;
    CardView cardView;
    Button calculateButton, clearButton;
    FloatingActionButton shareButton;
    /**
     * Path of the last image built by shareScreenshot; it stays set across calls, so it is null
     * only until storage has once been found mounted.
     */
    File screenshotFile;

    /**
     * Empties all four inputs, clears their error marks and hides the result views and share
     * button. Focus goes back to numerator1 with the keyboard shown.
     */
    void clearInputs()
    {
        denominator1.setText("");
        numerator1.setText("");
        numerator2.setText("");
        denominator2.setText("");
        numerator1.setFocusableInTouchMode(true);
        numerator1.requestFocus();
        InputMethodManager lManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        lManager.showSoftInput(numerator1, InputMethodManager.SHOW_IMPLICIT);
        numerator1.setError(null);
        denominator1.setError(null);
        numerator2.setError(null);
        denominator2.setError(null);
        resultView.setVisibility(View.INVISIBLE);
        cardView.setVisibility(View.INVISIBLE);
        shareButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Captures the view with id fractionDiv_ll, saves its upper part as a JPEG in the smartCalc
     * directory of external storage and opens a share chooser for that file. The share button
     * calls it only once write permission is held.
     */
    public void shareScreenshot()
    {
        View rootView = findViewById(R.id.fractionDiv_ll);

        rootView.getRootView();

        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // mkdir creates just this one directory level and its result is not checked; a failure
            // shows up as an exception from createNewFile or the stream, caught below.
            File outDir = new File(Environment.getExternalStorageDirectory()+"/smartCalc");

            if (!outDir.exists()) {
                outDir.mkdir();
            }

            rootView.setDrawingCacheEnabled(true);
            rootView.buildDrawingCache(true);
            Bitmap b = rootView.getDrawingCache();
            String strFileName = "smartCalc";
            // The name has one-second resolution, so two shares in the same second map to one
            // path; createNewFile then returns false and the stream overwrites the file.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

            String path = outDir+"/" + strFileName+timeStamp + ".jpg";
            screenshotFile = new File(path);

            try {
                screenshotFile.createNewFile();
                FileOutputStream fOut = new FileOutputStream(screenshotFile);
                // keep only the upper part of the captured view
                int height = b.getHeight();
                // Example: a captured height of 1200 px becomes (int)(1200 / 1.2) = 1000, so the
                // bottom 200 px are dropped while the full width is kept.
                height = (int) (height / 1.2) ;
                Bitmap bitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), height);
                // The toast appears only when compress reports success; quality 100 is the highest
                // JPEG setting.
                if ((bitmap).compress(Bitmap.CompressFormat.JPEG, 100, fOut))
                {
                    Toast.makeText(Activity_FractionDiv.this, "Image saved to your device in smartCalc directory!", Toast.LENGTH_SHORT).show();
                }
                fOut.close();
           }
           catch (Exception e)
           {
                // Any exception is printed and swallowed, so the method still goes on to share
                // whatever file screenshotFile names.
                e.printStackTrace();
           }

            rootView.destroyDrawingCache();
        }
        // If storage is unmounted now but was mounted on an earlier call, the file from that
        // earlier call is shared again.
        if (screenshotFile == null) {
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        // getUriForFile throws IllegalArgumentException unless this authority names a FileProvider
        // whose configured paths cover the file's directory.
        Uri pictureUri = FileProvider.getUriForFile(this, "com.ixlarex.fileprovider", screenshotFile);
        shareIntent.putExtra(Intent.EXTRA_STREAM, pictureUri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    /**
     * Checks the fields from denominator2 back to numerator1, marking each bad one with its own
     * error, and computes only when all pass. The View parameter is not read.
     */
    public void btnCalculate_click(View view)
    {
        boolean err = false;
        boolean invalid = false;

        // Each denominator gets three exclusive checks: empty, a lone sign or point, then a parsed
        // value of zero or below.
        if(denominator2.getText().toString().length() <= 0)
        {
            denominator2.setError("Enter Value");
            invalid = true;
        }
        else if (denominator2.getText().toString().matches("-?\\.?")) {
            denominator2.setError("Enter Proper Value");
            invalid = true;
        }
        else if(Double.parseDouble(denominator2.getText().toString()) <= 0)
        {
            denominator2.setError("Denominator should not be Zero");
            invalid = true;
        }

        // Every invalid field requests focus in turn, so the one checked last wins: focus ends on
        // numerator1 if it is bad, else numerator2, else denominator1, else denominator2.
        if (invalid) {
            denominator2.setFocusableInTouchMode(true);
            denominator2.requestFocus();
            InputMethodManager lManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            lManager.showSoftInput(denominator2, InputMethodManager.SHOW_IMPLICIT);
            err = true;
        }

        // invalid is reset per field while err accumulates, so one tap marks every bad field.
        invalid = false;
        if(denominator1.getText().toString().equals(""))
        {
            denominator1.setError("Enter Value");
            invalid = true;
        }
        else if (denominator1.getText().toString().matches("-?\\.?")) {
            denominator1.setError("Enter Proper Value");
            invalid = true;
        }
        else if(Double.parseDouble(denominator1.getText().toString()) <= 0)
        {
            denominator1.setError("Denominator should not be Zero");
            invalid = true;
        }

        if (invalid) {
            denominator1.setFocusableInTouchMode(true);
            denominator1.requestFocus();
            InputMethodManager lManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            lManager.showSoftInput(denominator1, InputMethodManager.SHOW_IMPLICIT);
            err = true;
        }


        invalid = false;
        // Numerators get only the empty and lone-sign checks, so zero and negative numerators
        // reach the arithmetic.
        if(numerator2.getText().toString().length() <= 0) {
            numerator2.setError("Enter Value");
            invalid = true;
        }
        else if (numerator2.getText().toString().matches("-?\\.?")) {
            numerator2.setError("Enter Proper Value");
            invalid = true;
        }
        if (invalid) {
            numerator2.setFocusableInTouchMode(true);
            numerator2.requestFocus();
            InputMethodManager lManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            lManager.showSoftInput(numerator2, InputMethodManager.SHOW_IMPLICIT);
            err = true;
        }


        invalid = false;
        if(numerator1.getText().toString().length() <= 0) {
            numerator1.setError("Enter Value");
            invalid = true;
        }
        else if (numerator1.getText().toString().matches("-?\\.?")) {
            numerator1.setError("Enter Proper Value");
            invalid = true;
        }

        if (invalid) {
            numerator1.setFocusableInTouchMode(true);
            numerator1.requestFocus();
            InputMethodManager lManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            lManager.showSoftInput(numerator1, InputMethodManager.SHOW_IMPLICIT);
            err = true;
        }

        if (!err)
        {
            // The result views are shown only while the calculate button is clickable; otherwise
            // they are hidden even though the result text is still written.
            if(calculateButton.isClickable())
            {
                resultView.setVisibility(View.VISIBLE);
                cardView.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.VISIBLE);
            }
            else
            {
                resultView.setVisibility(View.INVISIBLE);
                cardView.setVisibility(View.INVISIBLE);
                shareButton.setVisibility(View.INVISIBLE);
            }

            double n1 = Double.parseDouble(numerator1.getText().toString());
            double d1 = Double.parseDouble(denominator1.getText().toString());
            double n2 = Double.parseDouble(numerator2.getText().toString());
            double d2 = Double.parseDouble(denominator2.getText().toString());
            double num, denom;

            // Dividing by n2/d2 is multiplying by d2/n2. Example: 3/4 ÷ 5/6 gives num = 3*6 = 18
            // and denom = 4*5 = 20.
            num = n1*d2;
            denom = d1*n2;
            // largest integer dividing both numerator and denominator
            double gcd = 1;
            // Tries every i from 1 to the smaller of num and denom and keeps the last one dividing
            // both, so it runs up to that many iterations. For 18 and 20 the common divisors are 1
            // and 2, giving gcd = 2. If either value is below 1 the loop never runs; a fractional
            // value such as 4.5 leaves a remainder for every i; in both cases gcd stays 1.
            for(long i=1; i<=num && i<=denom; i++)
            {
                if(num % i==0 && denom % i==0)
                    gcd = i;
            }

            // With gcd = 2 the example reduces to 9/10.
            num = num/gcd;
            denom = denom/gcd;

            // Prints at most three decimals and drops trailing zeros: 9.0 shows as "9" and 0.33333
            // as "0.333".
            NumberFormat formatter = new DecimalFormat("#.###");
            String formattedNumerator = formatter.format(num);
            formattedNumerator = "" + formattedNumerator;
            resultNumerator.setText(""+ formattedNumerator);
            String formattedDenominator = formatter.format(denom);
            formattedDenominator = "" + formattedDenominator;
            resultDenominator.setText("" + formattedDenominator);

            InputMethodManager lManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            lManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        }
    }

    /**
     * Hides the soft keyboard when a finger lifts or moves outside the focused EditText; WebView
     * classes are left alone.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        View v = getCurrentFocus();
        if (v != null &&
                (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) &&
                v instanceof EditText &&
                !v.getClass().getName().startsWith("android.webkit."))
        {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Maps the raw screen point into the parent coordinates that getLeft and getRight use.
            // Example: field at screen x 100 with left 20, touch at raw x 50 gives x = 50 + 20 -
            // 100 = -30, which is below 20, so the touch is outside.
            float x = event.getRawX() + v.getLeft() - scrcoords[0];
            float y = event.getRawY() + v.getTop() - scrcoords[1];
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom())
                ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
        }
        // The event is passed on whether or not the keyboard was hidden, so taps still reach their
        // target views.
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fraction_div);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);

        numerator1 = findViewById(R.id.fractionDiv_etN1);
        denominator1 = findViewById(R.id.fractionDiv_etD1);
        numerator2 = findViewById(R.id.fractionDiv_etN2);
        denominator2 = findViewById(R.id.fractionDiv_etD2);
        resultNumerator = findViewById(R.id.fractionDiv_tvAnsN);
        resultDenominator = findViewById(R.id.fractionDiv_tvAnsD);
        resultView = findViewById(R.id.fractionDiv_view);
        calculateButton = findViewById(R.id.FractionDiv_btnCalculate);
        clearButton = findViewById(R.id.FractionDiv_btnClear);
        cardView = findViewById(R.id.fractionDiv_cv);
        shareButton = findViewById(R.id.fabShare);

        // Shares at once when write permission is held; otherwise requests it, through a Snackbar
        // ENABLE action when the system says a rationale should be shown, or directly. Request
        // code 0 is used on both paths.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(Activity_FractionDiv.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    shareScreenshot();
                } else if (ContextCompat.checkSelfPermission(Activity_FractionDiv.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    if (ActivityCompat.shouldShowRequestPermissionRationale(Activity_FractionDiv.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Snackbar.make(findViewById(android.R.id.content), "Please Grant Permissions", Snackbar.LENGTH_INDEFINITE).setAction("ENABLE", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityCompat.requestPermissions(Activity_FractionDiv.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);

                            }
                        }).show();
                    } else {
                        ActivityCompat.requestPermissions(Activity_FractionDiv.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                    }
                }
            }
        });

        // Enter on denominator1 moves focus to numerator2; returning true consumes only that
        // key-up, and every other key returns false to keep normal handling.
        denominator1.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_ENTER))
                {
                    denominator1.clearFocus();
                    numerator2.requestFocus();
                    return true;
                }
                return false;
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                clearInputs();
            }
        });
    }

    /**
     * The home item is the up arrow enabled in onCreate; selecting it closes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
