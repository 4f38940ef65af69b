/*
 * Binds the search screen's pager and tab strip into a SearchActivity after the inherited
 * FilterActivity bindings, and clears both fields again on reset.
 */
package com.obsalia.search;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.astuetz.PagerSlidingTabStrip;
import com.obsalia.filter.FilterActivity$$ViewInjector;

public class SearchActivity$$ViewInjector<T extends SearchActivity> extends FilterActivity$$ViewInjector<T>
{

    @Override
    public void inject(Finder finder, T target, Object source)
    {
        // The superclass injector binds the inherited fields first; findRequiredView throws with
        // the quoted field description when the view is absent.
        super.inject(finder, target, source);
        target.pager = (ViewPager)finder.findRequiredView(source, 2131755173, "field 'pager'");
        target.pagerIndicator = (PagerSlidingTabStrip)finder.findRequiredView(source, 2131755172, "field 'pagerIndicator'");
    }

    @Override
    public void reset(T target)
    {
        // Nulling the two fields after the parent reset drops the view references the activity
        // held.
        super.reset(target);
        target.pager = null;
        target.pagerIndicator = null;
    }
}
