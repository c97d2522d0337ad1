/*
 * Computes the volume of a ball from a typed radius, shows it cut to three decimals with the
 * chosen unit cubed, and lets the user share a JPEG screenshot of the layout. onCreate binds the
 * views and wires the share and clear buttons. btnCalculate_click validates the radius, then fills
 * the answer and caption texts. The share button runs shareScreenshot only when
 * WRITE_EXTERNAL_STORAGE is granted. shareScreenshot saves the capture to external storage and
 * passes its content URI to a send chooser.
 */
package com.ixlarex.Design;

import android.Manifest;
import android.content.Context;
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.ixlarex.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

public class Activity_BallVolume extends AppCompatActivity {

    TextInputLayout radiusLayout;
    EditText radiusInput;
    TextView volumeText, ballText;
    /**
     * The text of its selected item is followed by a superscript 3, so the answer reads in cubic
     * units.
     */
    Spinner unitSpinner;
    CardView resultCard;
    Button calculateButton, clearButton;
    /**
     * Holds the newest saved image across calls; the share step reads it, so it is null only until
     * the first capture on mounted storage.
     */
    File screenshotFile;
    FloatingActionButton shareButton;

    /**
     * Clears the radius and its error, focuses it with the keyboard requested, and hides the
     * result card and share button until the next successful calculation.
     */
    void resetInputs(){

        radiusInput.setText("");
        radiusInput.setFocusableInTouchMode(true);
        radiusInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(radiusInput, InputMethodManager.SHOW_IMPLICIT);

        radiusInput.setError(null);
        resultCard.setVisibility(View.INVISIBLE);
        shareButton.setVisibility(View.INVISIBLE);

    }
    /**
     * Saves the ballVolume_ll view as a JPEG under a smartCalc folder on external storage and
     * offers it through a send chooser; the share button calls it only with the storage permission
     * granted.
     */
    public void shareScreenshot(){

        View v = findViewById(R.id.ballVolume_ll);
        View rootView = v.getRootView();

        String state;


        state= Environment.getExternalStorageState();
        if(Environment.MEDIA_MOUNTED.equals(state)) {
            File folder = new File(Environment.getExternalStorageDirectory() + "/smartCalc");
            boolean success = true;
            if (!folder.exists()) {
                success = folder.mkdir();
            }

            // getDrawingCache returns the rendered bitmap only after the cache is enabled and
            // built; destroying it after the write makes the next capture render again.
            v.setDrawingCacheEnabled(true);
            v.buildDrawingCache(true);

            //create bitmap screen capture
            Bitmap bmp = v.getDrawingCache();

            String imageName = "smartCalc"+ new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) +".jpg";
            screenshotFile = new File(folder+"/"+imageName);
            try {
                boolean created = screenshotFile.createNewFile();
                OutputStream fOut = new FileOutputStream(screenshotFile);

                // Full width, top five sixths: the height over 1.2 is truncated, so 1440 pixels
                // become 1200.
                Bitmap croppedBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), (int)(bmp.getHeight()/1.2));

                if (croppedBmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut)){
                    Toast.makeText(this, "Image saved to your device in smartCalc directory!", Toast.LENGTH_SHORT).show();
                }
                fOut.close();

            } catch (Exception e) {
                // Errors are printed only; the method still goes on to share the path already
                // stored in screenshotFile.
                e.printStackTrace();
            }
            v.destroyDrawingCache();
        }

        // Sharing is skipped only when no capture in this activity instance has set the field.
        if (screenshotFile == null) {
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");

        // The content URI from the com.ixlarex.fileprovider authority plus the read-grant flag let
        // the receiving app open the image.
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.ixlarex.fileprovider", screenshotFile));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Share via"));
    }

    /*
    Checkings
     */

    public void btnCalculate_click(View v){

        if (radiusInput.getText().toString().length() <= 0){

            radiusInput.setError("Enter Value");
            radiusInput.setFocusableInTouchMode(true);
            radiusInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(radiusInput, InputMethodManager.SHOW_IMPLICIT);

        }
        else if (radiusInput.getText().toString().equals(".")){

            radiusInput.setError("Enter Proper Value");
            radiusInput.setFocusableInTouchMode(true);
            radiusInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(radiusInput, InputMethodManager.SHOW_IMPLICIT);

        }
        else if (Double.parseDouble(radiusInput.getText().toString()) <= 0){

            radiusInput.setError("Enter Radius Except 0");
            radiusInput.setFocusableInTouchMode(true);
            radiusInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(radiusInput, InputMethodManager.SHOW_IMPLICIT);

        }
        else{

            // The card and share button are shown only while the calculate button is clickable,
            // otherwise hidden.
            if (calculateButton.isClickable()) {
                resultCard.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.VISIBLE);
            }
            else {
                resultCard.setVisibility(View.INVISIBLE);
                shareButton.setVisibility(View.INVISIBLE);
            }

            double radius = Double.parseDouble(radiusInput.getText().toString());
            // Four thirds times pi times the radius cubed, with pi taken as 3.14159; radius 2
            // gives about 33.5102933.
            double volume = 3.14159 * 4 * radius * radius * radius / 3;

            // A finite double's string always contains a dot, so temp[1] holds the fraction digits
            // plus any E exponent.
            String [] temp = Double.toString(volume).split("\\.");

            // Three or more fraction characters are cut to three without rounding: radius 2 shows
            // 33.510 and radius 1 shows 4.188.
            if (temp[1].length() >= 3){

                if (temp[1].contains("E")){

                    // The digits before E are cut to three and the exponent is added back, so
                    // 1.23456E7 shows as 1.234E7.
                    String [] exponential = temp[1].split("E");

                    temp[1] = temp[1].substring(0, 3);
                    volumeText.setText(temp[0] + "." + temp[1] + "E" + exponential[1] + " ");
                    // Html.fromHtml renders the sup tag, so the selected unit is shown cubed.
                    volumeText.append(Html.fromHtml(unitSpinner.getSelectedItem() + "<sup>3</sup>"));
                    // The radius prints from the parsed double, so input 2 reads For Radius 2.0.
                    ballText.setText("For Radius " +  radius + " Ball Volume is");
                }

                else {
                    temp[1] = temp[1].substring(0, 3);
                    volumeText.setText(temp[0] + "." + temp[1] + " ");
                    volumeText.append(Html.fromHtml(unitSpinner.getSelectedItem() + "<sup>3</sup>"));
                    ballText.setText("For Radius " +  radius + " Ball Volume is");
                }
            }

            else{

                // Fewer than three fraction characters are shown whole except that a trailing .0
                // is removed: 12.5 stays 12.5 and 12.0 becomes 12.
                String number = "" + volume;

                if (number.endsWith(".0")){
                    volumeText.setText(number.substring(0, number.length() - 2) + " ");
                }
                else {
                    volumeText.setText(number + " ");
                }
                volumeText.append(Html.fromHtml(unitSpinner.getSelectedItem() + "<sup>3</sup>"));
                ballText.setText("For Radius " + radius + " Ball Volume is");
            }
        }
    }
    /**
     * When a finger lifts or moves outside the focused EditText, web view editors aside, the
     * keyboard is hidden; the event is always passed on afterwards.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        if ( v != null &&
                (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) &&
                v instanceof EditText &&
                !v.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Raw screen position plus the view's left and top minus its on-screen origin gives
            // parent coordinates, comparable with the view's edges.
            float x = ev.getRawX() + v.getLeft() - scrcoords[0];
            float y = ev.getRawY() + v.getTop() - scrcoords[1];

            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom())
                ((InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getWindow().getDecorView().getApplicationWindowToken(), 0);
        }
        return super.dispatchTouchEvent( ev );
    }



    /**
     * Binds the views from activity_ball_volume before the handlers that read them can run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ball_volume);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        radiusLayout = findViewById(R.id.ballVolume_tilRadius);
        radiusInput = findViewById(R.id.ballVolume_etRadius);
        volumeText = findViewById(R.id.ballVolume_tvAns);
        ballText = findViewById(R.id.ballVolume_tvBall);
        unitSpinner = findViewById(R.id.ballVolume_sp);
        resultCard = findViewById(R.id.ballVolume_cv);
        calculateButton = findViewById(R.id.ball_btnCalculate);
        clearButton = findViewById(R.id.ball_btnClear);



        shareButton = findViewById(R.id.fabShare);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The screenshot is shared only when this equals PERMISSION_GRANTED. Any other
                // result leads to a request for WRITE_EXTERNAL_STORAGE with code
                // 0 instead.
                if (ContextCompat.checkSelfPermission(Activity_BallVolume.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    shareScreenshot();
                }
                else if (ContextCompat.checkSelfPermission(Activity_BallVolume.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

                    // If an explanation is due, the permission is requested only after the user
                    // presses ENABLE on a snackbar that stays until dismissed; otherwise it is
                    // requested straight away.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Activity_BallVolume.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                        Snackbar.make(findViewById(android.R.id.content),"Please Grant Permissions", Snackbar.LENGTH_INDEFINITE)
                                .setAction("ENABLE",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                ActivityCompat.requestPermissions(Activity_BallVolume.this,
                                                        new String[]{
                                                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        0);
                                            }
                                        }).show();
                    } else {
                        ActivityCompat.requestPermissions(Activity_BallVolume.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);

                    }
                }
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                resetInputs();
            }
        });
    }

    /**
     * The Up arrow enabled in onCreate finishes this screen; other items get the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {

            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
