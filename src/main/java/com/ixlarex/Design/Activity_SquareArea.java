/*
 * Squares a length typed into one field and shows the area in a result card, with the unit chosen
 * in a spinner raised to the power 2. btnCalculate_click validates the input, then computes and
 * formats the square and fills the two result text views. reset clears the input and hides the
 * card and share button. The share button saves a cropped screenshot of the layout to external
 * storage and offers it through a share chooser, asking for storage-write permission first when
 * needed. Touches outside the focused field hide the soft keyboard.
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
import java.text.SimpleDateFormat;
import java.util.Date;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

public class Activity_SquareArea extends AppCompatActivity {

    /**
     * Assigned from the layout in onCreate, before any of the handlers below can run.
     */
    EditText etLength;
    Button btnCalculate,btnClear;
    TextView tvSquare,tvAns;
    CardView resultCard;
    FloatingActionButton shareButton;
    Spinner spLength;
    TextInputLayout tilLength;
    /**
     * Holds the path from the most recent screenshot attempt made while storage was mounted; null
     * before the first one.
     */
    File savedImage;
    /**
     * Clears the length and its error mark, puts focus and the keyboard back on it, and hides the
     * card and share button so no old area stays on screen.
     */
    void reset()
    {
        etLength.setText("");
        etLength.setFocusableInTouchMode(true);
        etLength.requestFocus();
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etLength, InputMethodManager.SHOW_IMPLICIT);
        etLength.setError(null);
        resultCard.setVisibility(View.INVISIBLE);
        shareButton.setVisibility(View.INVISIBLE);
    }
    /**
     * Same capture, save and share sequence as the calculator screens use, but taken from this
     * screen's own layout; it runs only after the share button's permission check.
     */
    public void shareScreenshot() {
        View v1 = findViewById(R.id.squareArea_ll);
        v1.getRootView();

        String state = Environment.getExternalStorageState();
        if(Environment.MEDIA_MOUNTED.equals(state)){
            File root = new File(Environment.getExternalStorageDirectory()+"/smartCalc");
            if(!root.exists()){
                root.mkdir();
            }

            v1.setDrawingCacheEnabled(true);
            v1.buildDrawingCache(true);
            final Bitmap b= v1.getDrawingCache();
            String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imgName="smartCalc"+timestamp+".jpg";
            savedImage = new File(root +"/"+ imgName);
            try {
                savedImage.createNewFile();
                FileOutputStream out = new FileOutputStream(savedImage);

                // Keeps the full width and the top 1/1.2 of the height; e.g. 1200 px becomes 1000
                // px.
                Bitmap cropBitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), (int) (b.getHeight()/1.2));
                if (cropBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    Toast.makeText(Activity_SquareArea.this, "Image saved to your device in smartCalc directory!", Toast.LENGTH_SHORT).show();}
                out.close();

            } catch (Exception e) {
                e.printStackTrace();
            }

            v1.destroyDrawingCache();
        }

        // Nothing is shared until a path has been set at least once.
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
     * Accepts only a positive number. An empty entry, a lone "." or a value of zero or below sets
     * an error and puts focus and the keyboard on the field. A valid entry has its square shown
     * cut, not rounded, to at most three decimals.
     */
    public void btnCalculate_click(View v)
    {
        boolean error=false;
        if(etLength.getText().toString().length()<=0)
        {
            etLength.setError("Enter Value");
            error=true;
        }
        else if(etLength.getText().toString().equals("."))
        {
            etLength.setError("Enter Proper Value");
            error=true;
        }
        else if(Double.parseDouble(etLength.getText().toString())<=0)
        {
            etLength.setError("Enter Length Except 0");
            error=true;
        }

        if(error)
        {
            etLength.setFocusableInTouchMode(true);
            etLength.requestFocus();
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etLength, InputMethodManager.SHOW_IMPLICIT);
        }
        else {
            if(btnCalculate.isClickable()) {
                resultCard.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.VISIBLE);
            }
            else {
                resultCard.setVisibility(View.INVISIBLE);
                shareButton.setVisibility(View.INVISIBLE);
            }

            double length = Double.parseDouble(etLength.getText().toString());
            double square= length*length;

            // The split puts the digits before the dot in b[0] and everything after it, including
            // any exponent, in b[1].
            String a=Double.toString(square);
            String []b = a.split("\\.");

            // Three or more characters after the dot take the cutting path: 1.1 squared prints as
            // 1.2100000000000002 and is shown as 1.210.
            if (b[1].length()>=3)
            {
                if(b[1].contains("E"))
                {
                    // Separates fraction digits from the exponent: 1.23456789E10 gives 23456789,
                    // cut to 234, and reads 1.234E10, while 1.0E10 keeps its single 0 and reads
                    // 1.0E10.
                    String []e=b[1].split("E");
                    // keep at most three decimals of the mantissa
                    b[1]=e[0].length()>=3 ? e[0].substring(0,3) : e[0];
                    tvAns.setText(b[0]+"."+b[1]+"E"+e[1]+" ");
                }
                else
                {
                    b[1] = b[1].substring(0, 3);
                    tvAns.setText(b[0] + "." + b[1] + " ");
                }
                // Appends the selected spinner item followed by a superscript 2 built from the
                // HTML, so a unit m shows as m².
                tvAns.append(Html.fromHtml( spLength.getSelectedItem() + "<sup>" + 2 + "</sup>"));
                // The length uses Double's own string form, so an entry of 3 reads 3.0.
                tvSquare.setText("For Length "+length+" Square Area is");
            }
            else
            {
                // With fewer than three characters after the dot, 1.5 squared is 2.25 and is shown
                // as is, while 3 squared is 9.0 and loses its trailing .0 to show 9.
                a=square+"";
                if(a.endsWith(".0"))
                {
                    tvAns.setText( a.substring(0,a.length()-2)+" ");
                }
                else
                    tvAns.setText(a+" ");
                tvAns.append(Html.fromHtml( spLength.getSelectedItem() + "<sup>" + 2 + "</sup>"));
                tvSquare.setText("For Length "+length+" Square Area is");
            }
        }
    }
    /**
     * Hides the keyboard when a touch moves or lifts outside the focused EditText, and always
     * forwards the event to normal dispatch.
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
            // Converts raw screen coordinates into the parent coordinates used by getLeft and
            // getTop, using the field's on-screen origin.
            float x = ev.getRawX() + v.getLeft() - scrcoords[0];
            float y = ev.getRawY() + v.getTop() - scrcoords[1];
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom()) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent( ev );
    }
    
    /**
     * Binds the views, turns on the up arrow, and wires the share and clear handlers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square_area);
        ActionBar actionBar=getSupportActionBar();
        if (actionBar!=null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        etLength=findViewById(R.id.squareArea_etLength);
        tilLength=findViewById(R.id.squareArea_tilLength);
        tvAns=findViewById(R.id.squareArea_tvAns);
        tvSquare=findViewById(R.id.squareArea_tvSquare);
        spLength=findViewById(R.id.squareArea_spLength);
        resultCard=findViewById(R.id.squareArea_cv);
        btnCalculate=findViewById(R.id.squareArea_btnCalculate);
        btnClear=findViewById(R.id.squareArea_btnClear);
        shareButton = findViewById(R.id.fabShare);


        // Shares only when storage write is granted. Otherwise it requests storage write
        // with request code 0, after a snackbar when a rationale is due.
        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(Activity_SquareArea.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    shareScreenshot();
                } else if (ContextCompat.checkSelfPermission(Activity_SquareArea.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Activity_SquareArea.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Snackbar.make(findViewById(android.R.id.content), "Please Grant Permissions", Snackbar.LENGTH_INDEFINITE)
                                .setAction("ENABLE",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                ActivityCompat.requestPermissions(Activity_SquareArea.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                                            }
                                        }).show();
                    } else {
                        ActivityCompat.requestPermissions(Activity_SquareArea.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                    }
                }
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
     * The up arrow closes this screen; other items fall through to the default handling.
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
