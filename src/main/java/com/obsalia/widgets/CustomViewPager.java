/*
 * ViewPager that ignores requests to select the page that is already current.
 */
package com.obsalia.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet params) {
        super(context, params);
    }

    @Override
    public void setCurrentItem(int item) {
        // Returning early means a repeated selection of the current page never reaches ViewPager
        // at all.
        if(this.getCurrentItem() == item) return;
        super.setCurrentItem(item);
    }
}
