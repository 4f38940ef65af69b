/*
 * Connects a CoursesByAuthorDialog-typed target to its list, progress bar and empty-text views
 * found under a source, and clears those three fields again on reset.
 */
package com.obsalia.courses;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.obsalia.infra.app.list.views.BaseRecyclerView;

public class CoursesByAuthorDialog$$ViewInjector<T extends CoursesByAuthorDialog> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView looks each view up by resource id, and the quoted field name is used in
        // the error it raises when the view is absent.
        target.listView = (BaseRecyclerView) finder.findRequiredView(source, 2131755159, "field 'listView'");
        target.loadingBar = (ProgressBar) finder.findRequiredView(source, 2131755151, "field 'loadingBar'");
        target.emptyText = (TextView) finder.findRequiredView(source, 2131755230, "field 'emptyText'");
    }

    @Override
    public void reset(T target) {
        // Nulling the fields drops the target's references to views that belong to a torn-down
        // layout.
        target.listView = null;
        target.loadingBar = null;
        target.emptyText = null;
    }
}
