/*
 * Looks up the fragment's pager and tab indicator by id in the given source, assigns them to its
 * fields, and nulls both fields on unbind.
 */
package com.obsalia.browse;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;
import com.obsalia.infra.widgets.CustomViewPager;

public class BrowseSubjectsFragment$$ViewBinder<T extends BrowseSubjectsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public final void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The string names the field in the error raised when no view has this id.
        target.viewPager = (CustomViewPager) finder.findRequiredView(source, R.id.pager, "field 'viewPager'");
        target.pageIndicator = (TabLayout) finder.findRequiredView(source, R.id.indicator, "field 'pageIndicator'");
    }

    @Override
    public final void unbind(T target) {
        // Dropping these references keeps the fragment from holding old views.
        target.viewPager = null;
        target.pageIndicator = null;
    }
}
