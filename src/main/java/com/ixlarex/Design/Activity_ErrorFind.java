/*
 * Menu screen that opens the absolute, percent or relative error calculator from a button tap,
 * with the action bar's up arrow closing it.
 */
package com.ixlarex.Design;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.ixlarex.R;

public class Activity_ErrorFind extends AppCompatActivity {

    /**
     * Public and taking a View, the form of an android:onClick handler; each of the three handlers
     * starts its calculator on top of this screen, so back returns here.
     */
    public void btnAbsolute_click(View v) {
        Intent i = new Intent(this, Activity_AbsoluteError.class);
        startActivity(i);
    }

    public void btnPercent_click(View v) {
        Intent i = new Intent(this, Activity_PercentError.class);
        startActivity(i);
    }

    public void btnRelative_click(View v) {
        Intent i = new Intent(this, Activity_RelativeError.class);
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_find);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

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
