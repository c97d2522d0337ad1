/*
 * Multiplies two fractions typed as numerator and denominator into four text fields, reduces the
 * product and shows it, and lets the user share a JPEG capture of the screen. onCreate binds the
 * view fields and attaches the share, Enter-key and clear listeners, so it has to run before the
 * other methods use those fields. btnCalculate_click validates the inputs and then computes,
 * reduces and formats the product. shareScreenshot saves the capture under external storage and
 * opens a share chooser. dispatchTouchEvent hides the keyboard when a touch lands outside the
 * focused field.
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

public class Activity_FractionMul extends AppCompatActivity
{
    /**
     * The first fraction is numerator1/denominator1 and the second numerator2/denominator2; their
     * text is parsed as doubles during calculation.
     */
    EditText numerator1,denominator1,numerator2,denominator2;
    TextView resultNumerator,resultDenominator;
    View resultView;
    CardView cardView;
    Button calculateButton, clearButton;
    FloatingActionButton shareButton;
    /**
     * Last image file built by shareScreenshot; it persists between shares and stays null until
     * external storage has once been found mounted.
     */
    File screenshotFile;

    /**
     * Empties all four inputs, clears their error marks and hides the result views and share
     * button. Focus returns to numerator1 with the keyboard shown.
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
     * Captures the view with id fractionMul_ll, writes its upper part as a JPEG into the smartCalc
     * directory of external storage and offers it through a share chooser. The share button calls
     * it only after write permission is granted.
     */
    public void shareScreenshot()
    {
        View rootView = findViewById(R.id.fractionMul_ll);

        rootView.getRootView();
        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state))
        {
            // mkdir makes only this last directory level and its result is ignored; if it fails,
            // createNewFile or the stream throws and the catch below handles it.
            File outDir = new File(Environment.getExternalStorageDirectory()+"/smartCalc");

            if (!outDir.exists())
                outDir.mkdir();


            rootView.setDrawingCacheEnabled(true);
            rootView.buildDrawingCache(true);
            Bitmap b = rootView.getDrawingCache();
            String strFileName = "smartCalc";
            // With one-second resolution, two shares in the same second produce the same path;
            // createNewFile returns false and the stream overwrites the earlier image.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

            String path = outDir+"/" + strFileName+timeStamp + ".jpg";
            screenshotFile = new File(path);

           try
           {
                screenshotFile.createNewFile();
                FileOutputStream fOut = new FileOutputStream(screenshotFile);
                // keep only the upper part of the captured view
                int height = b.getHeight();
                // Example: a 960 px tall capture becomes (int)(960 / 1.2) = 800, dropping the
                // bottom 160 px; the width is unchanged.
                height = (int) (height / 1.2) ;
                Bitmap bitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), height);
                // The toast confirms the save only when compress returns true; quality 100 is the
                // highest JPEG setting.
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut))
               {
                    Toast.makeText(Activity_FractionMul.this, "Image saved to your device in smartCalc directory!", Toast.LENGTH_SHORT).show();
               }
                fOut.close();
           }
           catch(Exception e)
           {
               // Exceptions are printed and swallowed, so sharing still proceeds with whatever
               // file screenshotFile names.
               e.printStackTrace();
           }

            rootView.destroyDrawingCache();
        }
        // When storage is unmounted now but was mounted during an earlier call, the earlier file
        // is shared again.
        if (screenshotFile == null) {
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        // getUriForFile throws IllegalArgumentException unless this authority belongs to a
        // FileProvider whose configured paths include the file's directory.
        Uri pictureUri = FileProvider.getUriForFile(this, "com.ixlarex.fileprovider", screenshotFile);
        shareIntent.putExtra(Intent.EXTRA_STREAM, pictureUri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    /**
     * Checks denominator2, denominator1, numerator2 and numerator1 in that order, each with its
     * own error mark, and computes the product only if none failed. The View parameter is unused.
     */
    public void btnCalculate_click(View view)
    {
        boolean err = false;
        boolean invalid = false;

        // Denominators face three exclusive checks: empty, just a sign or point, then a parsed
        // value of zero or less.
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

        // Each bad field requests focus in turn, so the last one checked keeps it: numerator1 if
        // invalid, else numerator2, else denominator1, else denominator2.
        if (invalid) {
            denominator2.setFocusableInTouchMode(true);
            denominator2.requestFocus();
            InputMethodManager lManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            lManager.showSoftInput(denominator2, InputMethodManager.SHOW_IMPLICIT);
            err = true;
        }

        // invalid is cleared for each field while err collects failures, so all bad fields get
        // marked in one tap.
        invalid = false;
        if(denominator1.getText().toString().length() <= 0)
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
        // Numerators are only checked for being empty or a lone sign or point, so zero and
        // negative numerators are accepted.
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
            // Result views become visible only while the calculate button is clickable; otherwise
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

            // Multiplies straight across. Example: 2/3 × 9/4 gives num = 2*9 = 18 and denom = 3*4
            // = 12.
            num = n1*n2;
            denom = d1*d2;
            // largest integer dividing both numerator and denominator
            double gcd = 1;
            // Tests every i from 1 to the smaller of num and denom, keeping the last common
            // divisor, so the loop runs up to that many times. For 18 and 12 the common divisors
            // are 1, 2, 3 and 6, giving gcd = 6. A value below 1 skips the loop, and a fractional
            // one such as 2.5 leaves a remainder for every i; either way gcd stays 1.
            for(long i=1; i<=num && i<=denom; i++)
            {
                if(num % i==0 && denom % i==0)
                    gcd = i;
            }

            // With gcd = 6 the example becomes 3/2.
            num = num/gcd;
            denom = denom/gcd;

            // Shows at most three decimals with no trailing zeros: 3.0 prints as "3" and 0.66666
            // as "0.667".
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
     * Hides the keyboard when a lift or move happens outside the focused EditText, skipping
     * WebView classes.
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
            // Converts the raw screen point into the parent coordinates used by getLeft and
            // getRight. Example: a field at screen y 300 with top 40, touched at raw y 500, gives
            // y = 500 + 40 - 300 = 240, which is inside if the bottom is at least 240.
            float x = event.getRawX() + v.getLeft() - scrcoords[0];
            float y = event.getRawY() + v.getTop() - scrcoords[1];
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom())
                ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
        }
        // The event always continues to normal dispatch, so the touched view still receives it.
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fraction_mul);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);

        numerator1 = findViewById(R.id.fractionMul_etN1);
        denominator1 = findViewById(R.id.fractionMul_etD1);
        numerator2 = findViewById(R.id.fractionMul_etN2);
        denominator2 = findViewById(R.id.fractionMul_etD2);
        resultNumerator = findViewById(R.id.fractionMul_tvAnsN);
        resultDenominator = findViewById(R.id.fractionMul_tvAnsD);
        resultView = findViewById(R.id.fractionMul_view);
        calculateButton = findViewById(R.id.FractionMul_btnCalculate);
        clearButton = findViewById(R.id.FractionMul_btnClear);
        cardView = findViewById(R.id.fractionMul_cv);
        shareButton = findViewById(R.id.fabShare);

        // Shares immediately when write permission is held; otherwise requests it, via a Snackbar
        // ENABLE action if the system wants a rationale shown, or right away. Both requests use
        // code 0.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(Activity_FractionMul.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    shareScreenshot();
                } else if (ContextCompat.checkSelfPermission(Activity_FractionMul.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    if (ActivityCompat.shouldShowRequestPermissionRationale(Activity_FractionMul.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Snackbar.make(findViewById(android.R.id.content), "Please Grant Permissions", Snackbar.LENGTH_INDEFINITE).setAction("ENABLE", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityCompat.requestPermissions(Activity_FractionMul.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);

                            }
                        }).show();
                    } else {
                        ActivityCompat.requestPermissions(Activity_FractionMul.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                    }
                }
            }
        });

        // Enter on denominator1 jumps focus to numerator2; only that key-up is consumed, and other
        // keys return false so default handling remains.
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
            public void onClick(View v)
            {
                clearInputs();
            }
        });
    }

    /**
     * The home item is the up arrow enabled in onCreate; choosing it finishes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == android.R.id.home)
        {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
