/*
 * Tab strip for a ViewPager that reapplies its own typeface and tab background each time its tabs
 * are rebuilt from the adapter.
 */
package com.obsalia.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.astuetz.PagerSlidingTabStrip;
import com.obsalia.Assets;

public class CustomPagerSlidingTabStrip extends PagerSlidingTabStrip {

    public CustomPagerSlidingTabStrip(Context context) {
        super(context);
    }

    public CustomPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomPagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // These run after the superclass rebuilds the tabs, so the font and background land on the
        // new tab views. Marking the method final keeps subclasses from dropping this step.
        this.setTypeface(Assets.getRobotoMedium(getContext().getAssets()), Typeface.NORMAL);
        this.setTabBackground(2130837690);
    }
}
