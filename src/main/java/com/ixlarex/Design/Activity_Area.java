/*
 * Menu screen for shape areas: each of six click handlers starts the area activity for one shape
 * (circle, square, rectangle, triangle, trapezoid or ellipse) with an explicit intent and no
 * extras, and the action bar Up arrow finishes the screen.
 */
package com.ixlarex.Design;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.ixlarex.R;

public class Activity_Area extends AppCompatActivity{

    /**
     * The tapped view is unused; the new screen opens on top of this one, so going back returns
     * here.
     */
    public void btnCircleArea_click(View v){

        Intent circleArea = new Intent(Activity_Area.this, Activity_CircleArea.class);
        startActivity(circleArea);
    }
    public void btnSquareArea_click(View v){

        Intent squareArea = new Intent(Activity_Area.this, Activity_SquareArea.class);
        startActivity(squareArea);
    }
    public void btnRectangleArea_click(View v){

        Intent rectangleArea = new Intent(Activity_Area.this, Activity_RectangleArea.class);
        startActivity(rectangleArea);
    }
    public void btnTriangleArea_click(View v){

        Intent triangleArea = new Intent(Activity_Area.this, Activity_TriangleArea.class);
        startActivity(triangleArea);
    }

    public void btnTrapezoidArea_click(View v){

        Intent trapezoidArea = new Intent(Activity_Area.this, Activity_TrapezoidArea.class);
        startActivity(trapezoidArea);
    }

    public void btnEllipseArea_click(View v){

        Intent ellipseArea = new Intent(Activity_Area.this, Activity_EllipseArea.class);
        startActivity(ellipseArea);
    }

    /**
     * Only enables the Up arrow; the shape buttons reach the handlers above through the layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

    }

    /**
     * Up finishes this menu and returns to whichever screen started it; any other item falls
     * through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {

            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
