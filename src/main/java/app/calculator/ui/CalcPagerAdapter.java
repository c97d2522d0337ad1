package app.calculator.ui;

import c0.d_2;
import c0.i_2;
import c0.n_2;

public class CalcPagerAdapter extends n_2 {
    int pageCount;
    public CalcPagerAdapter(i_2 fm, int pageCount) {
        super(fm);
        this.pageCount=pageCount;
    }

    @Override
    public d_2 p(int position) {
        // Only positions 0 and 1 have pages. A pageCount above 2 would ask for a null page.
        switch (position){
            case 0:
                BodyListFragment bodyTab=new BodyListFragment();
                return bodyTab;
            case 1:
                MathListFragment mathTab= new MathListFragment();
                return mathTab;
        }
        return null;
    }

    @Override
    public int c() {
        return pageCount;
    }
}
