/*
 * Binds the fragment's view pager and tab strip fields to views looked up by numeric id in the
 * given source, and clears both fields again on reset.
 */
package com.obsalia.browse;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.astuetz.PagerSlidingTabStrip;
import com.obsalia.widgets.CustomViewPager;

// Generated code from Butter Knife. Do not modify!
public class BrowseSubjectsFragment$$ViewInjector<T extends BrowseSubjectsFragment> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    // findRequiredView fails when the id is absent; the quoted field name is what appears in that
    // error.
    target.viewPager = (CustomViewPager) finder.findRequiredView(source, 2131755173, "field 'viewPager'");
    target.pageIndicator = (PagerSlidingTabStrip) finder.findRequiredView(source, 2131755172, "field 'pageIndicator'");
  }

  @Override public void reset(T target) {
    // Nulling the fields lets the fragment drop its references once the view is torn down.
    target.viewPager = null;
    target.pageIndicator = null;
  }
}
