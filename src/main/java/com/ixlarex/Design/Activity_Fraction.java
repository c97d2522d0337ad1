/*
 * Menu screen that opens the fraction tools: decimal to fraction and back, add, subtract,
 * multiply, divide and simplify, each from a click handler that takes a View. The add screen can
 * also be reached by tapping the ll_fractionAdd layout, whose listener onCreate sets up, and the
 * action bar's up arrow closes the screen.
 */
package com.ixlarex.Design;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.ixlarex.R;

public class Activity_Fraction extends AppCompatActivity {

    /**
     * Layout bound in onCreate that serves as a second way to open the add screen.
     */
    LinearLayout addLayout;

    /**
     * Each handler starts its tool on top of this screen, so pressing back returns here.
     */
    public void btnDecToFraction_click(View v) {
        Intent i = new Intent(this, Activity_DecimalFraction.class);
        startActivity(i);
    }

    public void btnFractionAdd_click(View v) {
        Intent i = new Intent(this, Activity_FractionAdd.class);
        startActivity(i);
    }

    public void btnFractionDiv_click(View v) {
        Intent i = new Intent(this, Activity_FractionDiv.class);
        startActivity(i);
    }

    public void btnFractionMul_click(View v) {
        Intent i = new Intent(this, Activity_FractionMul.class);
        startActivity(i);
    }

    public void btnFractionSub_click(View v) {
        Intent i = new Intent(this, Activity_FractionSub.class);
        startActivity(i);
    }

    public void btnFractionToDec_click(View v) {
        Intent i = new Intent(this, Activity_FractionDecimal.class);
        startActivity(i);
    }
    public void btnSimplifyFraction_click(View v){
        Intent i = new Intent(this, Activity_SimplifyFraction.class);
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fraction);
        addLayout = findViewById(R.id.ll_fractionAdd);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Opens the same screen as btnFractionAdd_click, so both routes lead to one place.
        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(Activity_Fraction.this,Activity_FractionAdd.class);
                startActivity(i);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home closes the screen; any other item falls through to the superclass.
            case android.R.id.home:

                finish();

                return true;

        }

        return super.onOptionsItemSelected(item);

    }
}
