/*
 * Computes a cube's volume from one length typed by the user, shows it with the chosen unit cubed,
 * and can save and share a screenshot of the result. onCreate binds the views and wires the share
 * and clear buttons, while btnCalculate_click has the public View signature used by a layout
 * onClick binding and is not wired here. A successful calculation makes the result card and share
 * button visible, and resetForm hides them again. Sharing checks the storage-write permission
 * first, then shareScreenshot writes a JPEG of the layout to a smartCalc folder and opens a
 * chooser with a FileProvider URI. dispatchTouchEvent hides the keyboard for touches outside the
 * focused field.
 */
package com.ixlarex.Design;

import android.Manifest;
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
import java.text.SimpleDateFormat;
import java.util.Date;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

public class Activity_CubeVolume extends AppCompatActivity {

    /**
     * Each view is looked up once in onCreate, and every later method uses these fields without a
     * null check, so each id must exist in activity_cube_volume.
     */
    TextInputLayout lengthLayout;
    EditText lengthInput;
    TextView answerView;
    TextView cubeLabel;
    Spinner unitSpinner;
    CardView resultCard;
    Button calculateButton;
    Button clearButton;
    /**
     * Holds the most recent screenshot written by shareScreenshot; it is never cleared between
     * shares, so it can still point at an earlier image.
     */
    File imageFile;
    FloatingActionButton shareButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cube_volume);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        lengthLayout = findViewById(R.id.cubeVolume_tilLength);
        lengthInput = findViewById(R.id.cubeVolume_etLength);
        answerView = findViewById(R.id.cubeVolume_tvAns);
        cubeLabel = findViewById(R.id.cubeVolume_tvCube);
        unitSpinner = findViewById(R.id.cubeVolume_spLength);
        resultCard = findViewById(R.id.cubeVolume_cv);
        calculateButton = findViewById(R.id.cubeVolume_btnCalculate);
        clearButton = findViewById(R.id.cubeVolume_btnClear);
        shareButton = findViewById(R.id.fabShare);

        shareButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Sharing goes ahead at once
                // only when write access is already held.
                int permissionCheck = ContextCompat.checkSelfPermission(Activity_CubeVolume.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permissionCheck == PackageManager.PERMISSION_GRANTED)
                {
                    shareScreenshot();
                }
                else if (ContextCompat.checkSelfPermission(Activity_CubeVolume.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                {
                    // The rationale is offered only after an earlier denial. The snackbar stays
                    // until ENABLE is tapped. Both request paths ask for the same permission
                    // with request code 0.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Activity_CubeVolume.this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    {
                        Snackbar.make(findViewById(android.R.id.content), "Please Grant Permissions", Snackbar.LENGTH_INDEFINITE)
                                        .setAction("ENABLE", new View.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(View v)
                                            {
                                                ActivityCompat.requestPermissions
                                                        (
                                                                Activity_CubeVolume.this, new String[]
                                                                {
                                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0
                                                        );
                                            }
                                        })
                                        .show();
                    }
                    else
                    {
                        ActivityCompat.requestPermissions
                                (
                                        Activity_CubeVolume.this, new String[]
                                        {
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0
                                );
                    }
                }
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                resetForm();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // The up arrow enabled in onCreate arrives as android.R.id.home; finishing returns to the
        // previous screen, and any other item falls through to the superclass.
        if (id == android.R.id.home)
        {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Valid input shows the result and returns early; any validation error falls through to the
     * refocusing steps at the end.
     */
    public void btnCalculate_click(View v)
    {
        // Checks run in order: empty text, then a lone "." (which parseDouble would reject with a
        // NumberFormatException), then a number that is zero or negative.
        if (lengthInput.getText().toString().length() <= 0)
        {
            lengthInput.setError("Enter Value");
        }
        else if (lengthInput.getText().toString().equals("."))
        {
            lengthInput.setError("Enter Proper Value");
        }
        else if ((Double.parseDouble(lengthInput.getText().toString()) <= 0))
        {
            lengthInput.setError("Enter Length Except 0");
        }
        else
        {
            // The card and share button are shown only while calculateButton is clickable;
            // otherwise they are hidden, though the answer text is still written below.
            if (calculateButton.isClickable())
            {
                resultCard.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.VISIBLE);
            }
            else
            {
                resultCard.setVisibility(View.INVISIBLE);
                shareButton.setVisibility(View.INVISIBLE);
            }
            double l = Double.parseDouble(lengthInput.getText().toString());
            // Example: a length of 2.5 gives 15.625, whose three decimals are kept whole, so the
            // answer reads "15.625" followed by the unit cubed.
            double value = (l * l * l);
            // The dot is escaped because split takes a regex. Double.toString always contains a
            // ".", even as "8.0" or "2.7E10", so parts[1] always exists.
            String[] parts = Double.toString(value).split("\\.");

            // Show at most three decimals, keeping the exponent of scientific notation
            if (parts[1].length() >= 3)
            {
                if (parts[1].contains("E"))
                {
                    // A large volume switches Double.toString to scientific form: a length of 3000
                    // gives 2.7E10, so parts[1] is "7E10", sciNum is ["7", "10"], and the answer
                    // reads "2.7E10".
                    String[] sciNum = parts[1].split("E");
                    parts[1] = sciNum[0].length() > 3 ? sciNum[0].substring(0, 3) : sciNum[0];
                    answerView.setText(parts[0] + "." + parts[1] + "E" + sciNum[1] + " ");
                    // Html.fromHtml turns the sup tag into a raised 3 after the selected unit
                    // text, and append keeps the number set just before it.
                    answerView.append(Html.fromHtml(unitSpinner.getSelectedItem() + "<sup>3</sup>"));
                    // l is printed as Double prints it, so an input of 2 appears here as 2.0.
                    cubeLabel.setText("For Length " + l + " Cube Volume is");
                }
                else
                {
                    // Digits after the third are cut off, not rounded, so the shown value can be
                    // slightly below the exact cube.
                    parts[1] = parts[1].substring(0, 3);
                    answerView.setText(parts[0] + "." + parts[1] + " ");
                    answerView.append(Html.fromHtml(unitSpinner.getSelectedItem() + "<sup>3</sup>"));
                    cubeLabel.setText("For Length " + l + " Cube Volume is");
                }
            }
            else
            {
                // With fewer than three decimals the trailing ".0" is trimmed: a length of 2 gives
                // 8.0, shown as "8".
                String result = value + "";
                if (result.endsWith(".0"))
                {
                    result = result.substring(0, result.length() - 2);
                }
                answerView.setText(result + " ");
                answerView.append(Html.fromHtml(unitSpinner.getSelectedItem() + "<sup>3</sup>"));
                cubeLabel.setText("For Length " + l + " Cube Volume is");
            }
            return;
        }

        // Reached only after a validation error: the field regains focus and the soft keyboard is
        // asked to appear so the value can be corrected.
        lengthInput.setFocusableInTouchMode(true);
        lengthInput.requestFocus();
        InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mgr.showSoftInput(lengthInput, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Restores the initial screen: empties and focuses the field with the keyboard, drops any
     * error, and hides the result card and share button.
     */
    void resetForm()
    {
        lengthInput.setText("");
        lengthInput.setFocusableInTouchMode(true);
        lengthInput.requestFocus();
        InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mgr.showSoftInput(lengthInput, InputMethodManager.SHOW_IMPLICIT);
        lengthInput.setError(null);
        resultCard.setVisibility(View.INVISIBLE);
        shareButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Called from the share button only once write permission is granted; it captures the cube
     * layout as a JPEG on external storage and hands it to the share chooser.
     */
    public void shareScreenshot()
    {
        View rootView = findViewById(R.id.cubeVolume_ll);
        rootView.getRootView();

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
        {
            File myDir = new File(Environment.getExternalStorageDirectory() + "/smartCalc");

            if (!myDir.exists())
                myDir.mkdir();

            // The drawing cache renders the layout into a bitmap; destroyDrawingCache below
            // releases it after the file is written.
            rootView.setDrawingCacheEnabled(true);
            rootView.buildDrawingCache(true);
            Bitmap bitmap = rootView.getDrawingCache();

            // The name carries a timestamp to the second, so two shares within the same second
            // write to the same file.
            String fileName = "smartCalc" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
            imageFile = new File(myDir + "/" + fileName);
            try
            {
                imageFile.createNewFile();
                FileOutputStream out = new FileOutputStream(imageFile);
                // The height is divided by 1.2, so only the top part is kept: a 1200-pixel-tall
                // capture yields a 1000-pixel image. The toast appears only if compress reports
                // success.
                if (Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), (int) (bitmap.getHeight() / 1.2)).compress(Bitmap.CompressFormat.JPEG, 100, out))
                {
                    Toast.makeText(this, "Image saved to your device in smartCalc directory!", Toast.LENGTH_SHORT).show();
                }
                out.close();
            }
            catch (Exception exc)
            {
                exc.printStackTrace();
            }
            rootView.destroyDrawingCache();
        }
        // imageFile stays null only if no share has ever found storage mounted; if storage is
        // unmounted now but an earlier share saved a file, that earlier image is shared again.
        if (imageFile == null) {
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        // FileProvider turns the file into a content URI under the authority
        // "com.ixlarex.fileprovider", and the read-grant flag lets the receiving app open it.
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.ixlarex.fileprovider", imageFile));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Share via"));
    }

    // Hides the keyboard when touching outside the focused EditText
    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        View v = getCurrentFocus();

        if (v != null && (event.getAction() == MotionEvent.ACTION_UP ||
                          event.getAction() == MotionEvent.ACTION_MOVE) &&
            v instanceof EditText && !v.getClass().getName().startsWith("android.webkit."))
        {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Converts the raw touch into the field's parent coordinates for comparison with its
            // bounds: a field with left 20 drawn at screen x 100, touched at raw x 90, gives x =
            // 10, which is outside, so the keyboard is hidden.
            float x = event.getRawX() + v.getLeft() - scrcoords[0];
            float y = event.getRawY() + v.getTop() - scrcoords[1];

            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom())
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow((this.getWindow().getDecorView().getApplicationWindowToken()), 0);
        }
        // The event is always passed on, so hiding the keyboard never consumes the touch.
        return super.dispatchTouchEvent(event);
    }
}
