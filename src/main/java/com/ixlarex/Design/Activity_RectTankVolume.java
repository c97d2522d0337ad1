/*
 * Computes a rectangular tank's volume from three entered dimensions and lets the user share a
 * screenshot of the result. onCreate binds the views and wires the share and clear buttons.
 * btnCalculate_click validates each field and the unit spinners, then multiplies the three values
 * and shows the product with at most three decimal places. The share button runs shareScreenshot
 * only while write-storage permission is held, and shareScreenshot saves a cropped JPEG of the
 * layout and hands it to a share chooser. clearInputs resets the form and hides the result, and
 * dispatchTouchEvent hides the keyboard on touches outside the focused field.
 */
package com.ixlarex.Design;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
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
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.ixlarex.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Activity_RectTankVolume extends AppCompatActivity {

    /**
     * btnCalculate_click reads these fields twice: once to validate them and once to parse the
     * values it multiplies.
     */
    EditText lengthInput,widthInput,heightInput;
    Button calculateButton, clearButton;
    /**
     * Only the selected items matter here. They must agree for a result to appear, and the length
     * spinner's item alone labels the result.
     */
    Spinner lengthUnitSpinner, widthUnitSpinner, heightUnitSpinner;
    CardView resultCard;
    TextInputLayout lengthLayout, widthLayout, heightLayout;
    TextView resultText, tankText;
    /**
     * Set by shareScreenshot to the image it last wrote. It keeps that value across calls and is
     * the file given to the share intent.
     */
    File screenshotFile;
    FloatingActionButton shareButton;

    /**
     * Empties all three fields and removes their error messages, then hides the result card and
     * share button so no stale result stays offered for a blank form. The unit spinners are left
     * as they were.
     */
    void clearInputs() {
        lengthInput.setText("");
        widthInput.setText("");
        heightInput.setText("");
        lengthInput.requestFocus();
        lengthInput.setFocusableInTouchMode(true);
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(heightInput, InputMethodManager.SHOW_IMPLICIT);
        lengthInput.setError(null);
        widthInput.setError(null);
        heightInput.setError(null);
        resultCard.setVisibility(View.INVISIBLE);
        shareButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Draws the layout into its drawing cache, writes the upper part as a JPEG in a smartCalc
     * folder on external storage, then offers that file through a chooser. The share listener in
     * onCreate calls it only once WRITE_EXTERNAL_STORAGE is granted.
     */
    public void shareScreenshot() {
        View view = findViewById(R.id.rectTankVolume_ll);
        view.getRootView();

        // When external storage isn't mounted nothing is written, and screenshotFile keeps
        // whatever an earlier call stored.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File folder=new File(Environment.getExternalStorageDirectory()+"/smartCalc");
            if(!folder.exists()) folder.mkdir();
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache(true);
            Bitmap bitmap=view.getDrawingCache();
            // The timestamp has one-second resolution, so two shares in the same second get the
            // same name. createNewFile then leaves the existing file in place, and the stream
            // overwrites it.
            String ts= new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String fileName="smartCalc" + ts + ".jpg";
            screenshotFile = new File(folder + "/" + fileName);
            try {
                screenshotFile.createNewFile();
                boolean compressed;
                FileOutputStream fileOutputStream=new FileOutputStream(screenshotFile);
                // Crops to the top height/1.2 rows, about 83 percent of the view; a
                // 1200-pixel-tall cache gives a 1000-pixel-tall image. A JPEG quality of 100 is
                // the highest setting.
                compressed=Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), (int)(bitmap.getHeight()/1.2)).compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                // The toast appears only when compress reports success.
                if(compressed) Toast.makeText(this,"Image saved to your device in smartCalc directory!", Toast.LENGTH_SHORT).show();
                fileOutputStream.close();
            }
            catch (Exception e){
                // A failure while creating, writing or closing is only printed. screenshotFile is
                // already set by then, so the share below still runs with that file.
                e.printStackTrace();
            }
            // Releases the cached bitmap once it has been written.
            view.destroyDrawingCache();
        }

        // This is null only if no call has set a file yet, for example when storage was never
        // mounted.
        if (screenshotFile == null) {
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        // The extra holds the file's content URI from the app's FileProvider.
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.ixlarex.fileprovider", screenshotFile));
        // Grants the receiving app read access to the content URI.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Share via"));
    }

    /**
     * Checks all three fields, then the units, and fills in the result only if every check passed.
     * It is public and takes a View, the form a layout onClick handler needs.
     */
    public void btnCalculate_click(View view) {
        boolean isValid = true;
        boolean fieldValid;

        // A field fails on empty text, on a lone ".", or on a value that parses to zero or less.
        // Each case sets its own error message.
        if (heightInput.getText().toString().length() <= 0) {
            heightInput.setError("Enter Value");
            fieldValid = false;
        } else if (heightInput.getText().toString().equals(".")) {
            heightInput.setError("Enter Proper Value");
            fieldValid = false;
        } else if (Double.parseDouble(heightInput.getText().toString()) <= 0) {
            heightInput.setError("Enter Height Except 0");
            fieldValid = false;
        } else {
            fieldValid = true;
        }

        // Every field is checked even after an earlier one fails, so all errors show at once. Each
        // failing field takes focus in turn; length is checked last, so when several fields fail
        // the length field ends up focused.
        if (fieldValid == false) {
            heightInput.setFocusableInTouchMode(true);
            heightInput.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(heightInput, InputMethodManager.SHOW_IMPLICIT);
            isValid = false;
        }

        if (widthInput.getText().toString().length() <= 0) {
            widthInput.setError("Enter Value");
            fieldValid = false;
        } else if (widthInput.getText().toString().equals(".")) {
            widthInput.setError("Enter Proper Value");
            fieldValid = false;
        } else if (Double.parseDouble(widthInput.getText().toString()) <= 0) {
            widthInput.setError("Enter Width Except 0");
            fieldValid = false;
        } else {
            fieldValid = true;
        }

        if (fieldValid == false) {
            widthInput.requestFocus();
            widthInput.setFocusableInTouchMode(true);
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(widthInput, InputMethodManager.SHOW_IMPLICIT);
            isValid = false;
        }

        if (lengthInput.getText().toString().length() <= 0) {
            lengthInput.setError("Enter Value");
            fieldValid = false;
        } else if (lengthInput.getText().toString().equals(".")) {
            lengthInput.setError("Enter Proper Value");
            fieldValid = false;
        } else if (Double.parseDouble(lengthInput.getText().toString()) <= 0) {
            lengthInput.setError("Enter Length except 0");
            fieldValid = false;
        } else {
            fieldValid = true;
        }

        if (fieldValid == false) {
            lengthInput.requestFocus();
            lengthInput.setFocusableInTouchMode(true);
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(lengthInput, InputMethodManager.SHOW_IMPLICIT);
            isValid = false;
        }

        // All three dimensions must use the same unit
        if (lengthUnitSpinner.getSelectedItem() != widthUnitSpinner.getSelectedItem()) {
            // The OK button only closes the dialog. The length spinner is compared with width
            // first and then with height, so only the first mismatch shows a dialog. This check
            // runs even when a field already failed, so the dialog can appear over field errors.
            new AlertDialog.Builder(this)
                    .setTitle("Rectangular Tank Volume")
                    .setMessage("All Unit should be Same")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .show();
            isValid = false;
        } else if (lengthUnitSpinner.getSelectedItem() != heightUnitSpinner.getSelectedItem()) {
            new AlertDialog.Builder(this)
                    .setTitle("Rectangular Tank Volume")
                    .setMessage("All Unit should be Same")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .show();
            isValid = false;
        }

        // The result card and share button become visible only while calculateButton is clickable.
        // Otherwise both are hidden, but the text views below are still filled.
        if (isValid) {
            if (calculateButton.isClickable()) {
                resultCard.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.VISIBLE);
            } else {
                resultCard.setVisibility(View.INVISIBLE);
                shareButton.setVisibility(View.INVISIBLE);
            }
            // Reaching this point means each field already parsed to a positive number in the
            // checks above.
            double length = Double.parseDouble(lengthInput.getText().toString());
            double width = Double.parseDouble(widthInput.getText().toString());
            double height = Double.parseDouble(heightInput.getText().toString());

            // For example, 2 × 3 × 4 gives 24.0.
            double volume = length * width * height;

            // Splits Double.toString's output at the decimal point. Index 0 holds the integer
            // digits and index 1 the fraction. Java switches to scientific notation at 10^7 and
            // above or below 10^-3, and then index 1 also carries the exponent.
            String[] toStringValue = Double.toString(volume).split("\\.");

            // In scientific form the part after the point is at least three characters long, as in
            // "0E7", so every such value takes the first branch.
            int fractionLength = toStringValue[1].length();

            // Show at most three decimal places
            if (fractionLength >= 3) {
                // Keeps at most three mantissa digits and then the exponent. For example, 12345678
                // × 1 × 1 gives 1.2345678E7, split1 is ["2345678", "7"], and the text becomes
                // 1.234E7; 1000 × 1000 × 100 gives 1.0E8, which is shown unchanged.
                if (toStringValue[1].contains("E")) {
                    String[] split1 = toStringValue[1].split("E");
                    toStringValue[1] = split1[0].length() > 3 ? split1[0].substring(0, 3) : split1[0];
                    resultText.setText(toStringValue[0] + "." + toStringValue[1] + "E" + split1[1] + " ");
                    // Html.fromHtml turns the length spinner's item followed by <sup>3</sup> into
                    // a unit with a superscript cube.
                    resultText.append(Html.fromHtml(lengthUnitSpinner.getSelectedItem()+"<sup>3</sup>"));
                    // The inputs are echoed in Java's double format, so an entry of 2 appears as
                    // 2.0.
                    tankText.setText("For Length " + length + ", Width " + width + " and Height " + height + " Rectangular Tank Volume is");
                } else{
                    // The fraction is cut, not rounded. For example, 1.2345 × 1 × 1 has fraction
                    // "2345" and shows as 1.234, while 2.5 × 2.5 × 2.5 gives exactly 15.625.
                    toStringValue[1] = toStringValue[1].substring(0, 3);
                    resultText.setText(toStringValue[0] + "." + toStringValue[1] + " ");
                    resultText.append(Html.fromHtml(lengthUnitSpinner.getSelectedItem()+"<sup>3</sup>"));
                    tankText.setText("For Length " + length + ", Width " + width + " and Height " + height + " Rectangular Tank Volume is");
                }
            } else {
                // This branch handles one or two fraction digits. A trailing ".0" is dropped, so
                // 24.0 shows as 24, while 1.25 stays 1.25.
                String resultVolume = "" + volume;
                if (resultVolume.endsWith(".0")) {
                    resultVolume = resultVolume.substring(0, resultVolume.length() - 2);
                } else {
                    resultVolume = "" + volume;
                }
                resultText.setText(resultVolume + " ");
                resultText.append(Html.fromHtml(lengthUnitSpinner.getSelectedItem() + "<sup>3</sup>"));
                tankText.setText("For Length " + length + ", Width " + width + " and Height " + height + " Rectangular Tank Volume is");
            }

        }


    }

    // Hides the keyboard when touching outside the focused text field
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        View v = getCurrentFocus();

        // Acts only when a finger lifts or moves while an EditText holds focus. Editors whose
        // class names start with android.webkit. are skipped.
        if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_MOVE)) {
            if (v instanceof EditText) {
                if (!v.getClass().getName().startsWith("android.webkit.")) {
                    int scrCoordinates[] = new int[2];
                    v.getLocationOnScreen(scrCoordinates);
                    // Converts the raw screen point into the field's parent coordinates so it can
                    // be compared with getLeft, getRight, getTop and getBottom. For example, a
                    // field with left 16 drawn at screen x 40 and touched at raw x 30 gives x = 30
                    // + 16 − 40 = 6; that is left of 16, so the keyboard is hidden.
                    float x = event.getRawX() + v.getLeft() - scrCoordinates[0];
                    float y = event.getRawY() + v.getTop() - scrCoordinates[1];

                    if (x < v.getLeft() || x > v.getRight() || y < v.getTop()
                            || y > v.getBottom()) {
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow((this.getWindow().getDecorView().getApplicationWindowToken()), 0);
                    }
                }
            }
        }
        // The event is always passed on, so the touch still reaches the views.
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rect_tank_volume);
        ActionBar ab = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, so the up arrow is
        // only enabled when a bar exists.
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
        lengthInput = findViewById(R.id.rectTankVolume_etLength);
        lengthLayout = findViewById(R.id.rectTankVolume_tilLength);
        widthInput = findViewById(R.id.rectTankVolume_etWidth);
        widthLayout = findViewById(R.id.rectTankVolume_tilWidth);
        heightInput = findViewById(R.id.rectTankVolume_etHeight);
        heightLayout = findViewById(R.id.rectTankVolume_tilHeight);
        resultText = findViewById(R.id.rectTankVolume_tvAns);
        tankText = findViewById(R.id.rectTankVolume_tvTank);
        lengthUnitSpinner = findViewById(R.id.rectTankVolume_spLength);
        widthUnitSpinner = findViewById(R.id.rectTankVolume_spWidth);
        heightUnitSpinner = findViewById(R.id.rectTankVolume_spHeight);
        resultCard = findViewById(R.id.rectTankVolume_cv);
        calculateButton = findViewById(R.id.rectTank_btnCalculate);
        clearButton = findViewById(R.id.rectTank_btnClear);

        // Sharing needs WRITE_EXTERNAL_STORAGE. Without it, no screenshot is taken and
        // WRITE_EXTERNAL_STORAGE is requested with request code 0. When a
        // rationale should be shown, an indefinite snackbar asks first.
        shareButton = findViewById(R.id.fabShare);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(Activity_RectTankVolume.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    shareScreenshot();
                } else if (ContextCompat.checkSelfPermission(Activity_RectTankVolume.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Activity_RectTankVolume.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Snackbar.make(findViewById(android.R.id.content), "Please Grant Permissions", Snackbar.LENGTH_INDEFINITE).setAction("ENABLE", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityCompat.requestPermissions(Activity_RectTankVolume.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                            }
                        }).show();
                    } else {
                        ActivityCompat.requestPermissions(Activity_RectTankVolume.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                    }
                }
            }
        });

        // Clear only resets the text fields and the result; it does not touch the unit spinners.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearInputs();
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home and simply finishes this
        // activity. Other items go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
