/*
 * Supplies the pages of a tabbed pager: page 0 is the body calculator list and page 1 the math
 * list, with the page count set by the caller.
 */
package app.calculator.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class CalcPagerAdapter extends FragmentPagerAdapter {
    int pageCount;
    public CalcPagerAdapter(FragmentManager fm, int pageCount) {
        super(fm);
        this.pageCount=pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions other than 0 and 1 get null, so a pageCount above 2 would reach that case.
        switch (position){
            case 0:
                return new BodyListFragment();
            case 1:
                return new MathListFragment();
        }
        return null;
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
