/*
 * Start screen that pairs a TabLayout with a ViewPager filled by CalcPagerAdapter. Two listeners
 * keep them in step: swiping a page selects the matching tab, and tapping a tab moves the pager.
 */
package com.ixlarex.Design;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.calculator.ui.CalcPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.ixlarex.R;

/**
 * The start screen: the Body and Maths calculator lists, one tab each.
 */
public class Activity_Main extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        TabLayout tabLayout = findViewById(R.id.main_tabs);
        ViewPager viewPager = findViewById(R.id.main_pager);
        // The adapter is told there are two pages, one per tab.
        viewPager.setAdapter(new CalcPagerAdapter(getSupportFragmentManager(), 2));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }
}
