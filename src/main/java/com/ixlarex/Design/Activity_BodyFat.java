/*
 * Runs a body-fat calculator screen: onCreate binds the views and wires the unit spinners, the
 * share button and the clear button, and btnCalculate_click takes the measurements typed in.
 * btnCalculate_click checks the inputs in a fixed order and then calls the update*Factor methods,
 * which set the shared factor fields from the spinner labels. It converts every length to
 * centimetres, applies a log-based formula chosen by the sex radio button, and shows the figure
 * together with the result card, share button and table. Picking "cm" or "inch" (or "ft+inch" for
 * height) in a unit spinner hides that result again. The share button checks storage permission
 * before shareScreenshot saves a cropped JPEG of the layout and hands it to a chooser. savedFile
 * keeps the last file path between share taps.
 */
package com.ixlarex.Design;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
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

public class Activity_BodyFat extends AppCompatActivity {

    /**
     * Every value is read as text and parsed only after the checks in btnCalculate_click pass.
     * heightEditText holds centimetres, or the feet part when the height unit is "ft+inch";
     * heightInchEditText holds the inches part and is only checked under "ft+inch".
     */
    EditText heightEditText, waistEditText, neckEditText, heapEditText,
    heightInchEditText,ageEditText;
    private TextInputLayout heightInputLayout,heightInchInputLayout;

    Button calculateButton,clearButton;
    TextView resultTextView;
    RadioButton maleRadioButton,femaleRadioButton;
    Spinner heightUnitSpinner,neckUnitSpinner,waistUnitSpinner,heapUnitSpinner ;
    CardView resultCard;
    LinearLayout tableLayout;
    FloatingActionButton shareButton;
    File savedFile;
    /**
     * Each factor is the multiplier that turns the entered number into centimetres, for example 36
     * inch × 2.54 = 91.44 cm. They start at 1 (centimetres) and change only when the update
     * methods run, just before the formula. A label that matches none of the cases keeps the value
     * from the last calculation.
     */
    double heightFactor=1,neckFactor=1,waistFactor=1,heapFactor=1;
    /**
     * The label is matched exactly, case included, against four independent ifs. At most one of
     * them matches, so the order of the ifs does not matter.
     */
    private void updateHeapFactor() {
        if (heapUnitSpinner.getSelectedItem().toString().equals("cm")) {
            heapFactor = 1;
        }
        if (heapUnitSpinner.getSelectedItem().toString().equals("meter")) {
            heapFactor = 100;
        }
        if (heapUnitSpinner.getSelectedItem().toString().equals("inch")) {
            heapFactor = 2.54;
        }
        if (heapUnitSpinner.getSelectedItem().toString().equals("foot")) {
            heapFactor = 30.48;
        }
    }


    /**
     * "ft+inch" maps to 1 because btnCalculate_click has already turned feet and inches into
     * centimetres before calling this. There is no "meter" case here, so such a label would leave
     * heightFactor as it was.
     */
    private void updateHeightFactor(){
        if (heightUnitSpinner.getSelectedItem().toString().equals("cm")){
            heightFactor=1;
        }
        if (heightUnitSpinner.getSelectedItem().toString().equals("ft+inch")){
            heightFactor=1;
        }

        if (heightUnitSpinner.getSelectedItem().toString().equals("inch")){
            heightFactor=2.54;
        }
        if (heightUnitSpinner.getSelectedItem().toString().equals("foot")){
            heightFactor=30.48;
        }
    }

    /**
     * Uses the same label-to-centimetre mapping as updateHeapFactor, applied to the neck spinner.
     */
    private void updateNeckFactor() {
        if (neckUnitSpinner.getSelectedItem().toString().equals("cm")) {
            neckFactor = 1;
        }
        if (neckUnitSpinner.getSelectedItem().toString().equals("meter")) {
            neckFactor = 100;
        }
        if (neckUnitSpinner.getSelectedItem().toString().equals("inch")) {
            neckFactor = 2.54;
        }
        if (neckUnitSpinner.getSelectedItem().toString().equals("foot")) {
            neckFactor = 30.48;
        }
    }

    /**
     * Uses the same label-to-centimetre mapping as updateHeapFactor, applied to the waist spinner.
     */
    private void updateWaistFactor() {
        if (waistUnitSpinner.getSelectedItem().toString().equals("cm")) {
            waistFactor = 1;
        }
        if (waistUnitSpinner.getSelectedItem().toString().equals("meter")) {
            waistFactor = 100;
        }
        if (waistUnitSpinner.getSelectedItem().toString().equals("inch")) {
            waistFactor = 2.54;
        }
        if (waistUnitSpinner.getSelectedItem().toString().equals("foot")) {
            waistFactor = 30.48;
        }
    }

    /**
     * Empties every input, moves focus and the soft keyboard to age, clears field errors and hides
     * the result views. The unit spinners and the sex radio buttons are left untouched, so the
     * next calculation uses the same units and sex.
     */
    void clearFields() {

        neckEditText.setText("");
        heightEditText.setText("");
        heightInchEditText.setText("");
        waistEditText.setText("");
        heapEditText.setText("");
        ageEditText.setText("");
        // In touch mode requestFocus fails on a view that is not focusable in touch mode, so this
        // is set first.
        ageEditText.setFocusableInTouchMode(true);
        ageEditText.requestFocus();
        ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).showSoftInput(ageEditText,
                InputMethodManager.SHOW_IMPLICIT);

        neckEditText.setError(null);
        neckEditText.setError(null);
        heightEditText.setError(null);
        waistEditText.setError(null);
        ageEditText.setError(null);

        // INVISIBLE keeps the space of these views in the layout, so the form does not shift when
        // the result appears or goes.
        resultTextView.setVisibility(View.INVISIBLE);
        resultCard.setVisibility(View.INVISIBLE);
        shareButton.setVisibility(View.INVISIBLE);
        tableLayout.setVisibility(View.INVISIBLE);


    }





    /**
     * Turns the current drawing of the bodyFat_ll layout into a JPEG on external storage, shows a
     * toast when compression succeeds, and then sends savedFile through a share chooser. It is
     * only called from the share button after WRITE_EXTERNAL_STORAGE is granted.
     */
    public void shareScreenshot() {
        View rootView = findViewById(R.id.bodyFat_ll);
        rootView.getRootView();
        String state= Environment.getExternalStorageState();
        if(Environment.MEDIA_MOUNTED.equals(state)){
            // Only the single "smartCalc" folder directly under the storage root is created. mkdir
            // creates one level and is skipped if the folder already exists.
            File myDir=new File(Environment.getExternalStorageDirectory()+"/smartCalc");
            if(!myDir.exists())
                myDir.mkdir();
            // The drawing cache supplies the bitmap of the view as it is drawn now. It is
            // destroyed again after the write.
            rootView.setDrawingCacheEnabled(true);
            rootView.buildDrawingCache(true);
            Bitmap whatYouWant=rootView.getDrawingCache();
            // Names have a resolution of one second. Two saves within the same second get the same
            // name, and FileOutputStream then overwrites the earlier image.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String pic=("smartCalc"+timeStamp+".jpg");
            savedFile=new File(myDir+"/"+pic);
            try {
                savedFile.createNewFile();
                FileOutputStream fileOutputStream=new FileOutputStream(savedFile);
                // Only the top 1/1.2 of the captured height is kept. For example, a 1200 px tall
                // capture becomes a 1000 px tall image of full width.
                int heightShare= (int) (whatYouWant.getHeight()/1.2);
                Bitmap bitmap = Bitmap.createBitmap(whatYouWant, 0, 0, whatYouWant.getWidth(), heightShare);
                if(bitmap.compress(Bitmap.CompressFormat.JPEG,100,fileOutputStream)){
                    Toast.makeText(this, "Image saved to your device in smartCalc directory!", Toast.LENGTH_SHORT).show();
                }
                fileOutputStream.close();
            }catch (Exception e){
                e.printStackTrace();
            }
            rootView.destroyDrawingCache();
        }
        if (savedFile == null) {
            return;
        }
        // Once a file has been set, the share intent is sent whether or not a file was written in
        // this call. It uses whatever savedFile currently holds.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        // The authority string must match the one declared for the FileProvider in the manifest,
        // or getUriForFile throws. The read-permission flag lets the receiving app open that
        // content URI.
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.ixlarex.fileprovider", savedFile));
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "Share via"));


    }

    /**
     * Checks the fields in the order heap, waist, neck, height and age, setting an error message
     * on each field that fails. Each failing field also requests focus, so focus and the keyboard
     * end on the last failing field. For example, if waist and age both fail, age is focused.
     */
    public void btnCalculate_click(View view) {

        // Counts the failures for one field at a time. It is reset before the next field, so each
        // field decides only its own error and focus; failedFields keeps the count of the earlier
        // fields.
        int boolCheck = 0;
        int failedFields = 0;
        if (heapEditText.getText().toString().length() > 0) {
            // Double.parseDouble(".") throws, so a lone dot is caught here before the parse on the
            // other branch.
            if (heapEditText.getText().toString().equals(".")) {

                heapEditText.setError("Enter Proper Heap");

                boolCheck++;
            } else {
                // Zero and negative values are both rejected, so "0" and "0.0" fail here.
                if (Double.parseDouble(heapEditText.getText().toString()) <= 0) {

                    heapEditText.setError("Enter Heap Except 0");

                    boolCheck++;
                }
            }
        } else {

            heapEditText.setError("Enter Heap");

            boolCheck++;
        }
        // Focus is requested only when this field failed, so a valid field never takes focus from
        // an earlier failing one.
        if(boolCheck>0){
            heapEditText.setFocusableInTouchMode(true);
            heapEditText.requestFocus();
            ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).showSoftInput(heapEditText,
                    InputMethodManager.SHOW_IMPLICIT);
        }

        failedFields += boolCheck;
        boolCheck=0;

        if (waistEditText.getText().toString().length() > 0) {
            if (waistEditText.getText().toString().equals(".")) {

                waistEditText.setError("Enter Proper Waist");

                boolCheck++;
            } else {
                if (Double.parseDouble(waistEditText.getText().toString()) <= 0) {

                    waistEditText.setError("Enter Waist Except 0");

                    boolCheck++;
                }
            }
        } else {

            waistEditText.setError("Enter Waist");

            boolCheck++;
        }
        if(boolCheck>0){
            waistEditText.setFocusableInTouchMode(true);
            waistEditText.requestFocus();
            ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).showSoftInput(waistEditText,
                    InputMethodManager.SHOW_IMPLICIT);
        }

        failedFields += boolCheck;
        boolCheck=0;

        if (neckEditText.getText().toString().length() > 0) {
            if (neckEditText.getText().toString().equals(".")) {

                neckEditText.setError("Enter Proper Neck");

                boolCheck++;
            } else {
                if (Double.parseDouble(neckEditText.getText().toString()) <= 0) {

                    neckEditText.setError("Enter Neck Except 0");

                    boolCheck++;
                }
            }
        } else {

            neckEditText.setError("Enter Neck");

            boolCheck++;
        }
        if(boolCheck>0){
            neckEditText.setFocusableInTouchMode(true);
            neckEditText.requestFocus();
            ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).showSoftInput(neckEditText,
                    InputMethodManager.SHOW_IMPLICIT);
        }
        failedFields += boolCheck;
        boolCheck=0;



        // The inches field may be "0", because only an empty value or "." is rejected here. A
        // non-empty inches value also needs a feet value. The feet value itself is then checked by
        // the general height block below, which runs for every unit.
        if (heightUnitSpinner.getSelectedItem().toString().equals("ft+inch"))
        {
            if (heightInchEditText.getText().toString().equals("."))
            {

                heightInchEditText.setError("Enter Proper Height");
                heightInchEditText.requestFocus();
                heightInchEditText.setFocusableInTouchMode(true);
                ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).showSoftInput(heightInchEditText,InputMethodManager.SHOW_IMPLICIT);
                boolCheck++;
            }



            else if (heightInchEditText.getText().toString().length()>0)
            {

                if (heightEditText.getText().toString().length()>0)
                {




                }

                else
                {

                    heightEditText.setError("Enter Height in Feet");
                    heightEditText.requestFocus();
                    heightEditText.setFocusableInTouchMode(true);
                    ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).showSoftInput(heightInchEditText,InputMethodManager.SHOW_IMPLICIT);
                    boolCheck++;

                }
            }
            else
            {

                heightInchEditText.setError("Enter Height in Inch");
                heightInchEditText.requestFocus();
                heightInchEditText.setFocusableInTouchMode(true);
                ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).showSoftInput(heightInchEditText,InputMethodManager.SHOW_IMPLICIT);
                boolCheck++;
            }
        }


        // Unlike the other fields, the height block does not reset boolCheck first, so failures in
        // both the inches and feet checks add to the same count.
        if(heightEditText.getText().toString().length()>0 )

        {

            if (heightEditText.getText().toString().equals("."))
            {

                heightEditText.setError("Enter Proper Height");


                heightEditText.setFocusableInTouchMode(true);
                heightEditText.requestFocus();
                ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).showSoftInput(heightEditText,
                        InputMethodManager.SHOW_IMPLICIT);
                boolCheck++;
            } else {
                if (Double.parseDouble(heightEditText.getText().toString()) <= 0)
                {

                    heightEditText.setError("Enter Height Except 0");

                    heightEditText.setFocusableInTouchMode(true);
                    heightEditText.requestFocus();
                    ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).showSoftInput(heightEditText,
                            InputMethodManager.SHOW_IMPLICIT);
                    boolCheck++;
                } else {

                }
            }
        }


        else
            {

            heightEditText.setError("Enter Height");

            heightEditText.setFocusableInTouchMode(true);
            heightEditText.requestFocus();
            ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).showSoftInput(heightEditText,
                    InputMethodManager.SHOW_IMPLICIT);
            boolCheck++;
        }

        // The calculation runs only when no field, age included, has failed.
        failedFields += boolCheck;
        boolCheck=0;


        if (ageEditText.getText().toString().length() > 0)
            {

            if (ageEditText.getText().toString().equals("."))
            {

                ageEditText.setError("Enter Proper Age");

                boolCheck++;
            }
            else
            {



                // The range 18 to 120 includes both ends. An age of 17 or 121 fails, while 18 and
                // 120 pass.
                if (Integer.parseInt(ageEditText.getText().toString()) < 18 || Integer.parseInt(ageEditText.getText().toString()) > 120) {

                    ageEditText.setError("Enter Age between 18 & 120");

                    boolCheck++;
                }
            }
        }


        else
        {

            ageEditText.setError("Enter Age");

            boolCheck++;
        }



        if(boolCheck>0){
            ageEditText.setFocusableInTouchMode(true);
            ageEditText.requestFocus();
            ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).showSoftInput(ageEditText,
                    InputMethodManager.SHOW_IMPLICIT);
        }






        // The calculation runs only if the age count and the sum of all earlier counts are both
        // zero. Any exception inside is caught and swallowed, so nothing is shown in that case.
        if(boolCheck==0 && failedFields==0){
            try {

                int age = Integer.parseInt(ageEditText.getText().toString());
                double height = Double.parseDouble(heightEditText.getText().toString());
                double neck = Double.parseDouble(neckEditText.getText().toString());
                double heap = Double.parseDouble(heapEditText.getText().toString());
                double waist = Double.parseDouble(waistEditText.getText().toString());
                double bodyFat;

                if (heightUnitSpinner.getSelectedItem().toString().equalsIgnoreCase("ft+inch"))
                {

                    // Feet times 30.48 plus inches times 2.54 gives centimetres. For example, 5 ft
                    // 10 in is 152.4 + 25.4 = 177.8 cm.
                    height = (height * 30.48) + (Double.parseDouble(heightInchEditText.getText().toString()) * 2.54);
                    updateHeightFactor();
                }

                else
                {
                    updateHeightFactor();
                }




                // The factors are refreshed from the spinners right before use, so the units shown
                // on screen when Calculate is pressed are the ones applied.
                updateNeckFactor();
                updateWaistFactor();
                updateHeapFactor();

                // All lengths are in centimetres by now. For example, waist 90, neck 40 and height
                // 180 give log10(50) ≈ 1.699 and log10(180) ≈ 2.255. The denominator is 1.0324 −
                // 0.3241 + 0.3486 ≈ 1.0569, and 495 / 1.0569 − 450 ≈ 18.37. A waist equal to the
                // neck gives log10(0) = −Infinity, so the result becomes 495/Infinity − 450 =
                // −450, and the negative-result branch below then catches it.
                if (maleRadioButton.isChecked()) {
                    bodyFat = (495.0 / (1.0324 - (0.19077 *
                            (Math.log10((waist * waistFactor) - (neck * neckFactor))))
                            + (0.15456 * (Math.log10((height * heightFactor)))))) - 450;
                } else {
                    // This branch is taken whenever the male button is not checked, including when
                    // neither button is checked. The heap length is added to waist minus neck
                    // inside the log.
                    bodyFat = (495.0 / (1.29579 - (0.35004 *
                            (Math.log10((waist * waistFactor) - (neck * neckFactor) + (heap * heapFactor))))
                            + (0.221 * (Math.log10((height * heightFactor)))))) - 450;
                }
                String bodyFatText = "" + bodyFat;
                // Any negative result is caught here through its leading minus sign, and so is
                // the NaN that a neck larger than the waist (plus hip for women) gives. It is
                // shown as "0 %" with a toast and never as a negative percentage.
                if (bodyFatText.startsWith("-") || Double.isNaN(bodyFat)) {
                    resultTextView.setText("0" + " %");
                    Toast.makeText(getApplicationContext(), "Invalid Dimension", Toast.LENGTH_LONG).show();
                } else {
                    // This truncates to two decimals and does not round, so 18.376… is shown as
                    // "18.37".
                    String[] p = Double.toString(bodyFat).split("\\.");
                    // p[1] holds the digits after the decimal point of Double.toString's output. A
                    // value such as 25.5 has only one digit and goes to the branch below
                    // unchanged.
                    if (p[1].length() > 2) {
                        p[1] = p[1].substring(0, 2);
                        resultTextView.setText(p[0] + "." + p[1] + " %");
                    } else {
                        // A whole number prints as, for example, "20.0", and the trailing ".0" is
                        // dropped so it shows "20 %".
                        if (bodyFatText.endsWith(".0"))
                            bodyFatText = bodyFatText.substring(0, bodyFatText.length() - 2);
                        resultTextView.setText(bodyFatText + " %");
                    }
                }

                // The result card, share button and table are shown only if the calculate button
                // reports itself as clickable. Otherwise they are hidden, even though the text has
                // been set.
                if(calculateButton.isClickable())
                {
                    resultTextView.setVisibility(View.VISIBLE);
                    resultCard.setVisibility(View.VISIBLE);
                    shareButton.setVisibility(View.VISIBLE);
                    tableLayout.setVisibility(View.VISIBLE);
                }
                else
                {
                    resultTextView.setVisibility(View.INVISIBLE);
                    resultCard.setVisibility(View.INVISIBLE);
                    shareButton.setVisibility(View.INVISIBLE);
                    tableLayout.setVisibility(View.INVISIBLE);

                }
            } catch (Exception e) {

            }

        }

    }
    /**
     * Hides the soft keyboard when a finger lifts or moves outside the focused EditText. Views
     * whose class is under android.webkit. are excluded. The event is always passed on to super,
     * so normal touch handling still happens.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        View v = getCurrentFocus();

        if ((v != null) && (event.getAction() == MotionEvent.ACTION_UP || event.getAction()
                == MotionEvent.ACTION_MOVE) && (v instanceof EditText) && !(v.getClass().
                getName().startsWith("android.webkit."))) {
            int srcCoords[] = new int[2];
            v.getLocationOnScreen(srcCoords);
            // Raw screen coordinates are shifted into the parent's frame so they can be compared
            // with getLeft/getRight/getTop/getBottom. For example, with the view at screen x 100
            // and left 20, a raw x of 50 gives 50 + 20 − 100 = −30, which is outside.
            float x = event.getRawX() + v.getLeft() - srcCoords[0];
            float y = event.getRawY() + v.getTop() - srcCoords[1];

            if (x < v.getLeft() || x > v.getRight() || y <
                    v.getTop() || y > v.getBottom()) {
                ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).
                        hideSoftInputFromWindow((this.getWindow().getDecorView().
                                getApplicationWindowToken()), 0);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findViewById below depends on this layout being set first.
        setContentView(R.layout.activity_body_fat);
        final ActionBar ab = getSupportActionBar();
        if (ab!= null) {
            // The up arrow this enables is handled in onOptionsItemSelected, which finishes the
            // activity.
            ab.setDisplayHomeAsUpEnabled(true);
        }

        heightEditText = findViewById(R.id.bodyFat_etHeight);
        heightInchEditText = findViewById(R.id.bodyFat_etHeight1);
        heightInchInputLayout = findViewById(R.id.bodyFat_tilHeight1);
        heightInputLayout = findViewById(R.id.bodyFat_tilHeight);
        waistEditText = findViewById(R.id.bodyFat_etWaist);
        neckEditText = findViewById(R.id.bodyFat_etNeck);
        heapEditText = findViewById(R.id.bodyFat_etHeap);
        ageEditText = findViewById(R.id.bodyFat_etAge);
        maleRadioButton=findViewById(R.id.bodyFat_rbMale);
        femaleRadioButton=findViewById(R.id.bodyFat_rbFemale);
        resultTextView = findViewById(R.id.bodyFat_tvAns);
        heightUnitSpinner=findViewById(R.id.bodyFat_spHeight);
        neckUnitSpinner=findViewById(R.id.bodyFat_spNeck);
        waistUnitSpinner=findViewById(R.id.bodyFat_spWaist);
        heapUnitSpinner=findViewById(R.id.bodyFat_spHeap);
        calculateButton = findViewById(R.id.bodyFat_btnCalculate);
        clearButton = findViewById(R.id.bodyFat_btnClear);
        resultCard = findViewById(R.id.bodyFat_cv);
        tableLayout = findViewById(R.id.body_fat_table);

        // "ft+inch" shows the inches field and relabels the main field "Feet", while "cm" hides
        // the inches field and restores the "Height in cm" hint. Both hide the result. Other
        // labels leave the visibility, the hint and the result as they were.
        heightUnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                // This matches case-insensitively, while updateHeightFactor and
                // btnCalculate_click's validation compare labels exactly.
                if (heightUnitSpinner.getSelectedItem().toString().equalsIgnoreCase("ft+inch"))
                {
                    heightInchInputLayout.setVisibility(View.VISIBLE);

                    resultTextView.setVisibility(View.INVISIBLE);
                    resultCard.setVisibility(View.INVISIBLE);
                    shareButton.setVisibility(View.INVISIBLE);
                    tableLayout.setVisibility(View.INVISIBLE);
                    heightInputLayout.setHint("Feet");


                }

                if (heightUnitSpinner.getSelectedItem().toString().equalsIgnoreCase("cm"))
                {

                    heightInchInputLayout.setVisibility(View.INVISIBLE);
                    resultTextView.setVisibility(View.INVISIBLE);
                    resultCard.setVisibility(View.INVISIBLE);
                    shareButton.setVisibility(View.INVISIBLE);
                    tableLayout.setVisibility(View.INVISIBLE);
                    heightInputLayout.setHint("Height in cm");


                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Only the "inch" and "cm" labels hide the result here. Choosing another label, such as
        // "meter" or "foot", leaves an earlier result visible until the next calculation.
        neckUnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                if (neckUnitSpinner.getSelectedItem().toString().equalsIgnoreCase("inch"))
                {

                    resultTextView.setVisibility(View.INVISIBLE);
                    resultCard.setVisibility(View.INVISIBLE);
                    shareButton.setVisibility(View.INVISIBLE);
                    tableLayout.setVisibility(View.INVISIBLE);



                }

                if (neckUnitSpinner.getSelectedItem().toString().equalsIgnoreCase("cm"))
                {


                    resultTextView.setVisibility(View.INVISIBLE);
                    resultCard.setVisibility(View.INVISIBLE);
                    shareButton.setVisibility(View.INVISIBLE);
                    tableLayout.setVisibility(View.INVISIBLE);


                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Uses the same rule as the neck listener: only "inch" or "cm" hide the current result.
        waistUnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                if (waistUnitSpinner.getSelectedItem().toString().equalsIgnoreCase("inch"))
                {

                    resultTextView.setVisibility(View.INVISIBLE);
                    resultCard.setVisibility(View.INVISIBLE);
                    shareButton.setVisibility(View.INVISIBLE);
                    tableLayout.setVisibility(View.INVISIBLE);



                }

                if (waistUnitSpinner.getSelectedItem().toString().equalsIgnoreCase("cm"))
                {


                    resultTextView.setVisibility(View.INVISIBLE);
                    resultCard.setVisibility(View.INVISIBLE);
                    shareButton.setVisibility(View.INVISIBLE);
                    tableLayout.setVisibility(View.INVISIBLE);


                }



            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Uses the same rule as the neck listener: only "inch" or "cm" hide the current result.
        heapUnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                if (heapUnitSpinner.getSelectedItem().toString().equalsIgnoreCase("inch"))
                {

                    resultTextView.setVisibility(View.INVISIBLE);
                    resultCard.setVisibility(View.INVISIBLE);
                    shareButton.setVisibility(View.INVISIBLE);
                    tableLayout.setVisibility(View.INVISIBLE);



                }

                if (heapUnitSpinner.getSelectedItem().toString().equalsIgnoreCase("cm"))
                {


                    resultTextView.setVisibility(View.INVISIBLE);
                    resultCard.setVisibility(View.INVISIBLE);
                    shareButton.setVisibility(View.INVISIBLE);
                    tableLayout.setVisibility(View.INVISIBLE);


                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        // The spinner listeners above use shareButton, so they depend on not being called before
        // this lookup.
        shareButton=findViewById(R.id.fabShare);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If storage permission is granted, this shares at once. Otherwise it either shows
                // a persistent snackbar whose ENABLE action asks for the permission, when a
                // rationale is due, or asks directly. Both requests use code 0, and the screenshot
                // is not taken on that tap.
                if (ContextCompat.checkSelfPermission(Activity_BodyFat.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    shareScreenshot();
                } else if (ContextCompat.checkSelfPermission(Activity_BodyFat.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Activity_BodyFat.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Snackbar.make(findViewById(android.R.id.content), "Please Grant Permissions", Snackbar.LENGTH_INDEFINITE)
                                .setAction("ENABLE",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                ActivityCompat.requestPermissions(Activity_BodyFat.this,
                                                        new String[]{
                                                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE},0);

                                            }
                                        }).show();
                    } else {
                        ActivityCompat.requestPermissions(Activity_BodyFat.this,
                                new String[]{
                                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);

                    }


                }

            }
        });






        // Delegates to clearFields, which resets the inputs and hides the result.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                clearFields();
            }
        });

    }

    /**
     * Only the home (up) item is handled here: it closes this activity and reports the event as
     * consumed. Every other item is passed to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                break;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
        return true;
    }

}
