/*
 * Serves as a menu screen. Each public click handler takes a View, so it can be bound as a layout
 * onClick target, and starts one volume calculator activity. The action bar up arrow finishes the
 * screen.
 */
package com.ixlarex.Design;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.ixlarex.R;

public class Activity_Volume extends AppCompatActivity {

    public void btnCubeVolume_click(View view) {
        // Each handler opens a new calculator on top of this menu, so back returns here.
        Intent aPage = new Intent(this,Activity_CubeVolume.class);
        startActivity(aPage);
    }

    public void btnRectTankVolume_click(View view) {
        Intent aPage = new Intent(this,Activity_RectTankVolume.class);
        startActivity(aPage);
    }

    public void btnConeVolume_click(View view) {
        Intent aPage = new Intent(this,Activity_ConeVolume.class);
        startActivity(aPage);
    }

    public void btnCapsuleVolume_click(View view) {
        Intent aPage = new Intent(this,Activity_CapsuleVolume.class);
        startActivity(aPage);
    }

    public void btnBallVolume_click(View view) {
        Intent aPage = new Intent(this,Activity_BallVolume.class);
        startActivity(aPage);
    }

    public void btnCapVolume_click(View view) {
        Intent aPage = new Intent(this,Activity_CapVolume.class);
        startActivity(aPage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volume);
        // Enables the up arrow that onOptionsItemSelected handles.
        ActionBar ctb = getSupportActionBar();
        if (ctb != null){
            ctb.setDisplayHomeAsUpEnabled(true);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem aItem) {
        if (aItem.getItemId() == android.R.id.home) {
            // Finishing returns to the screen that opened this menu.
            finish();
            return true;
        }
        else {
            return super.onOptionsItemSelected(aItem);
        }
    }
}
