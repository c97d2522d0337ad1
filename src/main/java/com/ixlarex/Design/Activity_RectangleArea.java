/*
 * Works out a rectangle's area from a length and a width and can share a screenshot of the answer.
 * onCreate binds the views and sets listeners for the share and clear buttons. btnCalculate_click
 * checks both fields and that the two unit spinners agree, then multiplies the values and prints
 * the product, cut to at most three decimals, with a squared unit. A tap on share passes a
 * storage-permission check before shareScreenshot writes a JPEG of the layout and opens a chooser.
 * clearInputs empties the form and hides the result, and dispatchTouchEvent dismisses the keyboard
 * on touches outside the focused field.
 */
package com.ixlarex.Design;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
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

public class Activity_RectangleArea extends AppCompatActivity {

    /**
     * These fields are read as text, checked, and then parsed with Double.parseDouble for the
     * area.
     */
    EditText lengthInput,widthInput;
    Button calculateButton, clearButton;
    /**
     * The two selected items must match before an area is shown, and the length spinner's item is
     * the unit printed with the answer.
     */
    Spinner lengthUnitSpinner, widthUnitSpinner;
    CardView resultCard;
    TextInputLayout lengthLayout, widthLayout;
    TextView resultText, rectangleText;
    /**
     * Holds the image most recently written by shareScreenshot. It keeps that value across calls
     * and is what the share intent sends.
     */
    File screenshotFile;
    FloatingActionButton shareButton;

    /**
     * Clears both fields and their errors, moves focus back to length and asks for the keyboard,
     * then hides the result card and share button until the next valid calculation.
     */
    void clearInputs() {
        lengthInput.setText("");
        widthInput.setText("");
        lengthInput.setFocusableInTouchMode(true);
        lengthInput.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(lengthInput, InputMethodManager.SHOW_IMPLICIT);
        lengthInput.setError(null);
        widthInput.setError(null);
        resultCard.setVisibility(View.INVISIBLE);
        shareButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Captures the rectArea_ll layout through its drawing cache, stores the upper part as a JPEG
     * under a smartCalc folder on external storage, and opens a chooser with it. The share
     * listener only calls it once WRITE_EXTERNAL_STORAGE is granted.
     */
    public void shareScreenshot() {
        View view = findViewById(R.id.rectArea_ll);
        view.getRootView();

        // If storage isn't mounted, no image is made, and the field keeps any file from an earlier
        // call.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File folder=new File(Environment.getExternalStorageDirectory()+"/smartCalc");
            if(!folder.exists()) folder.mkdir();
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache(true);
            Bitmap bitmap=view.getDrawingCache();
            // Names differ only by the second, so a repeat within one second writes over the same
            // file.
            String ts= new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String fileName="smartCalc" + ts + ".jpg";
            screenshotFile = new File(folder + "/" + fileName);
            try {
                screenshotFile.createNewFile();
                boolean compressed;
                FileOutputStream fileOutputStream=new FileOutputStream(screenshotFile);
                // The height is divided by 1.2, keeping the top of the view; a 900-pixel-tall
                // cache becomes a 750-pixel-tall JPEG at full quality.
                compressed=Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), (int)(bitmap.getHeight()/1.2)).compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                if(compressed) Toast.makeText(this,"Image saved to your device in smartCalc directory!", Toast.LENGTH_SHORT).show();
                fileOutputStream.close();
            }
            catch (Exception e){
                // Errors are only printed. Because the file field was set before the try, the
                // chooser below still opens with that file.
                e.printStackTrace();
            }
            // Frees the cache bitmap after it has been written.
            view.destroyDrawingCache();
        }

        // Stops only when no file has ever been set, for example when storage was unavailable on
        // every call.
        if (screenshotFile == null) {
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.ixlarex.fileprovider", screenshotFile));
        // Gives whichever app the user picks read access to the shared URI.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Share via"));
    }

    /**
     * Checks width, then length, then the units, and shows the area only when all pass. It is
     * public and takes a View, matching a layout onClick handler.
     */
    public void btnCalculate_click(View view) {
        boolean isValid = true;
        boolean fieldValid;

        // A field fails when it is empty, when it holds just ".", or when it parses to zero or
        // less, each with its own message.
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

        // Length is still checked when width fails, so both errors show together. Since length is
        // checked second, it keeps focus when both fail.
        if (fieldValid == false) {
            widthInput.setFocusableInTouchMode(true);
            widthInput.requestFocus();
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
            lengthInput.setError("Enter Length Except 0");
            fieldValid = false;
        } else {
            fieldValid = true;
        }

        if (fieldValid == false) {
            lengthInput.setFocusableInTouchMode(true);
            lengthInput.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(lengthInput, InputMethodManager.SHOW_IMPLICIT);
            isValid = false;
        }

        // Both dimensions must use the same unit
        if (lengthUnitSpinner.getSelectedItem() != widthUnitSpinner.getSelectedItem()) {
            // The dialog's OK button does nothing beyond closing it, and clearing isValid stops
            // the result from showing. The dialog can appear alongside field errors, since this
            // check runs regardless of them.
            new AlertDialog.Builder(this)
                    .setTitle("Rectangle Area")
                    .setMessage("All Unit should be Same")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .show();
            isValid = false;
        }

        if (isValid) {
            // Visibility follows whether calculateButton is clickable, while the text views are
            // filled either way.
            if (calculateButton.isClickable()) {
                resultCard.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.VISIBLE);
            } else {
                resultCard.setVisibility(View.INVISIBLE);
                shareButton.setVisibility(View.INVISIBLE);
            }
            // Both values are known here to parse to positive numbers, because the checks above
            // passed.
            double length = Double.parseDouble(lengthInput.getText().toString());
            double width = Double.parseDouble(widthInput.getText().toString());

            // For example, 2.5 × 4 gives 10.0.
            double area = length * width;

            // Index 0 is the whole part and index 1 the fraction. At 10^7 and above, or below
            // 10^-3, Double.toString uses scientific notation, and the exponent stays in index 1.
            String[] toStringValue = Double.toString(area).split("\\.");

            // Any fraction carrying an exponent is at least three characters long, as in "5E7", so
            // exponents always take the first branch.
            int fractionLength = toStringValue[1].length();

            // Show at most three decimal places
            if (fractionLength >= 3) {
                // Keeps at most three mantissa digits and the exponent. For example, 123456 × 100
                // gives 1.23456E7, split1 is ["23456", "7"], and the text becomes 1.234E7; 5000 ×
                // 5000 gives 2.5E7, which is shown as is.
                if (toStringValue[1].contains("E")) {
                    String[] split1 = toStringValue[1].split("E");
                    toStringValue[1] = split1[0].length() > 3 ? split1[0].substring(0, 3) : split1[0];
                    resultText.setText(toStringValue[0] + "." + toStringValue[1] + "E" + split1[1] + " ");
                    // The length spinner's item gets a superscript 2 through Html.fromHtml.
                    resultText.append(Html.fromHtml(lengthUnitSpinner.getSelectedItem() + "<sup>2</sup>"));
                    // Inputs are echoed as doubles, so an entry of 4 reads 4.0.
                    rectangleText.setText("For Length " + length + " and Width " + width + " Rectangle Area is");
                } else{
                    // The fraction is truncated to three digits, not rounded. For example, 3.14159
                    // × 1 shows as 3.141.
                    toStringValue[1] = toStringValue[1].substring(0, 3);
                    resultText.setText(toStringValue[0] + "." + toStringValue[1] + " ");
                    resultText.append(Html.fromHtml(lengthUnitSpinner.getSelectedItem()+"<sup>2</sup>"));
                    rectangleText.setText("For Length " + length + " and Width " + width + " Rectangle Area is");
                }
            } else {
                // One or two fraction digits are kept as they are, except that ".0" is stripped.
                // For example, 1.5 × 2 = 3.0 shows 3, while 1.5 × 1.5 = 2.25 stays 2.25.
                String resultArea = "" + area;
                if (resultArea.endsWith(".0")) {
                    resultArea = resultArea.substring(0, resultArea.length() - 2);
                } else {
                    resultArea = "" + area;
                }
                resultText.setText(resultArea + " ");
                resultText.append(Html.fromHtml(lengthUnitSpinner.getSelectedItem()+"<sup>2</sup>"));
                rectangleText.setText("For Length " + length + " and Width " + width + " Rectangle Area is");
            }

        }

    }


    // Hides the keyboard when touching outside the focused text field
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        View v = getCurrentFocus();

        // Reacts only to a finger lifting or moving while an EditText has focus. Editors from
        // android.webkit classes are ignored.
        if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_MOVE)) {
            if (v instanceof EditText) {
                if (!v.getClass().getName().startsWith("android.webkit.")) {
                    int scrCoordinates[] = new int[2];
                    v.getLocationOnScreen(scrCoordinates);
                    // Shifts the raw touch point into the parent's coordinates to test it against
                    // the field's bounds. For example, with top 100 at screen y 300 and a touch at
                    // raw y 250, y = 250 + 100 − 300 = 50, which is above 100, so the keyboard
                    // closes.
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
        // The touch is always handed to the superclass, so the views still receive it.
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rectangle_area);
        ActionBar ab = getSupportActionBar();
        // The up arrow is enabled only when the theme supplies an action bar.
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
        lengthInput = findViewById(R.id.rectArea_etLength);
        lengthLayout = findViewById(R.id.rectArea_tilLength);
        widthInput = findViewById(R.id.rectArea_etWidth);
        widthLayout = findViewById(R.id.rectArea_tilWidth);
        resultText = findViewById(R.id.rectArea_tvAns);
        rectangleText = findViewById(R.id.rectArea_tvRect);
        lengthUnitSpinner = findViewById(R.id.rectArea_spLength);
        widthUnitSpinner = findViewById(R.id.rectArea_spWidth);
        resultCard = findViewById(R.id.rectArea_cv);
        calculateButton = findViewById(R.id.rectangleArea_btnCalculate);
        clearButton = findViewById(R.id.rectangleArea_btnClear);

        // Sharing requires WRITE_EXTERNAL_STORAGE. If it is missing, no screenshot is taken and
        // WRITE_EXTERNAL_STORAGE is requested with code 0, preceded by an
        // indefinite snackbar when a rationale should be shown.
        shareButton = findViewById(R.id.fabShare);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(Activity_RectangleArea.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    shareScreenshot();
                } else if (ContextCompat.checkSelfPermission(Activity_RectangleArea.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Activity_RectangleArea.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Snackbar.make(findViewById(android.R.id.content), "Please Grant Permissions", Snackbar.LENGTH_INDEFINITE).setAction("ENABLE", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityCompat.requestPermissions(Activity_RectangleArea.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                            }
                        }).show();
                    } else {
                        ActivityCompat.requestPermissions(Activity_RectangleArea.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                    }
                }
            }
        });

        // Clear resets both fields and hides the result; the unit spinners keep their selections.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearInputs();
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home comes from the up arrow and closes this screen. Anything else is
        // handled by the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
