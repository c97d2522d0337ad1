/*
 * Menu screen whose four public handlers each start one percentage calculator with an explicit
 * Intent, placing it above this screen. onCreate turns on the action bar's up arrow, and
 * onOptionsItemSelected handles it by finishing this screen.
 */
package com.ixlarex.Design;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.ixlarex.R;

/**
 * Menu of percentage calculators. Each handler opens one calculator screen on top of this one.
 */
public class Activity_Percentage extends AppCompatActivity {

    /**
     * The public void(View) signature is the form a layout's onClick attribute calls.
     */
    public void btnCalculatePercentage_click(View view) {
        // An explicit Intent with no extras; the target screen starts with empty fields.
        Intent aPage = new Intent(this, Activity_CalculatePercentage.class);
        startActivity(aPage);
    }

    public void btnPercentageIncrease_click(View view) {
        Intent aPage = new Intent(this, Activity_PercentageIncrease.class);
        startActivity(aPage);
    }

    public void btnPercentageDecrease_click(View view) {
        Intent aPage = new Intent(this, Activity_PercentageDecrease.class);
        startActivity(aPage);
    }

    public void btnPercentageDiff_click(View view) {
        Intent aPage = new Intent(this, Activity_PercentageDiff.class);
        startActivity(aPage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_percentage);
        // The action bar is null when the theme has none, so the up arrow is set only when it
        // exists.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes this screen and returns to the one below it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
