/*
 * Computes a triangle's area from three edge lengths typed by the user, and lets the user save and
 * share a picture of the result. onCreate binds the views and sets the share and clear listeners.
 * The calculate handler validates each edge and the three unit spinners, applies Heron's formula,
 * and writes the trimmed area into the result card. Sharing first checks the external storage
 * write permission; shareTriangleImage then draws the result layout into a JPEG in a smartCalc
 * folder and offers it through a FileProvider URI. The card and share button appear on a
 * successful calculation and are hidden by clear or by an impossible triangle.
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

public class Activity_TriangleArea extends AppCompatActivity {

    EditText edge1Input, edge2Input, edge3Input;      // three edge values of triangle
    TextView answerText, triangleText;                          // for answer & last additional text
    Spinner edge1Unit, edge2Unit, edge3Unit;             // unit of edge of triangle
    Button calculateButton, clearButton;                  //for Calculate ans & for clear values
    TextInputLayout edge1Layout, edge2Layout, edge3Layout;                            // for validation
    /**
     * Holds the answer; it is made visible only by a successful calculation and hidden by
     * clearInputs or by edges that form no triangle.
     */
    CardView resultCard;
    FloatingActionButton shareButton;
    /**
     * Last JPEG path assigned by shareTriangleImage; it stays set between calls, so a share made
     * while storage is not mounted sends the file from an earlier call.
     */
    File imageFile;

    // this method is used to clear the all entered data
    void clearInputs(){
        // Empties the fields, moves focus to edge 1 and asks for the soft keyboard, so the user
        // can type again right away.
        edge1Input.setText("");
        edge2Input.setText("");
        edge3Input.setText("");
        edge1Input.setFocusableInTouchMode(true);
        edge1Input.requestFocus();
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edge1Input, InputMethodManager.SHOW_IMPLICIT);

        // Errors are cleared and the card and share button hidden, so no stale answer or message
        // stays on screen after clearing.
        edge1Input.setError(null);
        edge2Input.setError(null);
        edge3Input.setError(null);
        resultCard.setVisibility(View.INVISIBLE);
        shareButton.setVisibility(View.INVISIBLE);

    }

    // it is call when user click on the share button
    // it is used to share screenshot of card_view in which triangle area is shown
    public void shareTriangleImage(){

        // Captures the layout holding the result; its drawing cache supplies the current rendering
        // as a bitmap.
        View v = findViewById(R.id.triangleArea_ll);
        v.getRootView();

        String state = Environment.getExternalStorageState();

        // The file is written only when external storage is mounted; otherwise nothing is saved,
        // and the share below uses any file kept from an earlier call.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            File folder = new File(Environment.getExternalStorageDirectory() + "/smartCalc");
            // mkdir creates only the last folder level, directly under the external storage root.
            if(!folder.exists()){
                folder.mkdir();
            }
            // The cache must be enabled and built before getDrawingCache returns the rendered
            // view; it is destroyed after writing to free the bitmap.
            v.setDrawingCacheEnabled(true);
            v.buildDrawingCache(true);

            Bitmap bmp = v.getDrawingCache();

            SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMdd_HHmmss");
            // A timestamp with one-second resolution keeps separate saves apart; two saves in the
            // same second target the same file name.
            imageFile = new File(folder+"/" + "smartCalc"+sdf.format(new Date())+".jpg");
            try {
                imageFile.createNewFile();
                FileOutputStream ostream = new FileOutputStream(imageFile);

                // Keeps the top part of the capture: the height is divided by 1.2, so a view 1200
                // px tall gives a 1000 px image. Quality 100 is the highest JPEG setting.
                Bitmap newBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), (int) (bmp.getHeight()/1.2));
                boolean compressed = newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
                if (compressed) {
                    Toast.makeText(this, "Image saved to your device in smartCalc directory!", Toast.LENGTH_SHORT).show();
                }
                ostream.close();

            } catch (Exception e) {
                // Any failure here is only logged; imageFile was assigned before the try, so
                // sharing still goes ahead with that path.
                e.printStackTrace();
            }

            v.destroyDrawingCache();

        }

        // imageFile is still null only if storage has not been mounted on any share in this
        // activity's lifetime.
        if (imageFile == null) {
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);

        share.setType("image/jpeg");

        // The authority must match a FileProvider declared for this app whose paths cover the
        // smartCalc folder, or getUriForFile throws.
        Uri imageUri = FileProvider.getUriForFile(this, "com.ixlarex.fileprovider", imageFile);

        share.putExtra(Intent.EXTRA_STREAM, imageUri);
        // Lets the receiving app read the content URI without holding storage permission itself.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Share via"));
    }

    // Hide keyboard on touch outside EditText
    // It is called when user touches anywhere on the screen so it checks keyboard is visible or not
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        // Acts only on up or move events while an EditText holds focus and its class is not in the
        // WebView package.
        if (v != null && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) && v instanceof EditText && !v.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Converts the raw screen touch into the focused view's parent coordinates. With the
            // view at screen x 100 and left 20, a touch at raw x 50 gives x = -30, which is left
            // of the view, so the keyboard is hidden.
            float x = ev.getRawX() + v.getLeft() - scrcoords[0];
            float y = ev.getRawY() + v.getTop() - scrcoords[1];

            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom())
                ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow((this.getWindow().getDecorView().getApplicationWindowToken()), 0);
        }
        // The event is always passed on, so hiding the keyboard never swallows a touch.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_triangle_area);
        // Shows the up arrow, which onOptionsItemSelected turns into finish.
        ActionBar ctb = getSupportActionBar();
        if (ctb != null) {
            ctb.setDisplayHomeAsUpEnabled(true);
        }

        edge1Input = findViewById(R.id.triangleArea_etEdge1);
        edge1Layout = findViewById(R.id.triangleArea_tilEdge1);
        edge2Input = findViewById(R.id.triangleArea_etEdge2);
        edge2Layout = findViewById(R.id.triangleArea_tilEdge2);
        edge3Input = findViewById(R.id.triangleArea_etEdge3);
        edge3Layout = findViewById(R.id.triangleArea_tilEdge3);
        answerText = findViewById(R.id.triangleArea_tvAns);
        triangleText = findViewById(R.id.triangleArea_tvTriangle);
        edge1Unit = findViewById(R.id.triangleArea_spEdge1);
        edge2Unit = findViewById(R.id.triangleArea_spEdge2);
        edge3Unit = findViewById(R.id.triangleArea_spEdge3);
        resultCard = findViewById(R.id.triangleArea_cv);
        calculateButton = findViewById(R.id.triangleArea_btnCalculate);
        clearButton = findViewById(R.id.triangleArea_btnClear);

        shareButton = findViewById(R.id.fabShare);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares at once when storage write permission is held. Otherwise it requests the
                // permission with code 0, after a Snackbar explanation when the system says a
                // rationale should be shown.
                if (ContextCompat.checkSelfPermission(Activity_TriangleArea.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    shareTriangleImage();
                }
                else {
                    if (ContextCompat.checkSelfPermission(Activity_TriangleArea.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Should we show an explanation?
                        if (ActivityCompat.shouldShowRequestPermissionRationale(Activity_TriangleArea.this,
                                Manifest.permission
                                        .WRITE_EXTERNAL_STORAGE)) {

                            //This is called if user has denied the permission before
                            //In this case I am just asking the permission again
                            Snackbar.make(findViewById(
                                    android.R.id.content), "Please Grant Permissions",
                                    Snackbar.LENGTH_INDEFINITE)
                                    .setAction("ENABLE",
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    ActivityCompat.requestPermissions(
                                                            Activity_TriangleArea.this,
                                                            new String[]{
                                                                    Manifest.permission
                                                                            .WRITE_EXTERNAL_STORAGE},
                                                            0);
                                                }
                                            }).show();
                        } else {
                            ActivityCompat.requestPermissions(
                                    Activity_TriangleArea.this,
                                    new String[]{
                                            Manifest.permission
                                                    .WRITE_EXTERNAL_STORAGE},
                                    0);
                        }
                    }
                }
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to clearInputs, which also hides the result card and share button.
                clearInputs();       // if user click on clear button this call to clearInputs() method
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem aItem) {
        // The up arrow closes this screen and returns to the activity below it.
        if (aItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        else {
            return super.onOptionsItemSelected(aItem);
        }
    }

    /**
     * Takes the clicked View so it can serve as a layout onClick handler; onCreate sets no
     * listener on calculateButton.
     */
    public void btnCalculate_click(View view) {

        // Collects every failed check, so all errors are shown in one pass and the calculation
        // runs only when none failed.
        boolean valueInvalid = false;               //Flag for single place validation for input validation

        // edge 3 input validation
        if (edge3Input.getText().toString().length() <= 0) {
            // Each edge is rejected when empty, a lone decimal point, or not greater than zero;
            // parseDouble runs only after the first two checks pass.
            edge3Input.setError("Enter Value");
            valueInvalid = true;
        } else if (edge3Input.getText().toString().equals(".")) {
            edge3Input.setError("Enter Proper Value");
            valueInvalid = true;
        } else if (Double.parseDouble(edge3Input.getText().toString()) <= 0) {
            edge3Input.setError("Enter Edge 3 Except 0");
            valueInvalid = true;
        }

        // if user have entered any inproperate input then cursor will on the respective editText
        if (valueInvalid) {
            // Edges are checked from 3 down to 1, and each invalid one takes focus, so when
            // several fail the focus ends on the lowest-numbered invalid edge.
            edge3Input.setFocusableInTouchMode(true);
            edge3Input.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(edge3Input, InputMethodManager.SHOW_IMPLICIT);
        }

        // edge 2 input validation
        boolean edge2Invalid = false;
        if (edge2Input.getText().toString().length() <= 0) {
            edge2Input.setError("Enter Value");
            edge2Invalid = true;
        } else if (edge2Input.getText().toString().equals(".")) {
            edge2Input.setError("Enter Proper Value");
            edge2Invalid = true;
        } else if (Double.parseDouble(edge2Input.getText().toString()) <= 0) {
            edge2Input.setError("Enter Edge 2 Except 0");
            edge2Invalid = true;
        }

        // if user have entered any inproperate input then cursor will on the respective editText
        if (edge2Invalid) {
            edge2Input.setFocusableInTouchMode(true);
            edge2Input.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(edge2Input, InputMethodManager.SHOW_IMPLICIT);
            // edge2Invalid is folded into the shared flag here, after its own focus handling.
            valueInvalid = true;
        }

        // edge 1 input validation
        boolean edge1Invalid = false;
        if (edge1Input.getText().toString().length() <= 0) {
            edge1Input.setError("Enter Value");
            edge1Invalid = true;
        } else if (edge1Input.getText().toString().equals(".")) {
            edge1Input.setError("Enter Proper Value");
            edge1Invalid = true;
        } else if (Double.parseDouble(edge1Input.getText().toString()) <= 0) {
            edge1Input.setError("Enter Edge 1 Except 0");
            edge1Invalid = true;
        }

        // if user have entered any inproperate input then cursor will on the respective editText
        if (edge1Invalid) {
            edge1Input.setFocusableInTouchMode(true);
            edge1Input.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(edge1Input, InputMethodManager.SHOW_IMPLICIT);
            valueInvalid = true;
        }

        // unit validation: all three units must be the same

        // if user have entered any wrong unit data. Edge1 unit shoul be as like as edge2 unit
        if (edge1Unit.getSelectedItem() != edge2Unit.getSelectedItem()) {
            // Spinner selections are compared by object identity; a mismatch in any of the three
            // pairs shows the same dialog and blocks the result.
            valueInvalid = true;

            AlertDialog.Builder aDialog = new AlertDialog.Builder(this)
                    .setTitle("Triangle Area")
                    .setMessage("All Unit should be Same")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // OK only closes the dialog; the inputs stay as typed so they can be
                            // corrected.
                            return;
                        }
                    });

            aDialog.show();
        } else if (edge1Unit.getSelectedItem() == edge2Unit.getSelectedItem()) {

            // if user have entered any wrong unit data. Edge1 unit shoul be as like as edge3 unit
            if (edge1Unit.getSelectedItem() != edge3Unit.getSelectedItem()) {
                valueInvalid = true;

                AlertDialog.Builder aDialog = new AlertDialog.Builder(this)
                        .setTitle("Triangle Area")
                        .setMessage("All Unit should be Same")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                return;
                            }
                        });

                aDialog.show();
            } else if (edge2Unit.getSelectedItem() != edge3Unit.getSelectedItem()) {
                valueInvalid = true;

                AlertDialog.Builder aDialog = new AlertDialog.Builder(this)
                        .setTitle("Triangle Area")
                        .setMessage("All Unit should be Same")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                return;
                            }
                        });

                aDialog.show();
            }
        }

        // if all validations passed then this condition block wiil not be empty user can see result
        if (!valueInvalid) {
            // The card and share button appear only while calculateButton is clickable.
            if (calculateButton.isClickable()) {
                resultCard.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.VISIBLE);
            } else {
                resultCard.setVisibility(View.INVISIBLE);
                shareButton.setVisibility(View.INVISIBLE);
            }

            // Area of triangle from its three edges (Heron's formula)
            double a = Double.parseDouble(edge1Input.getText().toString());   // value of three side of a triangle
            double b = Double.parseDouble(edge2Input.getText().toString());
            double c = Double.parseDouble(edge3Input.getText().toString());
            // s is the semi-perimeter. For edges 3, 4 and 5, s = 6 and the product is 3*6*2*1 =
            // 36, so the area is 6.
            double s = (a + b + c) / 2;
            double ans = Math.sqrt((s - a) * s * (s - b) * (s - c));
            // Edges where one is longer than the other two together make the product negative,
            // and its root NaN: no triangle, so no result.
            if (Double.isNaN(ans)) {
                // For edges 1, 1 and 3, s = 2.5 and one factor is -0.5, so the product is
                // negative. Edges 1, 2 and 3 give 0 instead, which is not NaN and is shown as 0.
                resultCard.setVisibility(View.INVISIBLE);
                shareButton.setVisibility(View.INVISIBLE);
                new AlertDialog.Builder(this)
                        .setTitle("Triangle Area")
                        .setMessage("Each Edge should be shorter than the other two together")
                        .setPositiveButton("OK", null)
                        .show();
                return;
            }

            // For finite values, Double.toString always contains a decimal point, so ansArray[1]
            // exists; the digits shown after it are truncated, not rounded.
            String[] ansArray = Double.toString(ans).split("\\."); // double value to String array for after decimal value

            int decimalValueSize = ansArray[1].length();

            if (decimalValueSize >= 3) {
                if (!ansArray[1].contains("E")) {
                    // Truncates, so 12.3456 becomes 12.345, not 12.346.
                    ansArray[1] = ansArray[1].substring(0, 3);         // only the first 3 decimal digits are shown
                    answerText.setText(ansArray[0] + "." + ansArray[1] + " ");
                    // Uses edge 1's unit, which the unit check made equal to the others, with a
                    // superscript 2 rendered from HTML.
                    answerText.append(Html.fromHtml(edge1Unit.getSelectedItem() + "<sup>2</sup>"));
                    // Repeats the inputs as parsed doubles, so an edge typed as 3 appears as 3.0.
                    triangleText.setText("For Edge " + a + " , " + b + " and " + c + " Triangle Area is");
                } else {
                    // Scientific form keeps its exponent: 1.2345678E-5 has the fraction part
                    // 2345678E-5, which gives mantissa digits 234 and the output 1.234E-5.
                    String exponent = ansArray[1].split("E")[1];
                    ansArray[1] = ansArray[1].split("E")[0].length() > 3 ? ansArray[1].split("E")[0].substring(0, 3) : ansArray[1].split("E")[0];
                    answerText.setText(ansArray[0] + "." + ansArray[1] + "E" + exponent + " ");
                    answerText.append(Html.fromHtml(edge1Unit.getSelectedItem() + "<sup>2</sup>"));
                    triangleText.setText("For Edge " + a + " , " + b + " and " + c + " Triangle Area is");
                }
            } else {
                // Fewer than three decimals: 6.0 becomes 6, while 2.5 stays 2.5.
                String finalAns = "" + ans;

                if (finalAns.endsWith(".0")) {                 // drop a trailing ".0" for whole numbers
                    finalAns = finalAns.substring(0, finalAns.length() - 2);
                }

                answerText.setText(finalAns + " ");
                answerText.append(Html.fromHtml(edge1Unit.getSelectedItem() + "<sup>2</sup>"));
                triangleText.setText("For Edge " + a + " , " + b + " and " + c + " Triangle Area is");
            }
        }
    }
}
